/*
 * Drives Main from the command line exactly as a user would, each run in a fresh JVM on the
 * current classpath. answering writes the given text to a file fed as standard input and collects
 * exit code, output and errors into a Run; tool is the same with no input. Each test builds its
 * server folders with ServerFolders under a TemporaryFolder and inspects both the tool's output
 * and the files it changed. The working folder and user.home are shared by all runs within one
 * test, so earlier runs can leave state that later ones such as rollback read.
 */
package com.talnolio.serversetup.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talnolio.serversetup.ServerFolders;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.zeroturnaround.zip.ZipUtil;

/**
 * Each job as a user starts it: the tool runs in its own JVM, in a scratch working folder with a
 * scratch user.home, on server folders made for the run.
 */
public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Working folder of every run; the jetty rollback checks it ends up empty.
	 */
	private File work;
	/**
	 * Absolute path of the agent jar made in setUp; the WebSphere test replaces it.
	 */
	private String agent;

	private static final class Run {
		int code;
		String out;
		String err;
	}

	@Before
	public void setUp() throws IOException {
		work = tmp.newFolder("work");
		agent = ServerFolders.agent(tmp.newFolder("agent")).getAbsolutePath();
	}

	private Run answering(String input, String... args) throws Exception {
		// Same path on every call within one test, so files the tool keeps under user.home persist
		// from install to rollback.
		File home = new File(tmp.getRoot(), "home");
		File javaTmp = new File(home, "tmp");
		// Created up front because the JVM expects java.io.tmpdir to exist.
		javaTmp.mkdirs();
		List<String> command = new ArrayList<String>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(), "-Duser.home=" + home,
				"-Djava.io.tmpdir=" + javaTmp, "-cp", System.getProperty("java.class.path"), Main.class.getName()));
		command.addAll(Arrays.asList(args));
		// Fresh files per run, so output from one run never mixes into the next.
		File out = tmp.newFile();
		File err = tmp.newFile();
		File in = tmp.newFile();
		FileUtils.writeStringToFile(in, input, StandardCharsets.UTF_8);
		Process p = new ProcessBuilder(command).directory(work).redirectInput(in).redirectOutput(out)
				.redirectError(err).start();
		// A run still going after 120 seconds fails the test instead of hanging the build.
		assertTrue("the tool did not end", p.waitFor(120, TimeUnit.SECONDS));
		Run run = new Run();
		run.code = p.exitValue();
		run.out = FileUtils.readFileToString(out, StandardCharsets.UTF_8);
		run.err = FileUtils.readFileToString(err, StandardCharsets.UTF_8);
		return run;
	}

	private Run tool(String... args) throws Exception {
		// Empty input means any prompt reads end of input at once.
		return answering("", args);
	}

	private static String read(File file) throws IOException {
		return FileUtils.readFileToString(file, StandardCharsets.UTF_8);
	}

	private static void assertContains(String text, String... parts) {
		for (String part : parts) {
			// The message shows the whole text, making a missing part easy to locate.
			assertTrue("'" + part + "' missing in:\n" + text, text.contains(part));
		}
	}

	@Test
	public void helpIsShownWithoutArgumentsAndWithH() throws Exception {
		Run none = tool();
		// With no arguments the help goes to standard output with code 1; -h prints it with code
		// 0.
		assertEquals(1, none.code);
		assertContains(none.out, "Options:", "-jr", "-rb,--rollback");
		Run help = tool("-h");
		assertEquals(0, help.code);
		assertContains(help.out, "Options:");
	}

	@Test
	public void installWritesTheTomcatLauncherAfterTheConfirmations() throws Exception {
		File tomcat = ServerFolders.tomcat(tmp.newFolder("tomcat"));
		// Two "y" lines answer the confirmations; -rt adds the remoting flag and -Dfoo=bar is
		// copied into the launcher unchanged.
		Run run = answering("y\ny\n", "-r", tomcat.getPath(), "-jr", agent, "-rt", "-Dfoo=bar");
		assertEquals(run.err, 0, run.code);
		File script = new File(tomcat, "bin/startup-jrebel.sh");
		assertTrue(script.canExecute());
		assertContains(read(script), "-javaagent:" + agent, "-Dfoo=bar", "-Drebel.remoting_plugin=true");

		// the launcher hands the options on to catalina.sh
		ServerFolders.text(new File(tomcat, "bin/catalina.sh"), "echo \"$CATALINA_OPTS|$1\" > \"$(dirname \"$0\")/got\"\n");
		new File(tomcat, "bin/catalina.sh").setExecutable(true);
		assertEquals(0, new ProcessBuilder(script.getPath()).start().waitFor());
		// "|start" shows the launcher calls catalina.sh with start as its first argument.
		assertContains(read(new File(tomcat, "bin/got")), "-javaagent:" + agent, "|start");
	}

	@Test
	public void domainBasedServersChangeOnlyTheChosenDomainsAndListThemOtherwise() throws Exception {
		File glassfish = ServerFolders.glassfish(tmp.newFolder("glassfish"));
		File domain1 = new File(glassfish, "glassfish/domains/domain1/config/domain.xml");
		File domain2 = new File(glassfish, "glassfish/domains/domain2/config/domain.xml");
		String original = read(domain2);

		Run list = tool("-r", glassfish.getPath(), "-jr", agent, "-y");
		// Without -d and with more than one domain the run ends with 155, listing the domains as a
		// tree: +-- before each but the last, \-- before the last.
		assertEquals(155, list.code);
		assertContains(list.out, "+--domain", "\\--domain");
		assertContains(list.err, "No domain name specified");

		Run run = tool("-r", glassfish.getPath(), "-jr", agent, "-y", "-d", "domain1");
		assertEquals(run.err, 0, run.code);
		assertContains(read(domain1), "<jvm-options>-javaagent:" + agent + "</jvm-options>", "-Xmx512m");
		// domain2 must be byte for byte as before.
		assertEquals(original, read(domain2));
	}

	@Test
	public void webSphereServersGetTheAgentAndTheBootstrapStepUsesTheNodeJavaHome() throws Exception {
		// The node's Java home is the running JVM's, so the bootstrap step can start a real java.
		File was = ServerFolders.websphere(tmp.newFolder("was"), new File(System.getProperty("java.home")));
		File standIn = new File(tmp.newFolder("standin"), "jrebel.jar");
		// The bootstrap step runs the agent with java -jar, so this test copies the built jar from
		// target/agent instead of the manifest-only one from setUp.
		FileUtils.copyFile(new File("target/agent/jrebel.jar"), standIn);
		agent = standIn.getAbsolutePath();
		// -v makes the tool print the external command it starts, which the next assertions check.
		Run run = tool("-r", was.getPath(), "-jr", agent, "-y", "-all", "-v");
		assertEquals(run.err, 0, run.code);
		for (String server : new String[] { "server1", "server2" }) {
			assertContains(read(new File(was, "profiles/AppSrv01/config/cells/cell1/nodes/node1/servers/" + server
					+ "/server.xml")), "-javaagent:" + agent, "-Xmx1g");
		}
		// The java path comes from the node's JAVA_HOME after joining JAVA_PARENT and JAVA_NAME.
		assertContains(run.out, "Starting external process: " + System.getProperty("java.home") + "/bin/java -jar " + agent);
		assertContains(run.out, "JRebel bootstrap has been generated successfuly");
		// The bootstrap jar is written beside the agent; its properties hold the running JVM's
		// java.vm.version, read as ISO-8859-1 as properties files are.
		assertContains(new String(ZipUtil.unpackEntry(new File(standIn.getParentFile(), "jrebel-bootstrap.jar"),
				"jrebel-bootstrap.properties"), StandardCharsets.ISO_8859_1), System.getProperty("java.vm.version"));

		// Without -y the prompts are answered three times yes and then twice no, and the run ends
		// with 155.
		Run noJava = answering("y\ny\ny\nn\nn\n", "-r", was.getPath(), "-jr", agent, "-all");
		assertEquals(155, noJava.code);
		assertContains(noJava.err, "No Java distributive selected");
	}

	@Test
	public void dryRunListsTheFilesAndWritesNothing() throws Exception {
		File jboss = ServerFolders.jboss7(tmp.newFolder("jboss"));
		// -dr lists the files it would write, numbered from 1 with a tab, and creates none of
		// them.
		Run run = tool("-r", jboss.getPath(), "-jr", agent, "-y", "-dr");
		assertEquals(run.err, 0, run.code);
		File script = new File(jboss, "bin/standalone-jrebel.sh");
		assertContains(run.out, "1:\t" + script.getAbsolutePath());
		assertFalse(script.exists());
	}

	@Test
	public void changedFilesAreBackedUpUnlessNbIsGiven() throws Exception {
		File glassfish = ServerFolders.glassfish(tmp.newFolder("glassfish"));
		File config1 = new File(glassfish, "glassfish/domains/domain1/config");
		File config2 = new File(glassfish, "glassfish/domains/domain2/config");
		String original = read(new File(config1, "domain.xml"));

		assertEquals(0, tool("-r", glassfish.getPath(), "-jr", agent, "-y", "-d", "domain1").code);
		// The backup sits beside the changed file with the .jr.bak suffix and holds its earlier
		// content.
		File[] backups = config1.listFiles((dir, name) -> name.endsWith(".jr.bak"));
		assertEquals(1, backups.length);
		assertEquals(original, read(backups[0]));

		assertEquals(0, tool("-r", glassfish.getPath(), "-jr", agent, "-y", "-d", "domain2", "-nb").code);
		assertContains(read(new File(config2, "domain.xml")), "-javaagent:" + agent);
		// With -nb the config folder holds only domain.xml: no backup was made.
		assertEquals(1, config2.list().length);
	}

	@Test
	public void rollbackRemovesGeneratedScriptsAndRestoresBackups() throws Exception {
		File jetty = ServerFolders.jetty(tmp.newFolder("jetty"));
		assertEquals(0, tool("-r", jetty.getPath(), "-jr", agent, "-y").code);
		File script = new File(jetty, "bin/run-jrebel.sh");
		assertTrue(script.isFile());
		Run rollback = tool("-r", jetty.getPath(), "-rb", "-y");
		assertEquals(rollback.err, 0, rollback.code);
		// Rollback needs no -jr; its output must still contain this text.
		assertContains(rollback.out, "fake agent");
		assertFalse(script.exists());
		// Nothing is left in the working folder after install and rollback.
		assertEquals(0, work.list().length);

		File glassfish = ServerFolders.glassfish(tmp.newFolder("glassfish"));
		File config = new File(glassfish, "glassfish/domains/domain1/config");
		String original = read(new File(config, "domain.xml"));
		assertEquals(0, tool("-r", glassfish.getPath(), "-jr", agent, "-y", "-all").code);
		// Rollback with -all restores domain.xml from its backup and removes the backup, leaving
		// one file.
		assertEquals(0, tool("-r", glassfish.getPath(), "-jr", agent, "-y", "-all", "-rb").code);
		assertEquals(original, read(new File(config, "domain.xml")));
		assertEquals(1, config.list().length);
	}

	@Test
	public void rollbackRemovesTheWebLogicDomainScript() throws Exception {
		File weblogic = ServerFolders.weblogic(tmp.newFolder("weblogic"));
		File script = new File(weblogic, "user_projects/domains/base_domain/bin/startWebLogic-jrebel.sh");
		assertEquals(0, tool("-r", weblogic.getPath(), "-jr", agent, "-y", "-all").code);
		// The generated domain script loads the agent and calls the domain's own startWebLogic.sh.
		assertContains(read(script), "-javaagent:" + agent, "startWebLogic.sh");
		assertEquals(0, tool("-r", weblogic.getPath(), "-y", "-all", "-rb").code);
		assertFalse(script.exists());
	}

	@Test
	public void theGivenJavaHomeIsTheJvmTheAgentArgumentsAreCheckedWith() throws Exception {
		File javaHome = tmp.newFolder("jdk");
		File calls = new File(javaHome, "calls.log");
		// The script logs its arguments to calls.log and then runs the real java, so the tool
		// keeps working while the call is recorded.
		File java = ServerFolders.text(new File(javaHome, "bin/java"), "#!/bin/sh\necho \"$@\" >> \"" + calls
				+ "\"\nexec \"" + System.getProperty("java.home") + "/bin/java\" \"$@\"\n");
		java.setExecutable(true);
		File tomcat = ServerFolders.tomcat(tmp.newFolder("tomcat"));
		Run run = tool("-r", tomcat.getPath(), "-jr", agent, "-y", "-dr", "-jh", javaHome.getPath());
		assertEquals(run.err, 0, run.code);
		// calls.log exists only if the tool ran the java under -jh, even in a dry run.
		assertTrue(calls.isFile());
	}

	@Test
	public void wrongInputEndsWithItsOwnMessageAndCode() throws Exception {
		File tomcat = ServerFolders.tomcat(tmp.newFolder("tomcat"));
		Run noRoot = tool("-jr", agent, "-y");
		// Missing root ends with 154 and its own message.
		assertEquals(154, noRoot.code);
		assertContains(noRoot.err, "You have to define the root folder");

		// -all and -d together are refused with 154.
		Run both = tool("-r", tomcat.getPath(), "-jr", agent, "-all", "-d", "a");
		assertEquals(154, both.code);
		assertContains(both.err, "You have defined both -all and -d options.");

		// A folder name with a blank puts whitespace in the agent path, which is refused with 154.
		String blank = ServerFolders.agent(tmp.newFolder("with blank")).getPath();
		Run whitespace = tool("-r", tomcat.getPath(), "-jr", blank);
		assertEquals(154, whitespace.code);
		assertContains(whitespace.err, "does not contain whitespace character");
	}
}
