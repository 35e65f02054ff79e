/*
 * Argument value holding an agent path plus further paths as a Pair. It renders as the agent path,
 * then '=', then the further paths joined by the platform path separator. fromString reverses
 * this, unquoting each piece.
 */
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

	public ArgValueAgentWithPaths(String agentPath, String[] furtherPaths) {
		super(Pair.of(agentPath, furtherPaths));
	}

	
	@Override
	public String asString(ArgFormatter formatter) {
		StringBuilder builder = new StringBuilder();

		// First goes the agent jar location, and then all other paths
		builder.append(formatter.formatPath((String) ((Pair) value).a));
		String[] paths = (String[]) ((Pair) value).b;
		// With no further paths, the '=' is left out and only the agent path is written.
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
		// Splits on the first '=' only; for example, 'a.jar=x:y' with ':' as separator gives agent
		// a.jar and paths x and y.
		String[] parts = value.split(OPTIONS_SEPARATOR, 2);
		String agentPath = ArgsParser.unquote(parts[0]);
		ArgValueAgentWithPaths result;
		if (parts.length == 2) {
			String[] paths = parts[1].split(pathSeparator);
			for (int i = 0; i < paths.length; i++) {
				paths[i] = ArgsParser.unquote(paths[i]);
			}
			result = new ArgValueAgentWithPaths(agentPath, paths);
		}
		else {
			result = new ArgValueAgentWithPaths(agentPath, new String[0]);
		}
		return result; 
	}
}
