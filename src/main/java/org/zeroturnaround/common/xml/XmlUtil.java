package org.zeroturnaround.common.xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.zeroturnaround.jrebel.client.spi.JRebelClientAdapter;

/**
 * Utility methods for working with XML documents.
 */
public class XmlUtil {

  private static void debug(String message) {
  }

  /**
   * For debugging a DOM Node: its name, text content and attributes,
   * regardless of the node type.
   */
  public static void debugNode(final Node nd) {
    NamedNodeMap attrs = nd.getAttributes();
    StringBuffer sb = new StringBuffer("[");
    int attrLen = attrs == null ? 0 : attrs.getLength();
    for (int i = 0; i < attrLen; i++) {
      sb.append(" ");
      Node atr = attrs.item(i);
      sb.append(atr.getNodeName() + "=\"" + atr.getNodeValue() + "\"");
    }
    sb.append("]");
    debug(
      " -- node [NAME=" + nd.getNodeName() + " ; " +
      "TEXT-CONTENT=" + nd.getTextContent() + " ; " +
      "ATTRS=" + sb.toString() + "]");
  }

  /**
   * Every list element must be a Node; anything else fails with a ClassCastException at the cast.
   */
  public static void debugNodes(final List nodes) {
    for (Iterator it = nodes.iterator(); it.hasNext(); ) {
      debugNode((Node) it.next());
    }
  }

  /**
   * @return the result is never <code>null</code>.
   */
  public static Transformer getDefaultTransformer() {
    try {
      return TransformerFactory.newInstance().newTransformer();
    }
    catch (TransformerConfigurationException e) {
      // A configuration failure becomes an unchecked exception, which is why this method never
      // returns null.
      throw new RuntimeException(
        "Exception when initializing XML transformer!", e);
    }
  }

  /**
   * Parses the given string into a DOM Document without namespace-awareness.
   * External entities are not resolved.
   *
   * @return the resulted Document or <code>null</code> if exceptions occur.
   * @see #loadXmlFile(File)
   * @see #loadXmlFile(File, EntityResolver)
   */
  public static Document loadXml(String content) {
    Document result = null;
    try {
      final DocumentBuilderFactory documentBuilderFactory =
        DocumentBuilderFactory.newInstance();
      // Namespace awareness is off here but on in loadXmlFile, so the same markup can yield
      // differently built documents from the two methods.
      documentBuilderFactory.setNamespaceAware(false);
      final DocumentBuilder documentBuilder =
        documentBuilderFactory.newDocumentBuilder();
      // resolve every external entity to empty content
      documentBuilder.setEntityResolver(new EntityResolver() {
        // DTDs and external entities resolve to empty input instead of being fetched, so parsing
        // never reads other files or the network.
        public InputSource resolveEntity(String publicId, String systemId) {
          return new InputSource(new StringReader(""));
        }
      });
      // The content is read as characters, so no byte decoding takes place. A null content throws
      // NullPointerException, which none of these catches
      // handle.
      result = documentBuilder.parse(new InputSource(new StringReader(content)));
    }
    catch (ParserConfigurationException e) {
      // All parse failures are only logged, and null is returned, so callers must check the
      // result.
      JRebelClientAdapter.getInstance().error(e);
    }
    catch (SAXException e) {
      JRebelClientAdapter.getInstance().error(e);
    }
    catch (IOException e) {
      JRebelClientAdapter.getInstance().error(e);
    }
    return result;
  }

  /**
   * Calls {@link #loadXmlFile(File, EntityResolver)} with <code>null</code>
   * as parameter value for entityResolver.
   *
   * @see #loadXml(String)
   */
  public static Document loadXmlFile(File file) {
    return loadXmlFile(file, null);
  }

