package com.talnolio.serversetup.investigator.dsl;

import com.talnolio.serversetup.investigator.dsl.exceptions.ConditionIsFalseException;

import java.io.File;
import java.io.FileFilter;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * The rules of one server type. A rule is a public method without parameters whose name starts
 * with "rule_"; it succeeds when it returns normally (or returns true) and leaves what it found
 * in containerInfo. check() tries the rules in the order of their names until one succeeds.
 */
public abstract class ServerRuleSet {

	private static final String RULE_PREFIX = "rule_";

	protected ContainerInfo containerInfo;

	private ServerDSLContext context;

	public void init(ServerDSLContext context) {
		this.context = context;
		this.containerInfo = null;
	}

	protected ServerDSLContext getContext() {
		return context;
	}

	public ContainerInfo getContainerInfo() {
		return containerInfo;
	}

	/**
	 * Recognises the server type alone (no version) and sets containerInfo when it does. By default
	 * nothing is recognised.
	 */
	public void checkServerType(ServerDSLContext context) {
	}

	/**
	 * True when a rule, or else the type check, recognised the server; containerInfo then holds
	 * the result.
	 */
	public boolean check() {
		containerInfo = null;
		try {
			checkServerType(context.reset());
		} catch (ConditionIsFalseException e) {
			containerInfo = null;
		}
		ContainerInfo typeOnly = containerInfo;

		for (Method rule : getRules()) {
			containerInfo = typeOnly;
			context.reset();
			try {
				Object result = rule.invoke(this);
				if (!Boolean.FALSE.equals(result) && containerInfo != null) {
					return true;
				}
			} catch (InvocationTargetException e) {
				if (!(e.getCause() instanceof RuntimeException)) {
					throw new IllegalStateException("Rule " + rule.getName() + " failed", e.getCause());
				}
				// a step of the rule did not hold: the next rule is tried
			} catch (IllegalAccessException e) {
				throw new IllegalStateException("Rule " + rule.getName() + " is not accessible", e);
			}
		}
		containerInfo = typeOnly;
		context.reset();
		return containerInfo != null;
	}

	private List<Method> getRules() {
		List<Method> rules = new ArrayList<Method>();
		for (Method m : getClass().getMethods()) {
			if (m.getName().startsWith(RULE_PREFIX) && m.getParameterTypes().length == 0
					&& !Modifier.isStatic(m.getModifiers())) {
				rules.add(m);
			}
		}
		rules.sort(new Comparator<Method>() {
			@Override
			public int compare(Method a, Method b) {
				return a.getName().compareTo(b.getName());
			}
		});
		return rules;
	}

	/**
	 * True when the path exists under the context root: every element but the last is a folder,
	 * the last a file, and each may be a wildcard such as "wlserver*".
	 */
	protected static boolean fileExists(ServerDSLContext context, String... path) {
		List<File> current = new ArrayList<File>();
		current.add(context.getRoot());
		for (int i = 0; i < path.length; i++) {
			final boolean last = i == path.length - 1;
			final WildcardFileFilter names = new WildcardFileFilter(path[i]);
			List<File> next = new ArrayList<File>();
			for (File folder : current) {
				File[] found = folder.listFiles(new FileFilter() {
					@Override
					public boolean accept(File f) {
						return (last ? f.isFile() : f.isDirectory()) && names.accept(f);
					}
				});
				if (found != null) {
					next.addAll(Arrays.asList(found));
				}
			}
			current = next;
		}
		return !current.isEmpty();
	}

	/**
	 * Reads a dotted version, ignoring blanks, a trailing dot and a dotted non-numeric postfix:
	 * "[ 5.5 .9 ]" contents give 5.5.9, "9.4.53.v20231009" gives 9.4.53.
	 */
	protected static ServerVersion extractVersionWithDottedPostfix(String text) {
		return new ServerVersion(text.replaceAll("\\s+", ""));
	}

	/**
	 * The folder as an absolute path without "." or ".." steps; a relative one is taken against
	 * the root of the context.
	 */
	protected File checkFolderAndChangeIfNeed(File folder) {
		File absolute = folder.isAbsolute() ? folder : new File(context.getRoot().getAbsoluteFile(), folder.getPath());
		String normalized = FilenameUtils.normalizeNoEndSeparator(absolute.getAbsolutePath());
		return normalized == null ? absolute : new File(normalized);
	}

	protected String removeQuotes(String text) {
		if (text.length() >= 2) {
			char first = text.charAt(0);
			if ((first == '"' || first == '\'') && text.charAt(text.length() - 1) == first) {
				return text.substring(1, text.length() - 1);
			}
		}
		return text;
	}

	/**
	 * Parses without namespaces, so plain XPath names match in documents with a default namespace.
	 */
	protected Document parseStringAsXMLDocument(String text) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		return builder.parse(new InputSource(new StringReader(text)));
	}
}
