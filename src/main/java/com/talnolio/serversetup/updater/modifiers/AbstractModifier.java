/*
 * Base for server modifiers that work out, without writing anything, the file changes that switch
 * JRebel on or off for a container. Subclasses decide which container versions they handle,
 * whether JRebel is already on, and which ChangedFile entries enabling or disabling needs. process
 * drives setJRebelEnabled over every Domain of a container. The remaining helpers are shared
 * tools: turning properties into JVM argument changes, rendering XML, loading text templates from
 * the classpath, filling ${{name}} macros and splitting text into lines.
 */
package com.talnolio.serversetup.updater.modifiers;

import com.talnolio.serversetup.ide.JavaHomeDetector;
import com.talnolio.serversetup.investigator.assertions.Assertion;
import com.talnolio.serversetup.investigator.dsl.ContainerInfo;
import com.talnolio.serversetup.investigator.dsl.ServerDSLContext;
import com.talnolio.serversetup.updater.model.Domain;
import com.talnolio.serversetup.updater.model.Domains;
import com.talnolio.serversetup.updater.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.w3c.dom.Document;
import org.zeroturnaround.common.args.Arg;
import org.zeroturnaround.common.args.ArgChanges;
import org.zeroturnaround.jrebel.client.JRebel;
import org.zeroturnaround.jrebel.client.cli.StandaloneJRebel;
import org.zeroturnaround.jrebel.client.spi.ProgressMonitor;

public abstract class AbstractModifier {

  /**
   * Macro names come in pairs. The plain one holds a path that is quoted for batch use when it
   * contains a space, and the _raw one holds the same path unquoted.
   */
  protected static final String MACROS_ROOT = "root";
  protected static final String MACROS_ROOT_RAW = "root_raw";
  protected static final String MACROS_CURRENTFOLDER = "current_folder";
  protected static final String MACROS_CURRENTFOLDER_RAW = "current_folder_raw";

  protected static final String MACROS_JREBEL_PATH = "jrebel_path";
  protected static final String MACROS_JREBEL_PATH_RAW = "jrebel_path_raw";

  protected static final String MACROS_ENVPROPS = "envprops";
  protected static final Charset CHARSET_UTF8 = Charset.forName("UTF-8");

  public abstract boolean isVersionSupported(ContainerInfo info);

  public abstract boolean isJRebelEnabled(Domain container, JRebel jrebel);

  /**
   * isInstalling true asks for enabling changes and false for undoing them. The returned list only
   * describes the changes and writes no files itself.
   */
  public abstract List<ChangedFile> setJRebelEnabled(ServerDSLContext context, Domain container, JRebel rebel,
      boolean isInstalling, Properties props, ProgressMonitor monitor) throws IOException;

  /**
   * Each string property becomes one JVM property argument from key to value. stringPropertyNames
   * also covers defaults and skips non-string entries, and an empty Properties gives empty
   * changes.
   */
  protected ArgChanges asArgChanges(Properties props) {
    ArgChanges argChanges = new ArgChanges();
    for (String key : props.stringPropertyNames()) {
      argChanges.add(Arg.property(key, props.getProperty(key)));
    }
    return argChanges;
  }

  public String convertXmlDocToString(Document doc) throws TransformerException {
    Assertion.notNull(doc);

    TransformerFactory transfac = TransformerFactory.newInstance();
    Transformer trans = transfac.newTransformer();
    // The output is the bare XML tree without the leading XML declaration line.
    trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

    // create string from xml tree
    StringWriter sw = new StringWriter();
    StreamResult result = new StreamResult(sw);
    DOMSource source = new DOMSource(doc);
    trans.transform(source, result);
    return sw.toString();
  }

  public static String prepareStringForBatch(String value) {
    Assertion.notNull(value);
    // Only a space triggers quoting. For example, C:/My Server becomes "C:/My Server", while
    // C:/srv stays as it is.
    return value.indexOf(' ') >= 0 ? '"' + value + '"' : value; // quote values containing spaces
  }

  /**
   * Replaces ${{xxx}} with corresponding value a String using passed Macros.
   */
  public String replaceMacroses(String content, Set<Macros> macroses) {
    // Replacement is literal text, not regex, and each macro is applied once over the whole text
    // in set iteration order. Placeholders with no matching macro stay in place. Example: "cd
    // ${{root}}" with root = C:/srv gives "cd C:/srv".
    Assertion.notNulls(content, macroses);

    String result = content;
    for (Macros macros : macroses) {
      result = result.replace("${{" + macros.getName() + "}}", macros.getValue());
    }
    return result;
  }