  /**
   * Loads file into a DOM Document using {@link DocumentBuilder} object
   * from {@link DocumentBuilderFactory} with namespace-awareness on.
   *
   * @param entityResolver if <code>null</code> is passed, then does not
   * set any entity resolver on the <code>DocumentBuilder</code>. If
   * non-<code>null</code> value is passed, then it is set as the entity
   * resolver of the <code>DocumentBuilder</code>.
   * @throws RuntimeException if loading fails.
   */
  public static Document loadXmlFile(File file, EntityResolver entityResolver) {
    try {
      final DocumentBuilderFactory documentBuilderFactory =
        DocumentBuilderFactory.newInstance();
      documentBuilderFactory.setNamespaceAware(true);
      final DocumentBuilder documentBuilder =
        documentBuilderFactory.newDocumentBuilder();
      // With a null resolver the parser keeps its default entity handling, unlike loadXml, which
      // blanks every external entity.
      if (entityResolver != null) {
        documentBuilder.setEntityResolver(entityResolver);
      }
      return documentBuilder.parse(file);
    }
    catch (Exception e) {
      // Every failure is wrapped, including a missing file and malformed content, so this method
      // never returns null.
      throw new RuntimeException("Xml file loading failed!", e);
    }
  }

  /**
   * @return the newly created <code>Document</code> or <code>null</code> if
   * <code>DocumentBuilder</code> component of <code>Document</code> cannot
   * get constructed.
   */
  public static Document newDoc() {
    Document result = null;
    try {
      final DocumentBuilderFactory documentBuilderFactory =
        DocumentBuilderFactory.newInstance();
      documentBuilderFactory.setNamespaceAware(false);
      final DocumentBuilder documentBuilder =
        documentBuilderFactory.newDocumentBuilder();
      result = documentBuilder.newDocument();
    }
    catch (ParserConfigurationException e) {
      // failure is reported by returning null
    }
    return result;
  }

  /**
   * Writes the document to the given stream.
   *
   * @param os the stream where to write to.
   * @param transformer the transformer to use, e.g. from
   * {@link #getDefaultTransformer()}.
   * @throws RuntimeException in the case of a
   * <code>TransformerException</code> exception.
   */
  public static void writeXml(
      final Document doc, final OutputStream os, final Transformer transformer) {
    try {
      // The stream is not closed here; the caller owns it and must close it.
      transformer.transform(new DOMSource(doc), new StreamResult(os));
    }
    catch (TransformerException e) {
      throw new RuntimeException("XML transformation exception!", e);
    }
  }

  /**
   * Calls {@link #writeXmlFile(Document, File, Transformer)} with default
   * transformer.
   */
  public static void writeXmlFile(Document doc, File fileToWrite) {
    writeXmlFile(doc, fileToWrite, getDefaultTransformer());
  }

  /**
   * @param file the file to write to.
   * @param transformer the transformer to use, e.g. from
   * {@link #getDefaultTransformer()}.
   * @throws RuntimeException in the case of a
   * <code>TransformerException</code> exception.
   */
  public static void writeXmlFile(
      final Document doc, final File file, final Transformer transformer) {
    try {
      transformer.transform(new DOMSource(doc), new StreamResult(file));
    }
    catch (TransformerException e) {
      throw new RuntimeException("XML transformation exception!", e);
    }
  }

  /**
   * Calls {@link #writeXmlToString(Document, Transformer)} method with default
   * transformer obtained using {@link #getDefaultTransformer()} method.
   */
  public static String writeXmlToString(Document doc) {
    return writeXmlToString(doc, getDefaultTransformer());
  }

  /**
   * Similar to {@link #writeXmlFile(Document, File)} but produces a string,
   * decoded with the transformer's output encoding if it is known and supported,
   * otherwise with the default encoding.
   *
   * @param transformer the transformer to use, e.g. from
   * {@link #getDefaultTransformer()}.
   * @throws RuntimeException in the case of a
   * <code>TransformerException</code> exception.
   */
  public static String writeXmlToString(
      final Document doc, final Transformer transformer) {
    try {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      transformer.transform(new DOMSource(doc), new StreamResult(bos));
      // The bytes are written in the transformer's output encoding; if none is reported, the
      // default-charset branch is taken.
      String docEncoding = transformer.getOutputProperty(OutputKeys.ENCODING);
      if (docEncoding != null) {
        try {
          return bos.toString(docEncoding);
        }
        catch (UnsupportedEncodingException e) {
          // An unknown encoding name falls back to the platform default charset instead of
          // failing.
          return bos.toString(); // use default if something went wrong
        }
      }
      else {
        return bos.toString();
      }
    }
    catch (TransformerException e) {
      throw new RuntimeException("XML transformation exception!", e);
    }
  }

}
