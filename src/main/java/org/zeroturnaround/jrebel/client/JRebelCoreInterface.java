/*
 * Builds command lines that start a Java process against jrebel.jar and runs them through
 * SafeExec. Each execute method sends the caller's JVM options and command arguments to one of two
 * builders. One runs the jar with -jar; the other puts the jar on the classpath and starts the
 * licensing class by name. Both builders put javaPath first and -Drebel.log=false second, ahead of
 * the caller's options.
 */
package org.zeroturnaround.jrebel.client;

import java.io.IOException;

import org.zeroturnaround.common.exec.SafeExec;

/**
 * Utility for calling JRebel core to get command line output.
 */
public class JRebelCoreInterface {

	private final String javaPath;
	private final String jrebelJar;

	public JRebelCoreInterface(String javaPath, String jrebelJar) {
		this.javaPath = javaPath;
		this.jrebelJar = jrebelJar;
	}

	private String[] prepareArguments(String[] args, String... commandLineArgs) {
		// Slots are java path and log flag, then args, then -jar and the jar path, then
		// commandLineArgs; e.g. 1 arg and 2 command args give 2+1+2+2=7.
		String[] params = new String[2 + args.length + 2 + commandLineArgs.length];
		// commandLineArgs start at offset, so the jar slots are offset-2 and offset-1.
		final int offset = 2 + args.length + 2;
		params[0] = javaPath;
    params[1] = "-Drebel.log=false";
		System.arraycopy(args, 0, params, 2, args.length);
		params[offset - 2] = "-jar";
		params[offset - 1] = jrebelJar;
		System.arraycopy(commandLineArgs, 0, params, offset, commandLineArgs.length);
		return params;
	}

	private String[] prepareArgumentsLicensingCLI(String[] args, String... commandLineArgs) {
		// Same layout, but with three fixed slots after args (-cp, jar, class name).
		String[] params = new String[2 + args.length + 3 + commandLineArgs.length];
		final int offset = 2 + args.length + 3;
		params[0] = javaPath;
    params[1] = "-Drebel.log=false";
    System.arraycopy(args, 0, params, 2, args.length);
		params[offset - 3] = "-cp";
    params[offset - 2] = jrebelJar;
    params[offset - 1] = "com.talnolio.javarebel.CLILicensingAPIImpl";
		System.arraycopy(commandLineArgs, 0, params, offset, commandLineArgs.length);
		return params;
	}

	/**
	 * args + [-jar, jrebel-core.jar, commandLineArgs]
	 */
	public SafeExec.ExecResult executeCoreCommand(String[] args, String... commandLineArgs) throws IOException {
		String[] params = prepareArguments(args, commandLineArgs);
		return SafeExec.execute(params);
	}

	/**
	 * args + [-jar, jrebel-core.jar, commandLineArgs]
	 */
	public SafeExec.ExecResult executeCoreCommandWithCharset(String outerCharset, String[] args,
			String... commandLineArgs) throws IOException {
		String[] params = prepareArguments(args, commandLineArgs);
		return new SafeExec(outerCharset).exec(params);
	}

	/**
	 * args + [-cp, jrebel-core.jar, com.talnolio.javarebel.CLILicensingAPIImpl, commandLineArgs].
	 * Required JRebel version: 5.4.1
	 */
	public SafeExec.BinExecResult executeLicensingCommand(String[] args, String... commandLineArgs) throws IOException {
		String[] params = prepareArgumentsLicensingCLI(args, commandLineArgs);
		return new SafeExec((String)null).execBinOut(SafeExec.EMPTY_ENV, params);
	}

}
