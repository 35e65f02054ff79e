/*
 * Detects JBoss installations of several generations, each marked by a different jar.
 * checkServerType stores a JBoss placeholder when any of six marker jars exists under the root.
 * Each rule_ method opens one of those jars' manifests and reads a version property from the text
 * after its colon. It stores a ContainerInfo with null domain folders in the inherited
 * containerInfo field, then returns whether checkThatVersionRight accepts that version.
 */
package com.talnolio.serversetup.investigator.serverrules;

import com.talnolio.serversetup.investigator.dsl.ContainerInfo;
import com.talnolio.serversetup.investigator.dsl.ServerDSLContext;
import com.talnolio.serversetup.investigator.dsl.ServerRuleSet;
import com.talnolio.serversetup.investigator.dsl.ServerType;
import com.talnolio.serversetup.investigator.dsl.ServerVersion;

import java.io.File;

public class RulesJBossVersion extends ServerRuleSet {

	@Override
	public void checkServerType(ServerDSLContext context) {
		// The second test uses a wildcard in the jar name, so a configadmin jar of any version
		// matches.
		if ( ( fileExists(context, "bin", "client", "jboss-client.jar") ) ||
				( fileExists(context, "bundles", "org", "jboss", "as", "osgi",
						"configadmin", "main", "jboss-as-osgi-configadmin-*.jar") ) ||
				( fileExists(context, "lib", "jboss-main.jar") ) ||
				( fileExists(context, "lib", "jboss-common.jar") ) ||
				( fileExists(context, "lib", "jboss-system.jar") ) ||
				( fileExists(context, "lib", "jboss-bootstrap.jar") )
				) {
			containerInfo = new ContainerInfo(context.getRoot(), ServerType.JBOSS,
					new ServerVersion(), new File[0]);
		}
	}

	/**
	 * Accepts only a version whose first component is greater than 1. For example, {7,1,1} passes
	 * and {1,2} fails. A null info, a null version or an empty array also gives false.
	 */
	private static boolean checkThatVersionRight(ContainerInfo info)
	{
		boolean result = false;
		if ( info != null  ){		//need this because containerInfo get setted in rules and may be still null when works this function
			ServerVersion version = info.getVersion();
			if ( version != null ){
				int[] currentVersion = version.getVersion();
				if ( currentVersion.length > 0 ) {
					if ( currentVersion[0] > 1 ){
						result = true;
					}
				}
			}
		}
		return result;
	}

	/**
	 * The jar name here has a wildcard, so Bundle-Version is read from whichever versioned
	 * configadmin bundle the context opens.
	 */
	public boolean rule_JBossVersion_ServerRoot_7_0_0(){
		// findManifestProperty is called on the context afterwards, so it reads the manifest entry
		// opened by this statement; the two statements must stay in this order.
		getContext().gotoFolder("bundles", "org", "jboss", "as", "osgi",
				"configadmin", "main").
			openArchiveEntry("jboss-as-osgi-configadmin-*.jar!META-INF/MANIFEST.MF");
		String version= getContext().findManifestProperty("Bundle-Version")
				.getStringPartAfterChar(':').trim();
		containerInfo = new ContainerInfo(getContext().getRoot(), ServerType.JBOSS,
				extractVersionWithDottedPostfix(version), null);
		// containerInfo is assigned before the check, so a rejected version still stays stored
		// when false is returned.
		return checkThatVersionRight( containerInfo );
	}

	/**
	 * Uses JBossAS-Release-Version from jboss-client.jar, unlike the lib-folder rules below, which
	 * read Specification-Version.
	 */
	public boolean rule_JBossVersion_ServerRoot_7_1_1() {
		getContext().gotoFolder("bin", "client").
				openArchiveEntry("jboss-client.jar!META-INF/MANIFEST.MF");
		String version= getContext().findManifestProperty("JBossAS-Release-Version")
				.getStringPartAfterChar(':').trim();
		containerInfo = new ContainerInfo(getContext().getRoot(), ServerType.JBOSS,
				extractVersionWithDottedPostfix(version), null);
		return checkThatVersionRight( containerInfo );
	}

	/**
	 * This rule and the three after it differ only in which lib jar supplies
	 * Specification-Version.
	 */
	public boolean rule_JBoss_4() {
		getContext().gotoFolder("lib").
				openArchiveEntry("jboss-common.jar!META-INF/MANIFEST.MF");
		String version= getContext().findManifestProperty("Specification-Version")
				.getStringPartAfterChar(':').trim();
		containerInfo = new ContainerInfo(getContext().getRoot(), ServerType.JBOSS,
				extractVersionWithDottedPostfix(version), null);
		return checkThatVersionRight( containerInfo );
	}

	public boolean rule_JBoss_421() {
		getContext().gotoFolder("lib").
				openArchiveEntry("jboss-system.jar!META-INF/MANIFEST.MF");
		String version= getContext().findManifestProperty("Specification-Version")
				.getStringPartAfterChar(':').trim();
		containerInfo = new ContainerInfo(getContext().getRoot(), ServerType.JBOSS,
				extractVersionWithDottedPostfix(version), null);
		return checkThatVersionRight( containerInfo );
	}

	public boolean rule_JBoss_5() {
		getContext().gotoFolder("lib").
				openArchiveEntry("jboss-bootstrap.jar!META-INF/MANIFEST.MF");
		String version= getContext().findManifestProperty("Specification-Version")
				.getStringPartAfterChar(':').trim();
		containerInfo = new ContainerInfo(getContext().getRoot(), ServerType.JBOSS,
				extractVersionWithDottedPostfix(version), null);
		return checkThatVersionRight( containerInfo );
	}

	public boolean rule_JBoss_51_and_61() {
		getContext().gotoFolder("lib").
				openArchiveEntry("jboss-main.jar!META-INF/MANIFEST.MF");
		String version= getContext().findManifestProperty("Specification-Version")
				.getStringPartAfterChar(':').trim();
		containerInfo = new ContainerInfo(getContext().getRoot(), ServerType.JBOSS,
				extractVersionWithDottedPostfix(version), null);
		return checkThatVersionRight( containerInfo );
	}
}
