/*
 * Answers questions about a server's file tree and text files for a DSL, keeping a cursor made of
 * a current folder, one opened text file held as a list of lines, and the index of the last
 * matched line. Navigation calls resolve names, which may contain wildcards, relative to the
 * current folder. The open methods load a plain file or a file inside an archive and reset the
 * line cursor. The find methods then scan forward from the cursor, so a chain of finds walks down
 * the file. Failed checks are reported by throwing DSL exceptions rather than by returning false,
 * and most calls return this for chaining.
 */
package com.talnolio.serversetup.investigator.dsl.impl;

import com.talnolio.serversetup.investigator.assertions.Assertion;
import com.talnolio.serversetup.investigator.dsl.OperatingSystem;
import com.talnolio.serversetup.investigator.dsl.ServerDSLContext;
import com.talnolio.serversetup.investigator.dsl.exceptions.ConditionIsFalseException;
import com.talnolio.serversetup.investigator.dsl.exceptions.NotFoundException;
import com.talnolio.serversetup.investigator.dsl.exceptions.ServerSetupDSLException;
import com.talnolio.serversetup.investigator.dsl.exceptions.StringNotFoundException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Contains several shared context properties for DSLs.
 */
public class ServerDSLContextImpl implements ServerDSLContext {

  private static Charset UTF8 = Charset.forName("UTF8");
  private final File rootFolder;
  private File currentFolder;

  /**
   * Lines of the opened plain file or archive entry, null until an open call succeeds; every
   * line-based query throws IllegalStateException while it is null.
   */
  private List loadedTextFile;
  private File currentOpenedTextFile;
  /**
   * Index into loadedTextFile of the last matched line, or -1 when nothing has matched since the
   * last open or reset.
   */
  private int foundStringIndex = -1;
  /**
   * When set, this replaces detection of the running system in getOS and isOperatingSystem; reset
   * does not clear it.
   */
  private OperatingSystem definedOperatingSystem;

  ServerDSLContextImpl(File root) {
    Assertion.notNull(root);
    this.rootFolder = root;
    this.currentFolder = root;
  }

  /**
   * Resolves fileName in the current folder as a file (selectFiles true) or a folder. A wildcard
   * name must match exactly one entry: zero matches throws NotFoundException and two or more throw
   * ConditionIsFalseException. A plain name may contain separators and is checked with isFile or
   * isDirectory.
   */
  private File findOnlyExistsFile(String fileName, final boolean selectFiles) {
    File result;
    if (isWildCard(fileName)) {
      FileFilter ff = new WildcardFileFilter(fileName) {
        @Override
        public boolean accept(File f) {
          return (selectFiles ? !f.isDirectory() : f.isDirectory()) && super.accept(f);
        }

        @Override
        public boolean accept(File file, String name) {
          return (selectFiles ? false : super.accept(file, name));
        }

        private static final long serialVersionUID = -9192815128005030538L;
      };
      // listFiles(FileFilter) returns null when the folder can't be listed; that is treated as no
      // matches.
      File[] matches = currentFolder.listFiles(ff);
      if (matches == null) {
        matches = new File[0];
      }
      switch (matches.length) {
        case 0:
          throw new NotFoundException("File '" + fileName + "' is not found");
        case 1:
          result = matches[0];
          break;
        default:
          throw new ConditionIsFalseException("Detected a few files for '" + fileName + "'");
      }
    }
    else {
      // Not checked for existence here; the isFile or isDirectory tests below fail for missing
      // paths as well.
      result = new File(currentFolder, fileName);
      if (selectFiles) {
        if (!result.isFile()) {
          throw new NotFoundException("File '" + result.getAbsolutePath() + "' is not found");
        }
      }
      else {
        if (!result.isDirectory()) {
          throw new NotFoundException("Folder '" + result.getAbsolutePath()
              + "' is not found");
        }
      }
    }
    return result;
  }

  /**
   * Lists the immediate subfolders of root whose names match the wildcard pattern, or an empty
   * list when root is missing, is a file, or can't be listed.
   */
  private static Collection getAllFoldersAt(File root, String namePattern) {
    if (root.exists() && !root.isFile()) {
      FileFilter ff = new WildcardFileFilter(namePattern) {
        @Override
        public final boolean accept(File f) {
          return f.isDirectory() && super.accept(f);
        }

        @Override
        public final boolean accept(File f, String name) {
          return f.isDirectory() && super.accept(f, name);
        }

        private static final long serialVersionUID = -9192815128005030538L;
      };
      File[] matches = root.listFiles(ff);
      if (matches == null) {
        return Collections.emptyList();
      }
      return Arrays.asList(matches);
    }

    return Collections.emptyList();
  }

