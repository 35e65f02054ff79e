/*
 * Detects TomEE by a tomee-catalina jar in lib and takes the version from that jar's manifest
 * Implementation-Version. One manifest value triggers a cross-check against the bundled Catalina
 * jar before the ContainerInfo is stored in the inherited field.
 */
package com.talnolio.serversetup.investigator.serverrules;

import com.talnolio.serversetup.investigator.dsl.ContainerInfo;
import com.talnolio.serversetup.investigator.dsl.ServerDSLContext;
import com.talnolio.serversetup.investigator.dsl.ServerRuleSet;
import com.talnolio.serversetup.investigator.dsl.ServerType;
import com.talnolio.serversetup.investigator.dsl.ServerVersion;
import com.talnolio.serversetup.investigator.dsl.exceptions.ConditionIsFalseException;

import java.io.File;

public class RulesTomeeVersion extends ServerRuleSet {

	@Override
	public void checkServerType(ServerDSLContext context) {
		if (fileExists(context, "lib", "tomee-catalina-*.jar"))
			containerInfo = new ContainerInfo(context.getRoot(), ServerType.TOMEE, new ServerVersion(), new File[0]);
	}

	public void rule_TomeeVersion(){
		String version = getContext().gotoFolder("lib").openArchiveEntry("tomee-catalina-*.jar!META-INF/MANIFEST.MF")
				.findManifestProperty("Implementation-Version")
				.getStringPartAfterChar(':');
		// A TomEE manifest reporting 4.0.0 is cross-checked against lib/catalina.jar. When
		// Catalina reports 7.0.27, the stored version becomes 1.0.0. Any other Catalina version
		// keeps 4.0.0, and so does a failed lookup, which the empty catch swallows.
		if (version.trim().equals("4.0.0")){
			// Resets the navigation state left by the previous chain before going to lib again.
			getContext().reset();
			try {
				String catalinaImplementationVersion = getContext().
							gotoFolder("lib").
							openArchiveEntry("catalina.jar!META-INF/MANIFEST.MF").
							findManifestProperty("Implementation-Version").
							getStringPartAfterChar(':');
				catalinaImplementationVersion = catalinaImplementationVersion.trim();
				if (catalinaImplementationVersion.equals("7.0.27")){
					version = "1.0.0";
				}
			} catch (ConditionIsFalseException e){

			}
		}

		containerInfo = new ContainerInfo(getContext().getRoot(), ServerType.TOMEE,
				extractVersionWithDottedPostfix(version), null);
	}
}
