/*
 * Matches element nodes whose name equals the given name and whose whole text content, including
 * the text of nested elements, equals the given value exactly.
 */
package org.zeroturnaround.common.xml.search;

import org.w3c.dom.Node;

/**
 * Tests DOM nodes for name and text content.
 *
 */
public class DomNameAndTextContentPredicate implements DomPredicate {
  private String searchedName;
  private String searchedValue;

  public DomNameAndTextContentPredicate(String searchedName, String searchedValue) {
    this.searchedName = searchedName;
    this.searchedValue = searchedValue;
  }

  @Override
  public boolean testNode(Node nd) {
    boolean nodeIsElement = (nd.getNodeType() == Node.ELEMENT_NODE);
    boolean nameMatches = nd.getNodeName().equals(searchedName);

    // Calling equals on the searched value means a null text content just yields false instead of
    // throwing.
    boolean attrValueMatches = searchedValue.equals(nd.getTextContent());

    return nodeIsElement && nameMatches && attrValueMatches;
  }
}
