/*
 * Builds the Domain list for a container and runs Java home detection on each entry before
 * returning it.
 */
package com.talnolio.serversetup.updater.model;

import com.talnolio.serversetup.ide.JavaHomeDetector;
import com.talnolio.serversetup.investigator.dsl.ContainerInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Domains {

	/**
	 * One detector is shared by every call.
	 */
	private static final JavaHomeDetector javaHomeDetector = new JavaHomeDetector();

	/**
	 * A domain-based container yields one Domain per folder from getDomainFolders, or an empty
	 * list when that returns null. Any other container yields a single Domain with a null
	 * location.
	 */
	public static List<Domain> getDomains(ContainerInfo info) {
		List<Domain> domains = new ArrayList<Domain>();
		if (info.getType().isDomainBased()) {
			File[] domainLocations = info.getDomainFolders();
			if (domainLocations != null) {
				for (File domainLocation : domainLocations) {
					domains.add(newDomain(info, domainLocation));
				}
			}
		} else {
			domains.add(newDomain(info, null));
		}
		return domains;
	}

	private static Domain newDomain(ContainerInfo info, File domainLocation) {
		Domain domain = new Domain(info, domainLocation);
		javaHomeDetector.detectJavaHome(domain);
		return domain;
	}

}