  /**
   * Each pattern matches one level deeper, and every match is expanded; the result is the
   * subfolders of the folders the last pattern matched. For example, ("*", "lib") returns every
   * folder inside a folder named lib in any immediate subfolder of root. With no patterns, all
   * immediate subfolders are returned.
   */
  private static Collection getAllSubfoldersFromPath(File root, String... subfolders) {
    // Recursion ends here, so after the last pattern every subfolder of each matched folder is
    // listed.
    if (subfolders == null || subfolders.length == 0) {
      return getAllFoldersAt(root, "*");
    }
    Collection current = getAllFoldersAt(root, subfolders[0]);
    if (current.isEmpty()) {
      return Collections.emptyList();
    }
    // Drops the first pattern, then recurses into every matched folder with the rest and
    // concatenates the results.
    String[] newSubfolders = new String[subfolders.length - 1];
    System.arraycopy(subfolders, 1, newSubfolders, 0, newSubfolders.length);
    List result = new ArrayList();
    for (File folder : (Collection<File>) current) {
      result.addAll(getAllSubfoldersFromPath(folder, newSubfolders));
    }
    return result;
  }

  /**
   * Only '*' and '?' count as wildcards.
   */
  private static boolean isWildCard(String fileName) {
    return fileName.indexOf('*') >= 0 || fileName.indexOf('?') >= 0;
  }

  /**
   * Moves only the folder cursor; the opened file and found line are kept.
   */
  public ServerDSLContext backToRootFolder() {
    currentFolder = rootFolder;
    return this;
  }

  /**
   * Always fails, so the calling function doesn't continue to execute further.
   */
  public void fail() {
    throw new ConditionIsFalseException("Failed");
  }

  /**
   * Passes for files and folders alike, since only existence is tested, and rejects wildcard names
   * up front.
   */
  public ServerDSLContext fileExists(String fileName) {
    Assertion.notNull(fileName);
    if (isWildCard(fileName)) {
      throw new IllegalArgumentException("The method doesn't support wildcards");
    }
    boolean exists;
    if (isWildCard(fileName)) {
      FileFilter ff = new WildcardFileFilter(fileName);
      File[] matches = currentFolder.listFiles(ff);
      exists = matches != null && matches.length != 0;
    }
    else {
      exists = new File(currentFolder, fileName).exists();
    }
    if (!exists) {
      throw new ConditionIsFalseException("File " + fileName + " doesn't exist");
    }
    return this;
  }

  /**
   * Searches for a "Name: value" line whose text before the first colon, trimmed, equals name. The
   * search starts after the last found line, so repeated calls for the same name find later
   * duplicates. On success the cursor moves to that line; on failure it stays where it was.
   */
  public ServerDSLContext findManifestProperty(String name) {
    Assertion.notNull(name);
    if (this.loadedTextFile == null) {
      throw new IllegalStateException("Not opened text file");
    }
    int lineIndex = this.foundStringIndex < 0 ? 0 : this.foundStringIndex + 1;
    while (lineIndex < this.loadedTextFile.size()) {
      String line = ((String) this.loadedTextFile.get(lineIndex)).trim();
      if (line.length() != 0) {
        int sepIndex = line.indexOf(':');
        if (sepIndex >= 0) {
          String lineName = line.substring(0, sepIndex).trim();
          if (name.equals(lineName)) {
            this.foundStringIndex = lineIndex;
            return this;
          }
        }
      }
      lineIndex++;
    }
    throw new StringNotFoundException("Manifest property named '" + name + "' is not found");
  }

