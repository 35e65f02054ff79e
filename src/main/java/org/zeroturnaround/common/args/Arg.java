package org.zeroturnaround.common.args;

import java.io.File;

import org.zeroturnaround.common.options.Option;
import org.zeroturnaround.jrebel.client.config.Property;

/**
 * Factory methods for creating different arguments with right specification
 * of escaping.
 */
public class Arg {

	/**
	 * Creates an argument whose value is the local agent path, optionally followed
	 * by a list of further paths.
	 */
	public static ArgTriple agentWithPaths(String key, String separator, File localAgent, File... remoteAgentPrefixes) {
		// Each remote prefix is resolved to an absolute path against this JVM's working directory.
		String[] paths = new String[remoteAgentPrefixes.length];
		for (int i = 0; i < remoteAgentPrefixes.length; i++) {
			paths[i] = remoteAgentPrefixes[i].getAbsolutePath();
		}
		// Renders as key, separator, agent path, then "=" and the other paths joined by
		// File.pathSeparator. Example on Unix: "-javaagent:/a/agent.jar=/x:/y".
		return new ArgTriple(key, separator, new ArgValueAgentWithPaths(localAgent.getAbsolutePath(), paths));
	}

	/**
	 * Creates an argument from an option.
	 * 
	 * <pre>-D[name]=[value]</pre>
	 */
	public static ArgTriple option(Option option) {
		// The value is a plain string, quoted only when the formatter quotes and the value
		// contains a space. optionWithPath formats it as a path instead.
		return new ArgTriple("-D" + option.getName(), "=", new ArgValueString(option.getValueOrDefaultAsString()));
	}

	/**
	 * Creates an argument with a filename value from an option.
	 * 
	 * <pre>-D[name]=[value]</pre>
	 */
	public static ArgTriple optionWithPath(Option option) {
		return new ArgTriple("-D" + option.getName(), "=", new ArgValuePath(option.getValueOrDefaultAsString()));
	}

	/**
	 * Creates an argument from a key-value pair.
	 * 
	 * <pre>-D[key]=[value]</pre>
	 */
	public static ArgTriple property(String key, String value) {
		// The value goes through ArgValueString, whose constructor rejects null. A null value
		// therefore throws IllegalArgumentException.
		return new ArgTriple("-D" + key, "=", value);
	}

	/**
	 * Creates an argument from a property instance.
	 * 
	 * <pre>-D[key]=[value]</pre>
	 */
	public static ArgTriple property(Property property) {
		return property(property.getKey(), property.getValue());
	}

	/**
	 * Creates an argument from a key with a filename as value. The filename is formatted as a path.
	 * 
	 * <pre>-D[key]=[path]</pre>
	 */
	public static ArgTriple propertyWithPath(String key, File f) {
		return new ArgTriple("-D" + key, "=", new ArgValuePath(f.getAbsolutePath()));
	}

	/**
	 * Creates an argument from a given String.
	 */
	public static ArgOpaque simple(String value) {
		// Written exactly as given under every formatter and matched only by exact equality.
		return new ArgOpaque(value);
	}

	/**
	 * Creates an argument from a (key, separator, value) triple.
	 */
	public static ArgTriple triple(String key, String separator, String value) {
		return new ArgTriple(key, separator, value);
	}

	/**
	 * Creates an argument with filename value.
	 */
	public static ArgTriple tripleWithPath(String key, String separator, File f) {
		return new ArgTriple(key, separator, new ArgValuePath(f.getAbsolutePath()));
	}

	/**
	 * Creates an argument with a file list (separated with the path separator) as value.
	 */
	public static ArgTriple tripleWithPaths(String key, String separator, File... files) {
		// Entries are joined with File.pathSeparator when rendered. An empty array renders as the
		// key and separator with nothing after them.
		String[] paths = new String[files.length];
		for (int i = 0; i < files.length; i++) {
			paths[i] = files[i].getAbsolutePath();
		}
		return new ArgTriple(key, separator, new ArgValuePaths(paths));
	}
}
