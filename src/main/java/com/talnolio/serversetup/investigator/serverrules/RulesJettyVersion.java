/*
 * Identifies Jetty from the manifest of start.jar in the root. Main-Class must be
 * org.eclipse.jetty.start.Main, and Implementation-Version supplies the version.
 */
package com.talnolio.serversetup.investigator.serverrules;

import com.talnolio.serversetup.investigator.dsl.ContainerInfo;
import com.talnolio.serversetup.investigator.dsl.ServerRuleSet;
import com.talnolio.serversetup.investigator.dsl.ServerType;

public class RulesJettyVersion extends ServerRuleSet {

	public boolean rule_JettyVersion() {
		getContext().openArchiveEntry("start.jar!META-INF/MANIFEST.MF");
		String mainClass = getContext().findManifestProperty("Main-Class")
				.getStringPartAfterChar(':').trim();
		String version = getContext().findManifestProperty("Implementation-Version")
				.getStringPartAfterChar(':').trim();
		boolean result = true;
		// When the Main-Class does not match, containerInfo is left unchanged and false is
		// returned.
		if ( ! mainClass.equals("org.eclipse.jetty.start.Main") ){
			result = false;
		}
		else{
			containerInfo = new ContainerInfo(getContext().getRoot(), ServerType.JETTY,
					extractVersionWithDottedPostfix(version), null);
		}
		return result;
	}
}
