/*
 * Resolves WebSphere variables from up to three variables.xml files, loaded once in the
 * constructor and searched from the server directory upward. A value's ${name} references are
 * expanded recursively through the same lookup. The whole result is none if any reference cannot
 * be found. getJavaHome uses JAVA_HOME, else a java folder nine directories above serverDir.
 */
package org.zeroturnaround.common.server.websphere;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.zeroturnaround.common.Function0;
import org.zeroturnaround.common.Maybe;
import org.zeroturnaround.common.xml.XmlUtil;
import org.zeroturnaround.common.xml.search.DomNamePredicate;
import org.zeroturnaround.common.xml.search.DomSearcher;

public class WASVariables {

  /**
   * Group 2 is the referenced name; the reluctant .*? ends each match at the first closing brace.
   */
  protected static final Pattern REF = Pattern.compile("(\\$\\{(.*?)\\})");

  final File serverDir;

  private final List<Document> docs;

  public WASVariables(File serverDir) {
    this.serverDir = serverDir;
    docs = new ArrayList<Document>();
    // Only files that exist are parsed, in getVariablesFiles order, so the first file defining a
    // name wins.
    for (File f : getVariablesFiles()) {
      if (f.exists()) {
        docs.add(XmlUtil.loadXmlFile(f));
      }
    }
  }

  private Maybe doResolve(String symbolicName) {
    for (Document doc : docs) {
      List<Node> entries = DomSearcher.findRecursively(doc, new DomNamePredicate("entries"));
      for (Node entry : entries) {
        // Each "entries" element is matched on its symbolicName attribute. The first match's value
        // attribute is returned raw, with any references still unexpanded.
        String name = entry.getAttributes().getNamedItem("symbolicName").getTextContent();
        if (symbolicName.equals(name)) {
          return Maybe.some(entry.getAttributes().getNamedItem("value").getTextContent());
        }
      }
    }
    return Maybe.none();
  }

  public static WASVariables fromServerXmlPath(File serverXml) {
    return new WASVariables(serverXml.getParentFile());
  }

  public Maybe getJavaHome() {
    return resolveVariable("JAVA_HOME")
      .orElse(new Function0() {
        @Override
        public Maybe apply() {
          try {
            // C:/opt/IBM/WebSphere/AppServer/profiles/AppSrv01/config/cells/ws7Node01Cell/nodes/ws7Node01/servers/server1
            // =>
            // C:/opt/IBM/WebSphere/AppServer/java
            File installRoot = serverDir; // "server1" folder in tree above

            // Running out of parents before the loop ends makes the next getParentFile call throw
            // on null, which the catch below turns into none.
            for (int i = 0; i < 9; i++) {
              installRoot = installRoot.getParentFile();
            }

            return Maybe.some(new File(installRoot, "java").getPath());
          } catch (Exception e) {
            return Maybe.none();
          }
        }
      });
  }

  public File[] getVariablesFiles() {
    return new File[] {
        new File(serverDir, "variables.xml"),
        new File(serverDir, "../../variables.xml"),
        new File(serverDir, "../../../../variables.xml")
    };
  }

  public Maybe resolveVariable(String symbolicName) {
    Maybe value = doResolve(symbolicName);
    if (value.isDefined()) {
      String resolved = (String) value.get();
      // Example: A = "${B}/lib" and B = "/opt" resolve A to "/opt/lib". After each replacement the
      // matcher is reset on the new string, so the search restarts from its beginning.
      // quoteReplacement keeps $ and \ in substituted values literal.
      Matcher matcher = REF.matcher(resolved);
      while (matcher.find()) {
        String ref = matcher.group(2);
        value = resolveVariable(ref);
        if (value.isDefined()) {
          resolved = matcher.replaceFirst(Matcher.quoteReplacement((String) value.get()));
          matcher.reset(resolved);
        } else {
          // One unresolved reference discards the whole value, not just that part.
          return Maybe.none();
        }
      }
      // resolved <- no refs
      value = Maybe.some(resolved);
    }
    return value;
  }
}
