/*
 * Command-line entry point that parses options with Commons CLI, records them on a Processor
 * builder, checks option combinations and then runs the processor. main either prints help or
 * calls process, and turns ParseException and ProcessorException into messages with separate exit
 * codes. When a rollback is requested without a valid agent, process copies a bundled jar into a
 * temporary folder and keeps both in static fields. main deletes them after processing or after
 * either handled exception, and deleteOnExit is also registered for both.
 */
package com.talnolio.serversetup.cli;

import com.talnolio.serversetup.cli.exceptions.ProcessorException;
import com.talnolio.serversetup.cli.terminal.AutoAcknowledger;
import com.talnolio.serversetup.cli.terminal.TerminalUserAcknowledger;
import com.talnolio.serversetup.investigator.dsl.impl.EnvironmentUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class Main {

	/**
	 * Short option names used both by getOptions and by process; the long names are set only in
	 * getOptions.
	 */
	public static final String OPTION_REMOTING = "rt";
	public static final String OPTION_JVMPARAM = "D";
	public static final String OPTION_ROLLBACK = "rb";
	public static final String OPTION_ROOT = "r";
	public static final String OPTION_NOBACKUP = "nb";
	public static final String OPTION_DRYRUN = "dr";
	public static final String OPTION_DOMAINLIST = "d";
	public static final String OPTION_HELP = "h";
	public static final String OPTION_VERBOSE = "v";
	public static final String OPTION_ALLDOMAINS = "all";
	public static final String OPTION_JREBELPATH = "jr";
	public static final String OPTION_JAVAHOME = "jh";
	public static final String OPTION_AUTOACK = "y";

	private static final String DEFAULT_JREBEL_PATH = "../jrebel.jar";
	/**
	 * Stays null unless a rollback needed the temporary agent copy.
	 */
	private static volatile File fakeAgent;
	private static volatile File fakeAgentDir;

	private static void deleteFakeAgent() {
		// Both fields may still be null here; deleteQuietly returns false for null, so nothing is
		// printed and nothing is thrown.
		if (fakeAgent != null && FileUtils.deleteQuietly(fakeAgent)) {
			System.out.println("Deleted fake agent " + fakeAgent);
		}
		// Removes the temporary folder, including any files still inside it.
		FileUtils.deleteQuietly(fakeAgentDir);
	}

	private static Options getOptions() {
		Options options = new Options();

		options.addOption(new Option(OPTION_JREBELPATH, null, true,
				"Path to the jrebel.jar (by default the path is ../jrebel.jar)"));
		options.addOption(new Option(OPTION_HELP, "?", false, "This list of options"));
		options.addOption(new Option(OPTION_DOMAINLIST, "domains", true,
				"List of domains to be processed to be used with JRebel, use ',' as the name separator"));
		options.addOption(new Option(OPTION_ROOT, "root", true, "The Server or Domain root folder"));
		options.addOption(new Option(OPTION_NOBACKUP, "nobackup", false, "Disable backup of changed files"));
		options.addOption(new Option(OPTION_DRYRUN, "dryrun", false,
				"Write list of possible changed files for the container without any real writing operation"));
		options.addOption(new Option(OPTION_VERBOSE, "verbose", false, "Verbose"));
		options.addOption(new Option(OPTION_ALLDOMAINS, "alldomains", false, "Process all domains of a server"));
		options.addOption(new Option(OPTION_ROLLBACK, "rollback", false, "Rollback changes in server configuration"));
		options.addOption(new Option(OPTION_AUTOACK, "yes", false, "Positive acknowledgement for all questions"));
		options.addOption(new Option(OPTION_REMOTING, "remoting", false, "Prepare container for remote work"));
		options.addOption(new Option(OPTION_JAVAHOME, "javahome", true,
				"The java home to be used to start external java based processes"));
		// OptionBuilder keeps these settings in static state until create is called, so they must
		// come directly before create; with the value separator, -Dfoo=bar gives property foo with
		// value bar.
		OptionBuilder.withArgName("property=value");
		OptionBuilder.hasArgs(2);
		OptionBuilder.withValueSeparator();
		OptionBuilder.withDescription("Set value to the given JVM property");
		options.addOption(OptionBuilder.create(OPTION_JVMPARAM));

		Option domainsOption = options.getOption(OPTION_DOMAINLIST);
		// Lets one -d carry several names, so -d a,b gives the values [a, b].
		domainsOption.setArgs(Option.UNLIMITED_VALUES);
		domainsOption.setValueSeparator(',');

		// A command line without -r is rejected in process, so help can be shown without it and
		// a missing root is still reported as a ParseException.
		options.getOption(OPTION_ROOT).setRequired(false);

		return options;
	}

	public static void main(final String... args) {
		// With no arguments at all, help is printed and the JVM exits with status 1 before any
		// parsing.
		if (args.length == 0) {
			printHelp();
			System.exit(1);
		}
		CommandLineParser parser = new GnuParser();
		try {
			CommandLine line = parser.parse(getOptions(), args);
			if (line.hasOption(OPTION_HELP)) {
				printHelp();
			} else {
				process(line);
			}
			// Runs after both help and processing, so a temporary agent made for a rollback is
			// removed.
			deleteFakeAgent();
		} catch (ParseException e) {
			deleteFakeAgent();
			System.err.println("Command line parsing failed. ERROR: " + e.getMessage());
			// Command-line errors exit with 666 and processor failures with 667, so the two cases
			// have distinct statuses.
			System.exit(666);
		} catch (ProcessorException e) {
			deleteFakeAgent();
			System.err.println("ERROR: " + e.getMessage());
			System.exit(667);
		}

	}

	private static void makeTempCopyOfFakeAgent() throws IOException {

		// Resolved relative to Main's package, so the jar has to sit in a fakeagent folder beside
		// this class on the classpath.
		InputStream in = Main.class.getResourceAsStream("fakeagent/jrebel.jar");
		if (in == null) {
			throw new IOException("Can't find fake jrebel agent");
		}
		// The folder name is .tmp plus the current time in hex, inside the working directory; if
		// that folder already exists, mkdir fails and the copy is abandoned.
		File dir = new File(".tmp" + Long.toHexString(System.currentTimeMillis()));
		if (!dir.mkdir()) {
			throw new IOException("Can't make temp folder for fake agent");
		}
		fakeAgentDir = dir;
		// deleteOnExit deletes in reverse order of registration, so registering the folder before
		// the file lets the file go first and the then-empty folder after it.
		fakeAgentDir.deleteOnExit();
		fakeAgent = new File(dir, "jrebel.jar");
		fakeAgent.deleteOnExit();
		FileOutputStream out = new FileOutputStream(fakeAgent);
		try {
			IOUtils.copy(in, out);
		} finally {
			IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(out);
		}
	}

	private static void printHeader() {
		if (System.out != null) {
			System.out
					.println("The Utility to tune server containers to work with JRebel.\n"
							+ "Copyright (C) 2013 Example Software OÜ (http://www.vendor.example)");
			System.out.println("All questions and bugs please send to support@vendor.example");
			System.out.println();
		}
	}

	private static void printHelp() {
		printHeader();
		HelpFormatter formatter = new HelpFormatter();
		// Uses the same option set as parsing, so the help text lists the options that main
		// accepts.
		formatter.printHelp("Options:", getOptions());
	}

	@SuppressWarnings("rawtypes")
	private static void process(final CommandLine line) throws ParseException {
		// Each option is first recorded on the builder; the combination checks below throw
		// ParseException before create runs, so a rejected command line never reaches processing.
		Processor.ProcessorBuilder builder = Processor.build();

		// Root of the container
		if (line.hasOption(OPTION_ROOT)) {
			builder.setRoot(new File(line.getOptionValue(OPTION_ROOT)));
		} else {
			throw new ParseException(
					"You have to define the root folder for the server or its domain (the last one works not for all servers).");
		}

		// Backup disabled?
		if (line.hasOption(OPTION_NOBACKUP)) {
			builder.disableBackup();
		}

		// Jrebel path
		if (line.hasOption(OPTION_JREBELPATH)) {
			builder.setJRebelPath(new File(line.getOptionValue(OPTION_JREBELPATH)));
		}

		// Remoting?
		if (line.hasOption(OPTION_REMOTING)) {
			builder.remote();
		}

		// Domains list
		if (line.hasOption(OPTION_DOMAINLIST)) {
			builder.setDomains(line.getOptionValues(OPTION_DOMAINLIST));
		}

		// Verbose?
		if (line.hasOption(OPTION_VERBOSE)) {
			builder.verbose();
		}

		// Process all domains?
		if (line.hasOption(OPTION_ALLDOMAINS)) {
			builder.allDomains();
		}

		// Dry run?
		if (line.hasOption(OPTION_DRYRUN)) {
			builder.dryRun();
		}

		// Java home?
		if (line.hasOption(OPTION_JAVAHOME)) {
			builder.setJavaHome(line.getOptionValue(OPTION_JAVAHOME));
		}

		// Rollback?
		if (line.hasOption(OPTION_ROLLBACK)) {
			builder.rollback();
		}

		// Auto ack?
		if (line.hasOption(OPTION_AUTOACK)) {
			builder.setAcknowledger(new AutoAcknowledger());
		} else {
			// Without -y, questions are written to System.out and answers are read from System.in.
			builder.setAcknowledger(new TerminalUserAcknowledger(System.out, new InputStreamReader(System.in)));
		}

		// Any whitespace in the -jr on nix-like systems?
		if (line.hasOption(OPTION_JREBELPATH) && (EnvironmentUtil.isLinux() || EnvironmentUtil.isMac())) {
			// Checks the raw -jr value; for example, /opt/my tools/jrebel.jar is rejected on Linux
			// or macOS and accepted on other systems.
			for (char c : line.getOptionValue(OPTION_JREBELPATH).toCharArray()) {
				if (Character.isWhitespace(c)) {
					throw new ParseException(
							"You're running on OS which doesn't work well with whitespace chars in paths. "
									+ "Please make sure that the path to jrebel.jar does not contain whitespace character.");
				}
			}
		}

		// -all and -d might conflict
		if (line.hasOption(OPTION_DOMAINLIST) && line.hasOption(OPTION_ALLDOMAINS)) {
			throw new ParseException("You have defined both -all and -d options.");
		}

		// Parse JVM options
		Properties jvmOptions = line.getOptionProperties(OPTION_JVMPARAM);
		for (String key : jvmOptions.stringPropertyNames()) {
			String value = jvmOptions.getProperty(key);
			builder.addJVMProperty(key, value);
		}

		builder.setOut(System.out);
		builder.setErr(System.err);

		// Checked before the default path is applied, so in rollback mode without -jr the builder
		// is asked about an agent with no path taken from the command line.
		if (builder.isRollbackMode() && !builder.isAgentValid()) {
			System.out.println("Rollback desires JRebel agent, you have not defined one thus a "
					+ "temp fake agent stub will be generated for the operation.");
			try {
				makeTempCopyOfFakeAgent();
			} catch (IOException e) {
				throw new ParseException("Can't create a fake jrebel to be used for rollback, define a jrebel agent "
						+ "explicitly [" + e.getMessage() + "]");
			}
			System.out.println("Generated fake agent " + fakeAgent.getAbsolutePath());
			// The temporary copy replaces any -jr path, which the builder did not accept as a
			// valid agent.
			builder.setJRebelPath(fakeAgent);
		} else if (!line.hasOption(OPTION_JREBELPATH)) {
			// Just default...
			builder.setJRebelPath(new File("./", DEFAULT_JREBEL_PATH));
		}

		// Process!
		Processor processor = builder.create();
		// Runs only after every check has passed; a ProcessorException from here propagates to
		// main, which reports it and exits.
		processor.process();
	}
}
