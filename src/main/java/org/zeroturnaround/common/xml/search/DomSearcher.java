package org.zeroturnaround.common.xml.search;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Searches a DOM tree.
 */
public class DomSearcher {

  /**
   * Returns the start node and all its descendants that pass the predicate, in document order.
   */
  public static List<Node> findRecursively(Node start, DomPredicate predicate) {
    List<Node> result = new ArrayList<Node>();
    collect(start, predicate, result);
    return result;
  }

  private static void collect(Node node, DomPredicate predicate, List<Node> result) {
    if (predicate.testNode(node)) {
      result.add(node);
    }
    NodeList children = node.getChildNodes();
    for (int i = 0; i < children.getLength(); i++) {
      collect(children.item(i), predicate, result);
    }
  }

}
