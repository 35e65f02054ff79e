/*
 * Matches element nodes with the given name whose text content starts with the given value, so an
 * empty value matches any such element with non-null text.
 */
package org.zeroturnaround.common.xml.search;

import org.w3c.dom.Node;

/**
 * Tests DOM nodes for name and the prefix of the text content.
 *
 */
public class DomNameAndTextContentPrefixPredicate implements DomPredicate {
  private String searchedName;
  private String searchedValue;

  public DomNameAndTextContentPrefixPredicate(String searchedName, String searchedValue) {
    this.searchedName = searchedName;
    this.searchedValue = searchedValue;
  }

  @Override
  public boolean testNode(Node nd) {
    boolean result = false;

    boolean nodeIsElement = (nd.getNodeType() == Node.ELEMENT_NODE);
    boolean nameMatches = nd.getNodeName().equals(searchedName);

    String textContent = nd.getTextContent();
    // A null text content leaves the result false, so such nodes never match.
    if (textContent != null) {
      boolean prefixMatches = textContent.startsWith(searchedValue);
      result = nodeIsElement && nameMatches && prefixMatches;
    }

    return result;
  }
}