  public String loadtextResource(String resourceName) throws IOException {
    Assertion.notNull(resourceName);

    // getClass() makes a relative name resolve against the package of the concrete subclass, so a
    // template such as jetty_linux.txt is looked up next to that modifier class.
    InputStream is = getClass().getResourceAsStream(resourceName);
    if (is == null) {
      throw new FileNotFoundException("Can't find resource '" + resourceName + "'");
    }
    try {
      // Decodes the text as UTF-8. The finally block closes the stream even if reading fails.
      return IOUtils.toString(is, "UTF8");
    } finally {
      IOUtils.closeQuietly(is);
    }
  }

  public ChangedFile makeChangedFileAtTheSameFolder(File location, String fileName, String contents,
                                                    boolean isExecutable) {
    Assertion.notNull(location);
    // A directory is used as the folder itself and has no original file. A regular file
    // contributes its parent folder and counts as the original.
    File folder = location.isDirectory() ? location : location.getParentFile();
    File newLocation = fileName == null ? null : new File(folder, fileName);
    File oldLocation = location.isDirectory() ? null : location;
    // An existing target becomes the original, so the entry is an in-place modification rather
    // than a copy of location. A null fileName leaves no destination, which ChangedFile reads as
    // removal of location. Example: location /srv/bin/run.sh with a missing run-jrebel.sh gives
    // original /srv/bin/run.sh and destination /srv/bin/run-jrebel.sh.
    if (newLocation != null && newLocation.exists()) {
      oldLocation = newLocation;
    }
    return new ChangedFile(
        oldLocation,
        newLocation,
        contents,
        isExecutable
    );
  }

  protected Set<Macros> prepareMacroses(
      File root, File currentFolder, File jRebelPath,
      Properties envProperties) {
    // envProperties is not checked here and goes straight to
    // StringUtils.propertiesInJavaCLIFormat.
    Assertion.notNulls(root, currentFolder, jRebelPath);

    Set<Macros> macroses = new HashSet<Macros>();
    // Each path is made absolute and normalized without a trailing separator before quoting. So
    // /srv/my app/ gives root "/srv/my app" and root_raw /srv/my app.
    macroses.add(new Macros(MACROS_ROOT, prepareStringForBatch(FilenameUtils.normalizeNoEndSeparator(root.getAbsolutePath()))));
    macroses.add(new Macros(MACROS_ROOT_RAW, FilenameUtils.normalizeNoEndSeparator(root.getAbsolutePath())));
    macroses.add(new Macros(MACROS_CURRENTFOLDER, prepareStringForBatch(FilenameUtils.normalizeNoEndSeparator(currentFolder.getAbsolutePath()))));
    macroses.add(new Macros(MACROS_CURRENTFOLDER_RAW, FilenameUtils.normalizeNoEndSeparator(currentFolder.getAbsolutePath())));
    macroses.add(new Macros(MACROS_JREBEL_PATH, prepareStringForBatch(FilenameUtils.normalizeNoEndSeparator(jRebelPath.getAbsolutePath()))));
    macroses.add(new Macros(MACROS_JREBEL_PATH_RAW, FilenameUtils.normalizeNoEndSeparator(jRebelPath.getAbsolutePath())));
    macroses.add(new Macros(MACROS_ENVPROPS, StringUtils.propertiesInJavaCLIFormat(envProperties)));
    return macroses;
  }

  public static List<String> split(String content) {
    Assertion.notNull(content);
    List<String> result = new ArrayList<String>();
    // String.split drops trailing empty strings and keeps any carriage return. So a, newline, b,
    // newline gives [a, b], while empty text gives one empty line.
    for (String line : content.split("\n")) {
      result.add(line);
    }
    return result;
  }

  /**
   * Enables JRebel from the given location on every domain, with no progress reporting. The
   * changes are concatenated in domain order. A non-null javaHome is the JVM of every domain.
   */
  public List<ChangedFile> process(ServerDSLContext ctx, ContainerInfo container, File location, Properties props,
      String javaHome) throws IOException {

    List<ChangedFile> list = new ArrayList<ChangedFile>();
    // One StandaloneJRebel for the given location is shared by every domain.
    final StandaloneJRebel rebel = new StandaloneJRebel(location);
    for (Domain domain : Domains.getDomains(container)) {
      // The selection is made before setJRebelEnabled so that getSelectedJavaOrFallback picks it
      // up. An empty domain list yields an empty result.
      if (javaHome != null) {
        new JavaHomeDetector().selectJavaHome(domain, javaHome);
      }
      list.addAll(setJRebelEnabled(ctx, domain, rebel, true, props, ProgressMonitor.NONE));
    }
    return list;
  }

}
