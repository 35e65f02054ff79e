/*
 * Matches element nodes whose name equals the given name exactly and case-sensitively; attribute
 * or other non-element nodes with that name never match.
 */
package org.zeroturnaround.common.xml.search;

import org.w3c.dom.Node;

/**
 * Tests DOM nodes for name.
 *
 */
public class DomNamePredicate implements DomPredicate {
  private String searchedName;

  public DomNamePredicate(String searchedName) {
    this.searchedName = searchedName;
  }

  @Override
  public boolean testNode(Node nd) {
    boolean nodeIsElement = (nd.getNodeType() == Node.ELEMENT_NODE);
    boolean nameMatches = nd.getNodeName().equals(searchedName);

    return nodeIsElement && nameMatches;
  }
}