  /**
   * Same forward search as findManifestProperty, but splits at the first '=' and skips lines that
   * start with '#' after trimming. For example, "  port = 8080" matches the name "port".
   */
  public ServerDSLContext findProperty(String name) {
    Assertion.notNull(name);
    if (this.loadedTextFile == null) {
      throw new IllegalStateException("Not opened text file");
    }
    int lineIndex = this.foundStringIndex < 0 ? 0 : this.foundStringIndex + 1;
    while (lineIndex < this.loadedTextFile.size()) {
      String line = ((String) this.loadedTextFile.get(lineIndex)).trim();
      if (line.length() != 0 && !line.startsWith("#")) {
        int sepIndex = line.indexOf('=');
        if (sepIndex >= 0) {
          String lineName = line.substring(0, sepIndex).trim();
          if (name.equals(lineName)) {
            this.foundStringIndex = lineIndex;
            return this;
          }
        }
      }
      lineIndex++;
    }
    throw new StringNotFoundException("Property named '" + name + "' is not found");
  }

  /**
   * Lines are compared untrimmed, so trailing spaces in the file prevent a match.
   */
  public ServerDSLContext findStringEndsWith(String text) {
    Assertion.notNull(text);
    if (text.length() == 0) {
      throw new IllegalArgumentException("Empty string can't be an argument");
    }
    if (this.loadedTextFile == null) {
      throw new IllegalStateException("Not opened text file");
    }
    int lineIndex = this.foundStringIndex < 0 ? 0 : this.foundStringIndex + 1;
    while (lineIndex < this.loadedTextFile.size()) {
      if (((String) this.loadedTextFile.get(lineIndex)).endsWith(text)) {
        this.foundStringIndex = lineIndex;
        return this;
      }
      lineIndex++;
    }
    throw new StringNotFoundException("Not found any string ends with '" + text + "'");
  }

  /**
   * Uses matches(), so the pattern has to cover the whole line, not just part of it.
   */
  public ServerDSLContext findStringForPattern(Pattern pattern) {
    Assertion.notNull(pattern);
    if (this.loadedTextFile == null) {
      throw new IllegalStateException("Not opened text file");
    }
    int lineIndex = this.foundStringIndex < 0 ? 0 : this.foundStringIndex + 1;
    while (lineIndex < this.loadedTextFile.size()) {
      if (pattern.matcher((String) this.loadedTextFile.get(lineIndex)).matches()) {
        this.foundStringIndex = lineIndex;
        return this;
      }
      lineIndex++;
    }
    throw new StringNotFoundException("Not found any string for pattern '" + pattern + "'");
  }

  /**
   * Lines are compared untrimmed, so leading spaces in the file prevent a match.
   */
  public ServerDSLContext findStringStartsWith(String text) {
    Assertion.notNull(text);
    if (text.length() == 0) {
      throw new IllegalArgumentException("Empty string can't be an argument");
    }
    if (this.loadedTextFile == null) {
      throw new IllegalStateException("Not opened text file");
    }
    int lineIndex = this.foundStringIndex < 0 ? 0 : this.foundStringIndex + 1;
    while (lineIndex < this.loadedTextFile.size()) {
      if (((String) this.loadedTextFile.get(lineIndex)).startsWith(text)) {
        this.foundStringIndex = lineIndex;
        return this;
      }
      lineIndex++;
    }
    throw new StringNotFoundException("Not found any string starts with '" + text + "'");
  }

  /**
   * Resolved from the current folder; see getAllSubfoldersFromPath for how the patterns are
   * applied level by level.
   */
  public Collection findWildcardedFoldersForPath(String... subfolders) {
    return getAllSubfoldersFromPath(currentFolder, subfolders);
  }

  public ServerDSLContext folderExists(String path) {
    Assertion.notNull(path);
    if (!findOnlyExistsFile(path, false).isDirectory()) {
      throw new NotFoundException("Folder " + path + " doesn't exist");
    }
    return this;
  }

  public File getCurrentFolder() {
    return currentFolder;
  }

  /**
   * Returns null when a file is open but no search has matched yet.
   */
  public String getFoundString() {
    if (this.loadedTextFile == null) {
      throw new IllegalStateException("There is not any opened file");
    }
    return this.foundStringIndex < 0 ? null : (String) this.loadedTextFile
        .get(this.foundStringIndex);
  }

  /**
   * The defined system wins; otherwise Linux, then Windows, then Mac are tested in that order, and
   * UNKNOWN is returned when none applies.
   */
  public OperatingSystem getOS() {
    if (definedOperatingSystem != null) {
      return definedOperatingSystem;
    }
    if (EnvironmentUtil.isLinux()) {
      return OperatingSystem.LINUX;
    }
    if (EnvironmentUtil.isWindows()) {
      return OperatingSystem.WINDOWS;
    }
    if (EnvironmentUtil.isMac()) {
      return OperatingSystem.MAC_OS;
    }
    return OperatingSystem.UNKNOWN;
  }

