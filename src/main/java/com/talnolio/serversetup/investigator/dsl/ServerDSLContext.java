package com.talnolio.serversetup.investigator.dsl;

import java.io.File;
import java.util.Collection;
import java.util.regex.Pattern;

/**
 * The steps the server rules use to look into a server folder. A failed step throws a
 * ConditionIsFalseException; the others return the context for the next step.
 */
public interface ServerDSLContext {

	ServerDSLContext fileExists(String fileName);

	ServerDSLContext findManifestProperty(String name);

	ServerDSLContext findProperty(String name);

	ServerDSLContext findStringForPattern(Pattern pattern);

	Collection findWildcardedFoldersForPath(String... subfolders);

	File getCurrentFolder();

	OperatingSystem getOS();

	String getOpenedTextFileAsString();

	File getRoot();

	String getStringPartAfterChar(char ch);

	String getTextForXPath(String xpath);

	ServerDSLContext gotoFolder(String... path);

	ServerDSLContext openArchiveEntry(String entry);

	ServerDSLContext openTextFile(String fileName);

	ServerDSLContext reset();
}
