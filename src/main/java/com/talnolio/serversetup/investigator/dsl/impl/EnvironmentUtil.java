package com.talnolio.serversetup.investigator.dsl.impl;

/**
 * Tells the operating system this tool runs on, as the agent client does.
 */
public final class EnvironmentUtil {

	private EnvironmentUtil() {
	}

	public static boolean isLinux() {
		return org.zeroturnaround.jrebel.client.common.EnvironmentUtil.isLinux();
	}

	public static boolean isMac() {
		return org.zeroturnaround.jrebel.client.common.EnvironmentUtil.isMac();
	}

	public static boolean isWindows() {
		return org.zeroturnaround.jrebel.client.common.EnvironmentUtil.isWindows();
	}
}
