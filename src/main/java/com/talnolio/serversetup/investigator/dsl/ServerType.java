package com.talnolio.serversetup.investigator.dsl;

/**
 * The server containers the rule sets recognise. Domain-based ones are set up per domain folder.
 */
public enum ServerType {

	TOMCAT("Tomcat", false),
	TOMEE("TomEE", false),
	JETTY("Jetty", false),
	JBOSS("JBoss", false),
	GLASSFISH("GlassFish", true),
	WEBLOGIC("WebLogic", true),
	WAS("WebSphere", true);

	private final String title;
	private final boolean domainBased;

	private ServerType(String title, boolean domainBased) {
		this.title = title;
		this.domainBased = domainBased;
	}

	public boolean isDomainBased() {
		return domainBased;
	}

	@Override
	public String toString() {
		return title;
	}
}
