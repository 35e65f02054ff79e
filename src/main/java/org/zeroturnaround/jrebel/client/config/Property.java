/*
 * Holds one mutable key/value pair and tells registered listeners about each change of key or
 * value. Notification happens on every setter call, even when the new value equals the old one.
 */
package org.zeroturnaround.jrebel.client.config;

import java.util.Iterator;
import java.util.List;

import org.zeroturnaround.common.ListenerList;
import org.zeroturnaround.jrebel.client.spi.JRebelClientAdapter;

public class Property {

  private final ListenerList listeners = new ListenerList();
  private String key;
  private String value;

  public Property(String k, String v) {
    key = k;
    value = v;
  }

  public void addPropertyChangedListener(IPropertyChangedListener listener) {
    listeners.add(listener);
  }

  public String getKey() {
    return key;
  }

  public String getValue() {
    return value;
  }

  public void notifyListeners() {
    List list = listeners.getListeners();
    for (Iterator i = list.iterator(); i.hasNext();) {
      IPropertyChangedListener listener = (IPropertyChangedListener)i.next();
      // A failing listener is reported through the client adapter and the rest are still notified.
      try {
        listener.propertyChanged(this);
      } catch (Exception e) {
        JRebelClientAdapter.getInstance().error(e);
      }
    }
  }

  public void removePropertyChangedListener(IPropertyChangedListener listener) {
    listeners.remove(listener);
  }

  public void setKey(String key) {
    this.key = key;
    notifyListeners();
  }

  public void setValue(String value) {
    this.value = value;
    notifyListeners();
  }

  /**
   * Formats as "key=value", e.g. key "a" and value "1" give "a=1".
   */
  public String toString() {
    return key + "=" + value;
  }

}