  /**
   * For an archive entry this is the archive itself, not the entry inside it.
   */
  public File getOpenedFile() {
    if (this.currentOpenedTextFile == null) {
      throw new IllegalStateException("there is no any opened text file");
    }
    return this.currentOpenedTextFile;
  }

  public List getOpenedTextFile() {
    // Callers get a read-only view, so they can't change the lines that the finders scan.
    return this.loadedTextFile == null ? null : Collections.unmodifiableList(this.loadedTextFile);
  }

  /**
   * Every line, including the last, is followed by '\n', so a two-line file gives "a\nb\n".
   */
  public String getOpenedTextFileAsString() {
    if (this.loadedTextFile == null) {
      throw new IllegalStateException("There is not any loaded file");
    }
    StringBuilder result = new StringBuilder(4096);
    for (String s : (List<String>) this.loadedTextFile) {
      result.append(s).append('\n');
    }
    return result.toString();
  }

  public File getRoot() {
    return rootFolder;
  }

  /**
   * Returns the text after the first occurrence of ch; with the found line "version=1.2" and '='
   * this gives "1.2". If ch doesn't occur, the whole line is returned.
   */
  public String getStringPartAfterChar(char ch) {
    String fs = getFoundString();
    if (fs == null) {
      throw new IllegalStateException("There is not any found string");
    }
    int index = fs.indexOf(ch);
    if (index >= 0) {
      fs = fs.substring(index + 1);
    }
    return fs;
  }

