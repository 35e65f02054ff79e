/*
 * Matches element nodes with the given name whose text content is neither null nor empty.
 */
package org.zeroturnaround.common.xml.search;

import org.w3c.dom.Node;

/**
 * Tests DOM nodes for name and non-empty text content.
 *
 */
public class DomNameWithAnyTextContentPredicate implements DomPredicate {
  private String searchedName;

  public DomNameWithAnyTextContentPredicate(String searchedName) {
    this.searchedName = searchedName;
  }

  @Override
  public boolean testNode(Node nd) {
    boolean nodeIsElement = (nd.getNodeType() == Node.ELEMENT_NODE);
    boolean nameMatches = nd.getNodeName().equals(searchedName);

    String tc = nd.getTextContent();
    // Whitespace counts as content: an element holding only a newline, of length 1, still matches.
    boolean contentMatches =
      (tc != null) && (tc.length() > 0);

    return nodeIsElement && nameMatches && contentMatches;
  }
}
