/*
 * Detects WebSphere by properties/version/WAS.product and records three things: the version, the
 * servers folders under the wildcard-matched profiles, cells and nodes, and the JAVA_HOME values
 * from the nodes' variables.xml files. The JVM parameter map holds these values under java.home as
 * a list, with one string per node whose lookup succeeds.
 */
package com.talnolio.serversetup.investigator.serverrules;

import com.talnolio.serversetup.investigator.dsl.ContainerInfo;
import com.talnolio.serversetup.investigator.dsl.ServerDSLContext;
import com.talnolio.serversetup.investigator.dsl.ServerRuleSet;
import com.talnolio.serversetup.investigator.dsl.ServerType;
import com.talnolio.serversetup.investigator.dsl.ServerVersion;
import com.talnolio.serversetup.investigator.dsl.exceptions.ConditionIsFalseException;
import com.talnolio.serversetup.investigator.dsl.impl.ServerDSLContextFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RulesWebsphereVersion extends ServerRuleSet {

	/**
	 * Any node where opening variables.xml or resolving JAVA_HOME throws ConditionIsFalseException
	 * is skipped by the empty catch.
	 */
	private List findJavaHome(){
		Collection nodes = getContext().reset().findWildcardedFoldersForPath("profiles", "*",
				"config", "cells", "*", "nodes");
		List result = new ArrayList();
		for(Object obj : nodes){
			File node = (File)obj;
			ServerDSLContext nodeContext = ServerDSLContextFactory.getInstance().make(node);
			try {
				nodeContext.openTextFile("variables.xml");
				String javaHomeAsString = findValue("JAVA_HOME", nodeContext);
				result.add(javaHomeAsString);
			}
			catch(ConditionIsFalseException exc){}
		}
		return result;
	}

	private static final Pattern VARIABLE_REFERENCE = Pattern.compile("\\$\\{(.+?)\\}");

	/**
	 * Expands ${NAME} references recursively. For example, if JAVA_HOME is
	 * ${WAS_INSTALL_ROOT}/java and WAS_INSTALL_ROOT is /opt/was, the result is /opt/was/java.
	 */
	private String findValue(String name, ServerDSLContext context){
		String value = context.openTextFile("variables.xml")
			.getTextForXPath("/*/entries[@symbolicName='"+name+"']/@value");
		Matcher m = VARIABLE_REFERENCE.matcher(value);
		while(m.find()){
		     String referencedName = value.substring(m.start(1),m.end(1));
		     String realValue = findValue(referencedName, context);
		     value = value.substring(0, m.start()) + realValue
		             + value.substring(m.end(), value.length());
		     // The matcher is rebuilt after each substitution because the string has changed and
		     // the inserted text may hold further references.
		     m = VARIABLE_REFERENCE.matcher(value);
		}
		return value;
	}

	@Override
	public void checkServerType(ServerDSLContext context) {
		if (fileExists(context, "properties", "version", "WAS.product"))
			containerInfo = new ContainerInfo(context.getRoot(), ServerType.WAS, new ServerVersion(), new File[0]);
	}

	public void  rule_WebsphereVersion_ServerRoot(){
		String version = getContext().gotoFolder("properties", "version").openTextFile("WAS.product")
			.getTextForXPath("/product/version");
		Collection domainFolders = getContext().reset().findWildcardedFoldersForPath("profiles", "*",
				"config", "cells", "*", "nodes", "*", "servers");
		// The per-node JAVA_HOME list is the only entry in this map.
		Map jvmParameters = Collections.singletonMap("java.home", findJavaHome());
		containerInfo = new ContainerInfo(getContext().getRoot(), ServerType.WAS,
				new ServerVersion(version), (File[]) domainFolders.toArray(new File[domainFolders.size()]), jvmParameters);
	}
}
