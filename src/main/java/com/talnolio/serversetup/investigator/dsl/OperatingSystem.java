package com.talnolio.serversetup.investigator.dsl;

import com.talnolio.serversetup.investigator.dsl.impl.EnvironmentUtil;

/**
 * The operating systems the rules and modifiers tell apart.
 */
public enum OperatingSystem {

	LINUX, WINDOWS, MAC_OS, UNKNOWN;

	/**
	 * The system this tool runs on.
	 */
	public static OperatingSystem current() {
		if (EnvironmentUtil.isLinux()) {
			return LINUX;
		}
		if (EnvironmentUtil.isWindows()) {
			return WINDOWS;
		}
		if (EnvironmentUtil.isMac()) {
			return MAC_OS;
		}
		return UNKNOWN;
	}
}
