/*
 * Option holding a single value with no separate default: every getter returns that value and
 * isDefault is always true. setValue rejects changes through the IOption interface, while
 * forceSetValue replaces the value and notifies listeners.
 */
package org.zeroturnaround.common.options;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zeroturnaround.common.ListenerList;

/**
 * Non-changeable option
 */
public class ReadOnlyOption implements IOption {

  private static final Logger log = LoggerFactory.getLogger(ReadOnlyOption.class);

  private Object value;
  private ListenerList listeners = new ListenerList();

  public ReadOnlyOption(Object value) {
    this.value = value;
  }

  public void addValueChangedListener(IValueChangedListener listener) {
    this.listeners.add(listener);
  }

  public void forceSetValue(Object value) {
    this.value = value;
    // Listeners are notified unconditionally, even when the new value equals the old one.
    notifyListeners();
  }

  public Object getDefaultValue() {
    return value;
  }

  public Object getValue() {
    return value;
  }

  public Object getValueOrDefault() {
    return value;
  }

  public boolean isDefault() {
    return true;
  }

  /**
   * Notifies registered listeners about value change
   */
  public void notifyListeners() {
    for (IValueChangedListener listener : (List<IValueChangedListener>) this.listeners.getListeners()) {
      // A failing listener is logged and skipped, so the remaining listeners still run.
      try {
        listener.valueChanged(this);
      } catch (Exception e) {
        log.error(e.getMessage(), e);
      }
    }
  }

  public void removeValueChangedListener(IValueChangedListener listener) {
    this.listeners.remove(listener);
  }

  public void setValue(Object o) {
    throw new UnsupportedOperationException();
  }

}
