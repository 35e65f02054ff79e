package org.zeroturnaround.common.args;

import java.io.File;

import org.zeroturnaround.common.args.parser.ArgsParser;

/**
 * Represents list of filenames delimited by path separators.
 */
class ArgValuePaths extends ArgValue {

	/*
	 * Path separator for class path entries.
	 */
	private static final String pathSeparator = File.pathSeparator;

	public ArgValuePaths(String[] paths) {
		super(paths);
	}

	public String asString(ArgFormatter formatter) {
		StringBuilder builder = new StringBuilder();

		for (String path : (String[])value) {
			// A separator goes before every entry after the first. On Unix, ["/a", "/b"] renders
			// as "/a:/b".
			if (builder.length() > 0) {
				// Append ; or : depending on the OS.
				builder.append(pathSeparator);
			}
			builder.append(formatter.formatPath(path));
		}
		return builder.toString();
	}

	public ArgValue fromString(String string) {
		// Each entry is unquoted separately. An empty string yields one empty entry.
		String[] entries = string.split(pathSeparator);
		for (int i = 0; i < entries.length; i++) {
			entries[i] = ArgsParser.unquote(entries[i]);
		}
		return new ArgValuePaths(entries);
	}
}
