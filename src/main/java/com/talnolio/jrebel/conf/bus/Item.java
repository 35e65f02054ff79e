/*
 * Immutable serializable value with a required id and a display label that falls back to the id
 * when null; equality and hash use only the id, while sorting and toString use the label.
 */
package com.talnolio.jrebel.conf.bus;

import java.io.Serializable;

public class Item implements Serializable, Comparable<Item> {

  private static final long serialVersionUID = 1L;

  private final String id;
  private final String label;

  public Item(String id, String label) {
    if (id == null) {
      throw new IllegalArgumentException();
    }
    if (label == null) {
      label = id;
    }
    this.id = id;
    this.label = label;
  }

  /**
   * Ordering uses the label while equals uses the id, so two items with the same label and
   * different ids compare as 0 without being equal.
   */
  public int compareTo(Item o) {
    return label.compareTo(o.label);
  }

  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    Item other = (Item) obj;
    if (id == null) {
      if (other.id != null) {
        return false;
      }
    } else if (!id.equals(other.id)) {
      return false;
    }
    return true;
  }

  public String getId() {
    return id;
  }

  public String getLabel() {
    return label;
  }

  public int hashCode() {
    return id.hashCode();
  }

  public String toString() {
    return label;
  }

}
