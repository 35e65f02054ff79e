/*
 * Detects plain Tomcat and its version through three rules for different install layouts, each of
 * which first rejects TomEE. rule_TomcatVersion reads the manifest of lib/catalina.jar. The two
 * older-layout rules also reject installs that have server/lib/catalina.jar with an
 * Implementation-Version, and parse the version from release-notes text instead. A rejection is
 * signalled by throwing ConditionIsFalseException, while the boolean rules return false when no
 * version text is found.
 */
package com.talnolio.serversetup.investigator.serverrules;

import com.talnolio.serversetup.investigator.dsl.ContainerInfo;
import com.talnolio.serversetup.investigator.dsl.ServerRuleSet;
import com.talnolio.serversetup.investigator.dsl.ServerType;
import com.talnolio.serversetup.investigator.dsl.ServerVersion;
import com.talnolio.serversetup.investigator.dsl.exceptions.ConditionIsFalseException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RulesTomcatVersion extends ServerRuleSet {

	/**
	 * Inverts a lookup: if it succeeds, the newer layout is present and the method throws. A
	 * ConditionIsFalseException from the lookup lets the caller go on.
	 */
	private void assertNotNewerVersion(){
		boolean foundNewer = true;
		try {
			getContext().
				gotoFolder("server", "lib").
				openArchiveEntry("catalina.jar!META-INF/MANIFEST.MF").
				findManifestProperty("Implementation-Version");
		}
		catch (ConditionIsFalseException exc){
			foundNewer = false;
		}
		if (foundNewer){
			throw new ConditionIsFalseException("It's newer version of Tomcat than processing by the rule");
		}
	}

	private void assertNotTomee(){
		boolean foundTomee = true;
		try {
			getContext().gotoFolder("lib").openArchiveEntry("tomee-catalina-*.jar!META-INF/MANIFEST.MF");
		}
		catch (ConditionIsFalseException exc){
			foundTomee = false;
		}
		finally {
			// This reset runs whether or not TomEE was found, so the caller's next navigation
			// starts from a reset context.
			getContext().reset();
		}
		if (foundTomee){
			throw new ConditionIsFalseException("It's TomEE, not Tomcat");
		}
	}

	public void rule_TomcatVersion(){
		assertNotTomee();
		String version = getContext().gotoFolder("lib").openArchiveEntry("catalina.jar!META-INF/MANIFEST.MF")
				.findManifestProperty("Implementation-Version")
				.getStringPartAfterChar(':');
		containerInfo = new ContainerInfo(getContext().getRoot(), ServerType.TOMCAT,
				extractVersionWithDottedPostfix(version), null);
	}

	public boolean rule_TomcatVersion_OldVersion_basedOnReleaseNotesTxt(){
		assertNotTomee();
		assertNotNewerVersion();
		// Requires tomcat-jk.jar before the release notes are read.
		getContext().fileExists("tomcat-jk.jar");
		ServerVersion versionToUse = findMajorServerVersionAtReleaseNotes(
				getContext().
					reset().openTextFile("RELEASE-NOTES*.txt").
					getOpenedTextFileAsString());
		boolean result = true;
		if (versionToUse != null)
			containerInfo = new ContainerInfo(getContext().getRoot(), ServerType.TOMCAT,
					versionToUse, null);
		else
			result = false;
		return result;
	}

	static ServerVersion findMajorServerVersionAtReleaseNotes(String releaseNotes) {
		ServerVersion result = null;
		// Matches a bracketed dotted number with optional spaces, such as [5.5.23].
		Pattern pattern = Pattern.compile("\\["+"(\\s*\\d+\\s*\\.{0,1}\\s*)+"+"\\]");
		Matcher matcher = pattern.matcher(releaseNotes);
		while(matcher.find()){
			String versionAsText = releaseNotes.substring(matcher.start(), matcher.end());
            // Drops the brackets, so [5.5.23] becomes 5.5.23.
            versionAsText = versionAsText.substring(1, versionAsText.length() - 1);
            ServerVersion currentVersion = extractVersionWithDottedPostfix(versionAsText);
			if (result == null){
				result = currentVersion;
			}
			else{
				// A later match replaces the kept version only when versionAfter holds for it
				// against the kept one. When no bracketed number appears at all, null is returned
				// and the caller reports false.
				if (currentVersion.versionAfter(result.getVersion())){
					result = currentVersion;
				}
			}
		}
		return result;
	}

	public boolean rule_TomcatVersion_VeryOldVersion_basedOnTextAtReleaseNotes(){
		boolean result = true;
		assertNotTomee();
		assertNotNewerVersion();
		String releaseNotes = getContext().reset().openTextFile("RELEASE-NOTES").getOpenedTextFileAsString();
		// Group 1 captures the dotted number after "tomcat version", matched case-insensitively,
		// so "TOMCAT Version 3.3.2" gives 3.3.2.
		Pattern p = Pattern.compile("tomcat\\s+version\\s+"+"((\\d+\\.{0,1})+){1}",Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(releaseNotes);
		if(m.find()){
		    String versionAsText = releaseNotes.substring(m.start(1),m.end(1));
		    containerInfo = new ContainerInfo(getContext().getRoot(), ServerType.TOMCAT,
		    		extractVersionWithDottedPostfix(versionAsText), null);
		}
		else{
			result = false;
		}
		return result;
	}
}
