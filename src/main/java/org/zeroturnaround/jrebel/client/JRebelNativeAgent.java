package org.zeroturnaround.jrebel.client;

import java.io.File;

import org.zeroturnaround.common.Maybe;
import org.zeroturnaround.jrebel.client.common.EnvironmentUtil;

/**
 * Represents the JRebel native agent.
 */
public class JRebelNativeAgent {

	/**
	 * Matches any path containing libjrebel, jrebel32.dll or jrebel64.dll.
	 */
	public static final String NATIVE_AGENT_PATTERN = ".*(libjrebel|jrebel32\\.dll|jrebel64\\.dll).*";

	private final File libFolder;

	/**
	 * @param libFolder folder containing the native agent libraries
	 */
	public JRebelNativeAgent(File libFolder) {
		this.libFolder = libFolder;
	}

	/**
	 * Returns the native agent library for the current OS and given bitness, if it exists in the lib folder.
	 */
	public Maybe agentLibForCurrentOS(boolean is64Bit) {
		// Stays null on operating systems other than Linux, Windows and Mac, which yields none.
		String libName = null;
		if (EnvironmentUtil.isLinux()) {
			if (is64Bit) {
				libName = "libjrebel64.so";
			} else {
				libName = "libjrebel32.so";
			}
		} else if (EnvironmentUtil.isWindows()) {
			if (is64Bit) {
				libName = "jrebel64.dll";
			} else {
				libName = "jrebel32.dll";
			}
		} else if (EnvironmentUtil.isMac()) {
			if (is64Bit) {
				libName = "libjrebel64.dylib";
			} else {
				libName = "libjrebel32.dylib";
			}
		}
		Maybe result;
		if (libName != null) {
			File f = new File(libFolder, libName);
			// Only an existing regular file counts; a directory with that name gives none.
			result = f.isFile() ? Maybe.some(f) : Maybe.none();
		} else {
			result = Maybe.none();
		}
		return result;
	}

	public File getClientJar() {
		return new File(libFolder, "jrebel-config-client-fat.jar");
	}

}
