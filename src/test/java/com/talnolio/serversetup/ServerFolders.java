/*
 * Builds minimal server installations on disk so tests can point the tool at them. Every builder
 * writes through jar or text: jar makes a zip holding only a manifest, and text writes a UTF-8
 * file. The per-server methods each place the files and manifest versions one layout needs, and
 * return the root they were given so calls can be chained.
 */
package com.talnolio.serversetup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;

/**
 * The smallest server folders the rules recognise, made for a test run.
 */
public final class ServerFolders {

	/**
	 * Only static builders; no instances.
	 */
	private ServerFolders() {
	}

	/** A jar holding only a manifest with the given lines, kept in their order. */
	public static File jar(File file, String... manifestLines) throws IOException {
		// Parent folders are created first because FileOutputStream does not create them.
		file.getParentFile().mkdirs();
		// Every line, the first included, ends with a newline, so the last header is terminated
		// too.
		StringBuilder mf = new StringBuilder("Manifest-Version: 1.0\n");
		for (String line : manifestLines) {
			mf.append(line).append('\n');
		}
		// try-with-resources closes the stream, which writes the zip's central directory; without
		// it the jar would be unreadable.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			out.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
			out.write(mf.toString().getBytes(StandardCharsets.UTF_8));
		}
		return file;
	}

	/**
	 * FileUtils creates missing parent folders, so callers may pass paths deep inside an empty
	 * root.
	 */
	public static File text(File file, String content) throws IOException {
		FileUtils.writeStringToFile(file, content, StandardCharsets.UTF_8);
		return file;
	}

	/** An agent jar that passes the client's manifest check. */
	public static File agent(File dir) throws IOException {
		// Title and both version headers are the ones the client's manifest check reads; the jar
		// holds no classes.
		return jar(new File(dir, "jrebel.jar"), "Specification-Title: jrebel", "Specification-Version: 6.0.0",
				"Implementation-Version: 6.0.0");
	}

	public static File tomcat(File root) throws IOException {
		jar(new File(root, "lib/catalina.jar"), "Implementation-Version: 7.0.42");
		// JRE_HOME points at the JVM running the tests, so a launcher built from this folder finds
		// a working Java.
		text(new File(root, "bin/setclasspath.sh"), "JRE_HOME=\"" + System.getProperty("java.home") + "\"\n");
		return root;
	}

	public static File tomee(File root) throws IOException {
		jar(new File(root, "lib/catalina.jar"), "Implementation-Version: 7.0.55");
		// tomee adds a second jar beside catalina.jar, which is what separates its layout from
		// tomcat.
		jar(new File(root, "lib/tomee-catalina-1.7.1.jar"), "Implementation-Version: 1.7.1");
		return root;
	}

	public static File jetty(File root) throws IOException {
		// start.jar carries a Main-Class header besides its version.
		jar(new File(root, "start.jar"), "Main-Class: org.eclipse.jetty.start.Main",
				"Implementation-Version: 9.4.53.v20231009");
		return root;
	}

	public static File jboss7(File root) throws IOException {
		jar(new File(root, "bin/client/jboss-client.jar"), "JBossAS-Release-Version: 7.1.1.Final");
		return root;
	}

	public static File jboss5(File root) throws IOException {
		jar(new File(root, "lib/jboss-main.jar"), "Specification-Version: 5.1.0.GA");
		return root;
	}

	public static File glassfish(File root) throws IOException {
		jar(new File(root, "glassfish/modules/glassfish.jar"), "Bundle-Version: 4.1.0");
		// The domains path is relative to the config folder, so domains are found under
		// glassfish/domains.
		text(new File(root, "glassfish/config/asenv.conf"), "AS_DEF_DOMAINS_PATH=\"../domains\"\n");
		// Two domains, each with one existing JVM option, let tests check that only the chosen
		// domain changes and the old option survives.
		for (String domain : new String[] { "domain1", "domain2" }) {
			text(new File(root, "glassfish/domains/" + domain + "/config/domain.xml"),
					"<domain><configs><config><java-config><jvm-options>-Xmx512m</jvm-options>"
							+ "</java-config></config></configs></domain>");
		}
		return root;
	}

	public static File weblogic(File root) throws IOException {
		jar(new File(root, "wlserver_10.3/server/lib/weblogic.jar"), "Implementation-Version: 10.3.6.0");
		File domain = new File(root, "user_projects/domains/base_domain");
		text(new File(domain, "bin/startWebLogic.sh"), "#!/bin/sh\n");
		// The registry holds the domain's absolute path, so the domain is found through it rather
		// than by scanning folders.
		text(new File(root, "domain-registry.xml"), "<domain-registry xmlns=\"http://example.com/ns\">"
				+ "<domain location=\"" + domain.getAbsolutePath() + "\"/></domain-registry>");
		return root;
	}

	/** The node's variables.xml gives JAVA_HOME as two variables joined. */
	public static File websphere(File root, File javaHome) throws IOException {
		text(new File(root, "properties/version/WAS.product"), "<product><version>8.5.5.0</version></product>");
		File node = new File(root, "profiles/AppSrv01/config/cells/cell1/nodes/node1");
		// JAVA_HOME resolves only after substituting the other two entries, e.g. a home of
		// /opt/jdk gives JAVA_PARENT /opt and JAVA_NAME jdk.
		text(new File(node, "variables.xml"), "<vm>"
				+ "<entries symbolicName=\"JAVA_PARENT\" value=\"" + javaHome.getParent() + "\"/>"
				+ "<entries symbolicName=\"JAVA_NAME\" value=\"" + javaHome.getName() + "\"/>"
				+ "<entries symbolicName=\"JAVA_HOME\" value=\"${JAVA_PARENT}/${JAVA_NAME}\"/></vm>");
		// Two servers under one node let -all be checked on more than one server.xml.
		for (String server : new String[] { "server1", "server2" }) {
			text(new File(node, "servers/" + server + "/server.xml"),
					"<server><jvmEntries genericJvmArguments=\"-Xmx1g\"/></server>");
		}
		return root;
	}
}
