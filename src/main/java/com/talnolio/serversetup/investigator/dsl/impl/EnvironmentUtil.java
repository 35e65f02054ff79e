package com.talnolio.serversetup.investigator.dsl.impl;

import java.util.Locale;

/**
 * Tells the operating system this tool runs on from the os.name property.
 */
public final class EnvironmentUtil {

	private EnvironmentUtil() {
	}

	private static String osName() {
		return System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH);
	}

	public static boolean isLinux() {
		return osName().contains("linux");
	}

	public static boolean isMac() {
		return osName().contains("mac");
	}

	public static boolean isWindows() {
		return osName().startsWith("windows");
	}
}
