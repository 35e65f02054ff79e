/*
 * Reads and rewrites JVM options held as jvm-options elements under each java-config element of a
 * domain XML file. The constructor parses the file once and caches the java-config nodes. During
 * parsing, the only DTD system ids it resolves are those listed in DTD, and it loads them from
 * classpath resources. Lookups scan the jvm-options text under those cached nodes. apply changes
 * the cached document in place, with removals before additions, and then writes it back to the
 * same file. preview runs the same two steps on a deep clone and returns the serialized text, so
 * the loaded document stays as it was.
 */
package org.zeroturnaround.common.args.store;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.zeroturnaround.common.Maybe;
import org.zeroturnaround.common.args.ArgChanges;
import org.zeroturnaround.common.args.ArgFormatter;
import org.zeroturnaround.common.args.IArgument;
import org.zeroturnaround.common.xml.XmlUtil;
import org.zeroturnaround.common.xml.search.DomNamePredicate;
import org.zeroturnaround.common.xml.search.DomNameWithAnyTextContentPredicate;
import org.zeroturnaround.common.xml.search.DomSearcher;

public class GlassFishXmlArgStore implements IPersistentArgStore, ITransientArgStore {

  /**
   * Formatter passed to asString when an addition is turned into the text of a new jvm-options
   * element.
   */
  private static final ArgFormatter ARG_FORMATTER = ArgFormatter.ID;

  /**
   * Maps each accepted DTD system id to a resource name that is looked up relative to this class;
   * the entity resolver rejects any system id missing from this map.
   */
  static final Map DTD = new HashMap();
  static {
    DTD.put("http://www.sun.com/software/appserver/dtds/sun-domain_1_3.dtd", "sun-domain_1_3.dtd");
    DTD.put("http://www.sun.com/software/appserver/dtds/sun-domain_1_4.dtd", "sun-domain_1_4.dtd");
    DTD.put("http://www.sun.com/software/appserver/dtds/sun-domain_1_5.dtd", "sun-domain_1_5.dtd");
  }

  private final File domainXmlFile;

  private final Document domainXml;

  /**
   * java-config nodes of domainXml found at construction; apply edits them in place, so lookups
   * made after apply see the changed options.
   */
  private List javaConfigNodes;

  public GlassFishXmlArgStore(File domainXmlFile) {
    this.domainXmlFile = domainXmlFile;

    // The custom resolver is used while loading, so a document whose DTD system id is not in DTD
    // makes the resolver throw a SAXException.
    domainXml = XmlUtil.loadXmlFile(domainXmlFile, getSunEntityResolver());
    javaConfigNodes = getJavaConfigNodes(domainXml);
  }

  public void apply(ArgChanges changes) {
    // Removals match against changes.all(), so running them first keeps the elements appended by
    // applyAdditions out of that match.
    applyRemovals(changes);
    applyAdditions(changes);
    writeDomainXml(domainXml, domainXmlFile);
  }

  private void applyAdditions(ArgChanges changes) {
    applyAdditions(changes, domainXml, javaConfigNodes);
  }

  /**
   * Appends one new jvm-options element per addition to every java-config node; with two
   * java-config nodes and three additions, six elements are created, each after that node's
   * existing children.
   */
  private static void applyAdditions(ArgChanges changes, Document doc, List configNodes) {
    Iterator nodeIt = configNodes.iterator();
    while (nodeIt.hasNext()) {
      Node javaConfigNode = (Node) nodeIt.next();

      Iterator glassFishArgsIt = changes.additions.iterator();
      while (glassFishArgsIt.hasNext()) {
        IArgument gArg = (IArgument) glassFishArgsIt.next();
        String arg = gArg.asString(ARG_FORMATTER);

        // Elements are created from doc so they belong to the document they are appended to.
        Node jvmOptionsNode = doc.createElement("jvm-options");
        jvmOptionsNode.appendChild(doc.createTextNode(arg));

        javaConfigNode.appendChild(jvmOptionsNode);
      }
    }
  }


  private void applyRemovals(ArgChanges changes) {
    applyRemovals(changes, javaConfigNodes);
  }

  /**
   * For each java-config node, detaches each jvm-options element whose text is matched by any
   * argument in changes.all().
   */
  private static void applyRemovals(ArgChanges changes, List configNodes) {
    List allGArgs = changes.all();
    Iterator nodeIt = configNodes.iterator();
    while (nodeIt.hasNext()) {
      Node javaConfigNode = (Node) nodeIt.next();
      List jvmOptionsNodes = getJVMOptions(javaConfigNode);

      Iterator optsIt = jvmOptionsNodes.iterator();
      while (optsIt.hasNext()) {
        Node jvmOptionsNode = (Node) optsIt.next();

        Iterator gArgsIt = allGArgs.iterator();
        while (gArgsIt.hasNext()) {
          IArgument gArg = (IArgument) gArgsIt.next();
          String arg = jvmOptionsNode.getTextContent();
          // There is no break after a match, so every argument is checked against the element even
          // after it has been removed.
          if (gArg.matches(arg)) {
            try {
              javaConfigNode.removeChild(jvmOptionsNode);
            } catch (Exception e) { // could have removed it already
              // ignore the exception
            }
          }
        }
      }
    }
  }

