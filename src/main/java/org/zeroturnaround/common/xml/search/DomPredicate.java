package org.zeroturnaround.common.xml.search;

import org.w3c.dom.Node;

/**
 * Selects DOM nodes for DomSearcher.
 */
public interface DomPredicate {

  boolean testNode(Node nd);

}