  /**
   * Reparses the joined lines as XML on each call and returns the XPath string value. An
   * expression that selects no node yields an empty string rather than an exception, because the
   * string value of an empty node-set is empty.
   */
  public String getTextForXPath(String xpath) {
    Assertion.notNull(xpath);
    String text = getOpenedTextFileAsString();
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(false);
      factory.setValidating(false);
      // These features only exist on some parser implementations; if they are unsupported the
      // exception is ignored and parsing goes ahead with the defaults.
      try {
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false);
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      }
      catch (ParserConfigurationException ignored) {
      }
      DocumentBuilder builder = factory.newDocumentBuilder();
      // external entities are resolved to empty content
      builder.setEntityResolver(new EntityResolver() {
        public InputSource resolveEntity(String publicId, String systemId) {
          return new InputSource(new StringReader(""));
        }
      });
      // The text is encoded as UTF-8 bytes before parsing, whatever charset the lines were read
      // with.
      Document doc = builder.parse(new ByteArrayInputStream(text.getBytes(UTF8.name())));
      XPathFactory xPathfactory = XPathFactory.newInstance();
      XPath xpathObj = xPathfactory.newXPath();
      XPathExpression xobj = xpathObj.compile(xpath);
      return xobj.evaluate(doc);
    }
    catch (XPathExpressionException e) {
      throw new ConditionIsFalseException("Can't find xml node '" + xpath + "' or parse the file as xml");
    }
    catch (ParserConfigurationException e) {
      throw new RuntimeException("Wrong parser configuration [" + xpath + "]", e);
    }
    catch (SAXException e) {
      throw new ConditionIsFalseException("Can't parse xml document [" + xpath + "]");
    }
    catch (IOException e) {
      throw new ConditionIsFalseException("Can't parse xml document [" + xpath + "]");
    }
  }

  /**
   * Each element is resolved relative to the folder reached by the previous one. If a later
   * element fails, the earlier moves have already been applied.
   */
  public ServerDSLContext gotoFolder(String... path) {
    Assertion.notNulls((Object[]) path);
    for (String p : path) {
      currentFolder = findOnlyExistsFile(p, false);
    }
    return this;
  }

  public ServerDSLContext isOperatingSystem(OperatingSystem os) {
    Assertion.notNull(os);
    // With a defined system, the check is a plain comparison and the running environment is not
    // consulted.
    if (definedOperatingSystem != null) {
      if (definedOperatingSystem != os) {
        throw new ConditionIsFalseException("It is not Linux");
      }
      return this;
    }
    switch (os) {
      case LINUX:
        if (!EnvironmentUtil.isLinux()) {
          throw new ConditionIsFalseException("It is not Linux");
        }
        break;
      case MAC_OS:
        if (!EnvironmentUtil.isMac()) {
          throw new ConditionIsFalseException("It is not MAC OS");
        }
        break;
      case WINDOWS:
        if (!EnvironmentUtil.isWindows()) {
          throw new ConditionIsFalseException("It is not WINDOWS");
        }
        break;
      // UNKNOWN always passes when no system has been defined.
      case UNKNOWN:
        break;
      default:
        throw new IllegalArgumentException("Detected unsupported OS entry");
    }
    return this;
  }

  /**
   * The entry has the form "archivePath!nameInArchive", for example
   * "lib/app.jar!META-INF/MANIFEST.MF", split at the first '!'. The archive path is resolved like
   * any file name, and the inner name must equal the entry name exactly. Directory entries are
   * skipped.
   */
  public ServerDSLContext openArchiveEntry(String entry) {
    Assertion.notNull(entry);
    this.foundStringIndex = -1;
    int index = entry.indexOf('!');
    if (index < 0) {
      throw new IllegalArgumentException("Wrong format of an archive entry, it must use '!' as the separator [" + entry
          + "]");
    }
    String archivePath = entry.substring(0, index);
    String fileName = entry.substring(index + 1);
    File archive = findOnlyExistsFile(archivePath, true);
    BufferedInputStream is = null;
    try {
      is = new BufferedInputStream(new FileInputStream(archive), 16384);
      // Format detection reads ahead and then resets the stream, which requires mark support; the
      // BufferedInputStream provides it.
      ArchiveInputStream ais = new ArchiveStreamFactory().createArchiveInputStream(is);
      this.currentOpenedTextFile = archive;
      while (true) {
        ArchiveEntry ae = ais.getNextEntry();
        if (ae == null) {
          // Reaching the end of the archive without a matching entry ends the loop with this
          // exception.
          throw new NotFoundException(entry);
        }
        if (!ae.isDirectory() && ae.getName().equals(fileName)) {
          // Reads from the archive stream while it is positioned at this entry, so only that
          // entry's content becomes the lines.
          this.loadedTextFile = IOUtils.readLines(ais);
          break;
        }
      }
    }
    catch (FileNotFoundException e) {
      throw new NotFoundException(archivePath);
    }
    catch (Exception e) {
      // DSL exceptions such as the missing-entry one are rethrown unchanged; anything else is
      // wrapped, so callers see only DSL or runtime exceptions.
      if ((e instanceof ServerSetupDSLException)) {
        throw ((ServerSetupDSLException) e);
      }
      throw new RuntimeException("Unexpected exception [" + entry + "]", e);
    }
    finally {
      if (is != null) {
        IOUtils.closeQuietly(is);
      }
    }
    return this;
  }

  /**
   * Replaces any previously opened file and clears the found line, so the next find starts at the
   * first line.
   */
  public ServerDSLContext openTextFile(String fileName) {
    Assertion.notNull(fileName);
    this.foundStringIndex = -1;
    File f = findOnlyExistsFile(fileName, true);
    BufferedInputStream is = null;
    try {
      is = new BufferedInputStream(new FileInputStream(f), 16384);
      // The file is stored only after all lines have been read, so a failed read leaves the opened
      // file unchanged.
      this.loadedTextFile = IOUtils.readLines(is);
      this.currentOpenedTextFile = f;
    }
    catch (FileNotFoundException e) {
      throw new NotFoundException("Can't find file [" + fileName + "]");
    }
    catch (Exception e) {
      throw new RuntimeException("Unexpected file read exception [" + fileName + "]", e);
    }
    finally {
      if (is != null) {
        IOUtils.closeQuietly(is);
      }
    }
    return this;
  }

  /**
   * Restores the initial state except for the defined operating system, which is kept.
   */
  public ServerDSLContext reset() {
    this.currentFolder = this.rootFolder;
    this.loadedTextFile = null;
    this.currentOpenedTextFile = null;
    this.foundStringIndex = -1;
    return this;
  }

  /**
   * Keeps the opened file but makes the next find start from the first line again.
   */
  public ServerDSLContext resetStringFinder() {
    this.foundStringIndex = -1;
    return this;
  }

  /**
   * Passing null restores detection of the running system.
   */
  public void setOperatingSystem(OperatingSystem os) {
    this.definedOperatingSystem = os;
  }
}