  /**
   * True as soon as findFirst meets a match, so the scan ends at the first matching element.
   */
  public boolean contains(IArgument option) {
    return findFirst(option).isDefined();
  }

  /**
   * Collects one parsed argument per matching jvm-options text, going node by node in list order;
   * an empty list means nothing matched.
   */
  public List findAll(IArgument option) {
    List results = new ArrayList();
    Iterator javaConfigIt = javaConfigNodes.iterator();
    while (javaConfigIt.hasNext()) {
      Node javaConfigNode = (Node) javaConfigIt.next();
      List jvmOptionNodes = getJVMOptions(javaConfigNode);

      Iterator optsIt = jvmOptionNodes.iterator();
      while (optsIt.hasNext()) {
        Node jvmOptionNode = (Node) optsIt.next();
        
        String arg = jvmOptionNode.getTextContent();
        if (option.matches(arg)) {
          // The query argument builds the result from the raw element text through fromString.
          results.add(option.fromString(arg));
        }
      }
    }
    return results;
  }

  /**
   * Same scan as findAll but returns at the first match, and Maybe.none when no jvm-options text
   * matches.
   */
  public Maybe findFirst(IArgument option) {
    Iterator javaConfigIt = javaConfigNodes.iterator();
    while (javaConfigIt.hasNext()) {
      Node javaConfigNode = (Node) javaConfigIt.next();
      List jvmOptionNodes = getJVMOptions(javaConfigNode);

      Iterator optsIt = jvmOptionNodes.iterator();
      while (optsIt.hasNext()) {
        Node jvmOptionNode = (Node) optsIt.next();
        
        String arg = jvmOptionNode.getTextContent();
        if (option.matches(arg)) {
          return Maybe.some(option.fromString(arg));
        }
      }
    }
    return Maybe.none();
  }

  /**
   * Searches the whole subtree under the given node, so nested jvm-options elements are found as
   * well as direct children.
   */
  private static List getJVMOptions(Node domainNode) {
    return DomSearcher.findRecursively(domainNode, new DomNameWithAnyTextContentPredicate("jvm-options"));
  }

  /**
   * Returns every java-config element in the document; an empty list makes lookups find nothing
   * and additions append nothing.
   */
  private static List getJavaConfigNodes(Document domainNode) {
    List javaConfigNodes = DomSearcher.findRecursively(domainNode, new DomNamePredicate("java-config"));
    XmlUtil.debugNodes(javaConfigNodes);
    return javaConfigNodes;
  }

  private static EntityResolver getSunEntityResolver() {
    return new EntityResolver() {
      // Known DTDs come from the classpath, so parsing never fetches them remotely; any other
      // system id, including null, ends parsing with a SAXException.
      public InputSource resolveEntity(String publicId, String systemId) throws SAXException {
        if (DTD.containsKey(systemId)) {
          // If the resource is missing, getResourceAsStream returns null and the InputSource is
          // created without a stream.
          InputStream is = GlassFishXmlArgStore.class.getResourceAsStream((String) DTD.get(systemId));
          return new InputSource(is);
        } else {
          throw new SAXException("unable to resolve remote entity, sid = " + systemId);
        }
      }
    };
  }

  /**
   * Writes with indentation and an XML declaration, and copies the document's DOCTYPE public and
   * system ids into the output properties so the rewritten file keeps its DTD reference.
   */
  private static void writeDomainXml(Document domain, File f) {
    Transformer dt = XmlUtil.getDefaultTransformer();
    dt.setOutputProperty(OutputKeys.INDENT, "yes");
    dt.setOutputProperty(OutputKeys.METHOD, "xml");
    dt.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");

    DocumentType dtdType = domain.getDoctype();
    if (dtdType != null) {
      dt.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, dtdType.getPublicId());
      dt.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, dtdType.getSystemId());
    }

    XmlUtil.writeXmlFile(domain, f, dt);
  }

  /**
   * Uses the same output settings as writeDomainXml, but serializes into memory and returns the
   * text instead of writing a file.
   */
  private static String writeDomainXmlToString(Document domain) {
    Transformer dt = XmlUtil.getDefaultTransformer();
    dt.setOutputProperty(OutputKeys.INDENT, "yes");
    dt.setOutputProperty(OutputKeys.METHOD, "xml");
    dt.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");

    DocumentType dtdType = domain.getDoctype();
    if (dtdType != null) {
      dt.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, dtdType.getPublicId());
      dt.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, dtdType.getSystemId());
    }

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    XmlUtil.writeXml(domain, baos, dt);
    String xml;
    // Decodes with the transformer's output encoding, in which the bytes were written. A null or
    // unsupported encoding falls back to the platform default.
    String encoding = dt.getOutputProperty(OutputKeys.ENCODING);
    try {
      xml = encoding != null ? baos.toString(encoding) : baos.toString();
    } catch (UnsupportedEncodingException e) {
      xml = baos.toString();
    }

    return xml;
  }

  public String preview(ArgChanges changes) {
    // A deep clone and its own java-config nodes keep domainXml and the cached nodes unchanged, so
    // repeated previews do not pile up changes.
    Document copy = (Document) domainXml.cloneNode(true);
    List copyConfigNodes = getJavaConfigNodes(copy);
    applyRemovals(changes, copyConfigNodes);
    applyAdditions(changes, copy, copyConfigNodes);
    return writeDomainXmlToString(copy);
  }

}
