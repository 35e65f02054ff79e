/*
 * Presents another option's value through a two-way transform: reads pass the underlying value
 * through apply, and writes pass through unapply before reaching the underlying option. At
 * construction it registers itself as a listener on the underlying option, then relays each change
 * to its own listeners with itself as the source.
 */
package org.zeroturnaround.common.options;

import java.util.List;

import org.zeroturnaround.common.ListenerList;

/**
 * Option that computes on the fly
 */
public abstract class ComputedOption implements IOption, IValueChangedListener {

  private IOption underlying;
  private ListenerList listeners = new ListenerList();

  public ComputedOption(IOption underlying) {
    this.underlying = underlying;
    this.underlying.addValueChangedListener(this);
  }

  public void addValueChangedListener(IValueChangedListener listener) {
    this.listeners.add(listener);
  }

  public abstract Object apply(Object value);

  public Object getDefaultValue() {
    return apply(this.underlying.getDefaultValue());
  }

  public Object getValue() {
    return apply(this.underlying.getValue());
  }

  public Object getValueOrDefault() {
    Object value = getValue();
    return value == null ? getDefaultValue() : value;
  }

  /**
   * Delegated to the underlying option rather than recomputed from the transformed values.
   */
  public boolean isDefault() {
    return underlying.isDefault();
  }

  public void removeValueChangedListener(IValueChangedListener listener) {
    this.listeners.remove(listener);
  }

  public void setValue(Object value) {
    this.underlying.setValue(unapply(value));
  }

  public abstract Object unapply(Object value);

  /**
   * The option argument is ignored, and listeners always receive this computed option.
   */
  public void valueChanged(IOption option) {
    for (IValueChangedListener listener : (List<IValueChangedListener>) this.listeners.getListeners()) {
      listener.valueChanged(this);
    }
  }
}
