package org.zeroturnaround.common.args;

import java.io.File;

import org.zeroturnaround.common.Pair;
import org.zeroturnaround.common.args.parser.ArgsParser;

class ArgValueAgentWithPaths extends ArgValue {

	/*
	 * Separates the agent path from the list of further paths.
	 */
	private final static String OPTIONS_SEPARATOR = "=";


	/*
	 * Path separator for class path entries.
	 */
	private static final String pathSeparator = File.pathSeparator;

	public ArgValueAgentWithPaths(String module, String[] agentPaths) {
		// Stored as a Pair of the agent path and the array of further paths.
		super(Pair.of(module, agentPaths));
	}

	
	@Override
	public String asString(ArgFormatter formatter) {
		StringBuilder builder = new StringBuilder();

		// First goes the agent jar location, and then all other paths
		builder.append(formatter.formatPath((String) ((Pair) value).a));
		String[] paths = (String[]) ((Pair) value).b;
		// With no further paths, no "=" is written and only the agent path appears.
		if ((paths.length) > 0) {
			builder.append(OPTIONS_SEPARATOR);
			boolean first = true;
			for (String path : paths) {
				if (!first) {
					builder.append(pathSeparator);
				}
				else {
					first = false;
				}

				builder.append(formatter.formatPath(path));
			}
		}
		return builder.toString();
	}

	@Override
	public ArgValue fromString(String value) {
		// Splits at the first "=" only, and the rest is split on File.pathSeparator with each
		// piece unquoted. Example on Unix: "/a.jar=/x:/y" gives "/a.jar" and ["/x", "/y"].
		String[] options = value.split(OPTIONS_SEPARATOR, 2);
		String module = ArgsParser.unquote(options[0]);
		ArgValueAgentWithPaths result;
		if (options.length == 2) {
			String[] sections = options[1].split(pathSeparator);
			for (int i = 0; i < sections.length; i++) {
				sections[i] = ArgsParser.unquote(sections[i]);
			}
			result = new ArgValueAgentWithPaths(module, sections);
		}
		else {
			result = new ArgValueAgentWithPaths(module, new String[0]);
		}
		return result; 
	}
}
