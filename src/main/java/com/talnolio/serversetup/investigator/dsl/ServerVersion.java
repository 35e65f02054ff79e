package com.talnolio.serversetup.investigator.dsl;

import java.util.ArrayList;
import java.util.List;

/**
 * A dotted numeric version, such as 7.0.42. The empty version stands for an unknown one and
 * compares as 0.
 */
public class ServerVersion {

	private final int[] version;

	public ServerVersion() {
		version = new int[0];
	}

	/**
	 * Reads the numbers of a dotted version up to the first part that is not a number, so
	 * " 7.1.1.Final" gives 7.1.1.
	 */
	public ServerVersion(String text) {
		List<Integer> parts = new ArrayList<Integer>();
		for (String part : text.trim().split("\\.")) {
			if (!part.matches("\\d+")) {
				break;
			}
			parts.add(Integer.valueOf(part));
		}
		version = new int[parts.size()];
		for (int i = 0; i < version.length; i++) {
			version[i] = parts.get(i);
		}
	}

	public int[] getVersion() {
		return version.clone();
	}

	private int compareTo(int... other) {
		int length = Math.max(version.length, other.length);
		for (int i = 0; i < length; i++) {
			int mine = i < version.length ? version[i] : 0;
			int theirs = i < other.length ? other[i] : 0;
			if (mine != theirs) {
				return mine < theirs ? -1 : 1;
			}
		}
		return 0;
	}

	public boolean versionBefore(int... other) {
		return compareTo(other) < 0;
	}

	public boolean versionAfter(int... other) {
		return compareTo(other) > 0;
	}

	@Override
	public String toString() {
		if (version.length == 0) {
			return "(unknown version)";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < version.length; i++) {
			if (i > 0) {
				sb.append('.');
			}
			sb.append(version[i]);
		}
		return sb.toString();
	}
}
