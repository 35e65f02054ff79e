/*
 * Edits the JVM argument string held in the genericJvmArguments attribute of the single jvmEntries
 * element of a server XML file. The constructor loads the document, finds that attribute and wraps
 * its value in a string store that serves lookups and previews. apply writes the previewed string
 * back into the attribute and saves the file only when that string differs from the loaded value.
 */
package org.zeroturnaround.common.args.store;

import java.io.File;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.zeroturnaround.common.args.ArgChanges;
import org.zeroturnaround.common.args.ArgFormatter;
import org.zeroturnaround.common.xml.XmlUtil;
import org.zeroturnaround.common.xml.search.DomNamePredicate;
import org.zeroturnaround.common.xml.search.DomSearcher;

public class WebSphereXmlArgStore extends CompositeArgStore implements IPersistentArgStore, ITransientArgStore {

  private static final ArgFormatter ARG_FORMATTER = ArgFormatter.SHORT_FILE_NAMES;

  private final File serverXmlFile;

  private final Document serverXml;

  private final Node jvmArgsAttribute;

  public WebSphereXmlArgStore(File serverXmlFile) {
    super(null);
    this.serverXmlFile = serverXmlFile;
    this.serverXml = XmlUtil.loadXmlFile(serverXmlFile);
    this.jvmArgsAttribute = getGenericJvmArgumentsAttribute(serverXml);
    // The attribute text is parsed as it is, without replacing single quotes.
    this.original = new StringArgStore(jvmArgsAttribute.getNodeValue(), ARG_FORMATTER, false);
  }

  private static Node getGenericJvmArgumentsAttribute(Node serverXml) {
    List jvmEntries = DomSearcher.findRecursively(serverXml, new DomNamePredicate("jvmEntries"));
    // Zero jvmEntries elements and more than one both abort construction with a RuntimeException.
    if (jvmEntries.size() != 1) {
      throw new RuntimeException("<jvmEntries> XML node not found or not unique!");
    }
    Node jvmEntriesNode = (Node) jvmEntries.get(0);
    return jvmEntriesNode.getAttributes().getNamedItem("genericJvmArguments");
  }

  public void apply(ArgChanges changes) {
    String s = (String) original.preview(changes);
    // Compares with the wrapped store's unchanged original, so a change set that alters nothing
    // leaves the file untouched; the cast holds because the constructor always builds a
    // StringArgStore.
    if (!s.equals(((StringArgStore) original).original())) {
      jvmArgsAttribute.setNodeValue(s);
      XmlUtil.writeXmlFile(serverXml, serverXmlFile);
    }
  }

  /**
   * Returns the whole serialized document with the attribute set to the previewed string.
   */
  public String preview(ArgChanges changes) {
    String s = (String) original.preview(changes);
    // WTF?! Document is shared between previews!!!
    jvmArgsAttribute.setNodeValue(s); 
    return XmlUtil.writeXmlToString(serverXml);
  }

}
