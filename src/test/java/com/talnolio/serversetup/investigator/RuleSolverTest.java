/*
 * Checks that RuleSolver reports exactly one ContainerInfo, with the expected type and version,
 * for a server install folder that ServerFolders lays out in a JUnit temporary folder. Where a
 * layout has them, it also checks domain folders and extra properties. Every case goes through
 * solve, which fails the test unless solve() returns true and exactly one container is found. The
 * one exception is an empty folder, for which solve() is expected to return false.
 */
package com.talnolio.serversetup.investigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talnolio.serversetup.ServerFolders;
import com.talnolio.serversetup.investigator.dsl.ContainerInfo;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RuleSolverTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Asserts and unwraps in one step. The assertion messages carry the root path or the found
	 * list, so a failing layout shows what was detected. getContainerInfo is used as a raw List,
	 * hence the cast.
	 */
	private ContainerInfo solve(File root) {
		RuleSolver solver = new RuleSolver(root);
		assertTrue(root.toString(), solver.solve());
		List found = solver.getContainerInfo();
		assertEquals(found.toString(), 1, found.size());
		return (ContainerInfo) found.get(0);
	}

	/**
	 * Joins type and version with a single space, and each expected string below is compared
	 * against that joined form.
	 */
	private static String name(ContainerInfo info) {
		return info.getType() + " " + info.getVersion();
	}

	@Test
	public void eachServerFolderIsRecognisedWithItsVersion() throws Exception {
		assertEquals("Tomcat 7.0.42", name(solve(ServerFolders.tomcat(tmp.newFolder("tomcat")))));
		assertEquals("TomEE 1.7.1", name(solve(ServerFolders.tomee(tmp.newFolder("tomee")))));
		assertEquals("Jetty 9.4.53", name(solve(ServerFolders.jetty(tmp.newFolder("jetty")))));
		assertEquals("JBoss 7.1.1", name(solve(ServerFolders.jboss7(tmp.newFolder("jboss7")))));
		assertEquals("JBoss 5.1.0", name(solve(ServerFolders.jboss5(tmp.newFolder("jboss5")))));
		assertEquals("GlassFish 4.1.0", name(solve(ServerFolders.glassfish(tmp.newFolder("glassfish")))));
		ContainerInfo weblogic = solve(ServerFolders.weblogic(tmp.newFolder("weblogic")));
		assertEquals("WebLogic 10.3.6.0", name(weblogic));
		assertEquals("base_domain", weblogic.getDomainFolders()[0].getName());
	}

	@Test
	public void webSphereDomainsAreTheServerFoldersAndJavaHomeResolvesEachVariable() throws Exception {
		File javaHome = tmp.newFolder("jdk");
		ContainerInfo info = solve(ServerFolders.websphere(tmp.newFolder("was"), javaHome));
		assertEquals("WebSphere 8.5.5.0", name(info));
		File[] domains = info.getDomainFolders();
		// Sorted first so the test does not rely on the order getDomainFolders returns. After
		// sorting, server1 and server2 sit at indexes 0 and 1.
		Arrays.sort(domains);
		assertEquals("server1", domains[0].getName());
		assertEquals("server2", domains[1].getName());
		assertEquals(Collections.singletonList(javaHome.getPath()), info.getExtraProperty("java.home"));
	}

	@Test
	public void aTypeWithoutAReadableVersionIsStillRecognisedAndAnEmptyFolderIsNot() throws Exception {
		File jboss = tmp.newFolder("broken");
		// The folder holds only a lib/jboss-main.jar that contains plain text, so it must still be
		// recognised while no version can be read from it.
		ServerFolders.text(new File(jboss, "lib/jboss-main.jar"), "not a jar");
		assertEquals("JBoss (unknown version)", name(solve(jboss)));
		// A folder with nothing in it must make solve() return false rather than report a
		// container.
		assertFalse(new RuleSolver(tmp.newFolder("empty")).solve());
	}
}
