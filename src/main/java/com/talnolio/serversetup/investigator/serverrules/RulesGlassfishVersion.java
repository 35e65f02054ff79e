/*
 * Detects a GlassFish installation and builds its ContainerInfo. checkServerType only tests that
 * glassfish/modules/glassfish.jar exists, and stores a placeholder with an empty version and an
 * empty domain list. rule_GlassfishVersion_ServerRoot then reads Bundle-Version from that jar's
 * manifest and attaches the domain folders found through asenv.conf. Both methods write the
 * inherited containerInfo field, so the later call replaces the earlier result.
 */
package com.talnolio.serversetup.investigator.serverrules;

import com.talnolio.serversetup.investigator.dsl.ContainerInfo;
import com.talnolio.serversetup.investigator.dsl.ServerDSLContext;
import com.talnolio.serversetup.investigator.dsl.ServerRuleSet;
import com.talnolio.serversetup.investigator.dsl.ServerType;
import com.talnolio.serversetup.investigator.dsl.ServerVersion;
import com.talnolio.serversetup.investigator.dsl.exceptions.ConditionIsFalseException;

import java.io.File;
import java.io.FileFilter;

public class RulesGlassfishVersion extends ServerRuleSet {

	@Override
	public void checkServerType(ServerDSLContext context) {
		context.gotoFolder("glassfish", "modules").
				fileExists("glassfish.jar");
		containerInfo = new ContainerInfo(getContext().getRoot(), ServerType.GLASSFISH,
				new ServerVersion(), new File[0]);
	}

	public void rule_GlassfishVersion_ServerRoot(){
		String versionAsString = getContext().
				gotoFolder("glassfish", "modules").
				openArchiveEntry("glassfish.jar!META-INF/MANIFEST.MF")
				.findManifestProperty("Bundle-Version").
				getStringPartAfterChar(':');
		containerInfo = new ContainerInfo(getContext().getRoot(), ServerType.GLASSFISH,
				new ServerVersion(versionAsString), findAllDomainFolders());
	}

	/**
	 * Yields null, not an empty array, when asenv.conf or its property cannot be read, when the
	 * path is not a directory, or when it cannot be listed.
	 */
	private File[] findAllDomainFolders(){
		try {
			String domainsPath =  getContext().reset().gotoFolder("glassfish", "config").
					openTextFile("asenv.conf")
					.findProperty("AS_DEF_DOMAINS_PATH").getStringPartAfterChar('=');
			// Strips one pair of surrounding quotes, so "../domains" in quotes becomes ../domains.
			// That path is then resolved against the current folder, glassfish/config.
			if (domainsPath.startsWith("\"") && domainsPath.endsWith("\"")){
				domainsPath = domainsPath.substring(1, domainsPath.length()-1);
			}
			File domains = new File(getContext().getCurrentFolder(), domainsPath);
			if (!domains.isDirectory()){
				return null;
			}
			File[] result = domains.listFiles(new FileFilter() {
				@Override
				public boolean accept(File pathname) {
					return pathname.isDirectory();
				}
			});
			if (result == null){
				return null;
			}
			// Each listed domain folder is replaced in place by the folder that
			// checkFolderAndChangeIfNeed returns for it.
			for(int i=0; i < result.length; i++){
				result[i] = checkFolderAndChangeIfNeed(result[i]);
			}
			return result;
		}
		catch(ConditionIsFalseException exc){
			//not domains folders
			return null;
		}
	}
}
