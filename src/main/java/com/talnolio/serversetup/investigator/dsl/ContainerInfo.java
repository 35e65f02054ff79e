package com.talnolio.serversetup.investigator.dsl;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * What the rules found in a server folder: its type, version, domain folders and extra values.
 */
public class ContainerInfo {

	private final File root;
	private final ServerType type;
	private final ServerVersion version;
	private final File[] domainFolders;
	private final Map extras;

	public ContainerInfo(File root, ServerType type, ServerVersion version, File[] domainFolders) {
		this(root, type, version, domainFolders, Collections.emptyMap());
	}

	public ContainerInfo(File root, ServerType type, ServerVersion version, File[] domainFolders, Map extras) {
		this.root = root;
		this.type = type;
		this.version = version;
		this.domainFolders = domainFolders;
		this.extras = extras;
	}

	public File getRoot() {
		return root;
	}

	public ServerType getType() {
		return type;
	}

	public ServerVersion getVersion() {
		return version;
	}

	public File[] getDomainFolders() {
		return domainFolders;
	}

	/**
	 * An empty list when the rules stored nothing under the name.
	 */
	public List getExtraProperty(String name) {
		List value = (List) extras.get(name);
		return value == null ? Collections.emptyList() : value;
	}

	@Override
	public String toString() {
		return type + " " + version + " [" + root.getAbsolutePath() + "]";
	}
}
