package org.zeroturnaround.common.options;

import java.io.File;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zeroturnaround.common.ListenerList;

/**
 * Saves an option in application
 */
public abstract class Option implements IOption {

  private final static Logger log = LoggerFactory.getLogger(Option.class);

  private final Object defaultValue;
  private boolean writeDefault = false;
  private Object value;
  private ListenerList listeners = new ListenerList();
  protected final String name;

  /**
   * value starts as defaultValue, while the field defaultValue takes valueIfNotSet. isDefault and
   * loadFrom compare against or fall back to the latter.
   */
  protected Option(String name, Object defaultValue, Object valueIfNotSet) {
    this.name = name;
    this.value = defaultValue;
    this.defaultValue = valueIfNotSet;
  }

  /**
   * Reads boolean option from properties file. Return default value if property is not set or null.
   *
   * @param name
   * @param valueIfNotSet if value is not set then value is used
   * @return new instance of option
   */
  public static Option boolWithDefault(String name, Boolean valueIfNotSet) {
    // Initial and stored default are the same, so a new option reports isDefault() as true.
    return new BooleanOption(name, valueIfNotSet, valueIfNotSet);
  }

  /**
   * Returns file option with default value null and valueIfNotSet null
   *
   * @param name
   */
  public static Option file(String name) {
    // Both initial value and default are null, so getValueOrDefault() returns null until a value
    // is set.
    return new FileOption(name, null, null);
  }

  /**
   * Reads file option from properties file. Return default file if property is not set or null.
   *
   * @param name
   * @param valueIfNotSet if value is not set then value is used
   * @return new instance of option
   */
  public static Option fileWithDefault(String name, final File valueIfNotSet) {
    return new FileOption(name, valueIfNotSet, valueIfNotSet);
  }

  /**
   * Reads file option from properties file. Return default file if property is not set or null.
   * The difference is the default value is written to the properties file.
   *
   * @param name
   * @param valueIfNotSet if value is not set then value is used
   * @return new instance of option
   */
  public static Option fileWithDefaultForceSave(String name, final File valueIfNotSet) {
    // Unlike the base saveIn, the key is always written. valueIfNotSet must be non-null because
    // toString is called on it.
    return new FileOption(name, valueIfNotSet, valueIfNotSet) {

      @Override
      public void saveIn(Properties properties) {
        // A null value or one equal to the default writes the default.
        if (isDefault() || getValue() == null) {
          properties.put(name, ((File) getDefaultValue()).toString());
        } else {
          properties.put(name, ((File) getValue()).toString());
        }
      }};
  }
  /**
   * Reads integer option from properties file. Return default value if property is not set or null.
   *
   * @param name
   * @param valueIfNotSet if value is not set then value is used
   * @return new instance of option
   */
  public static Option intWithDefault(String name, Integer valueIfNotSet) {
    return new IntegerOption(name, valueIfNotSet, valueIfNotSet);
  }

  /**
   * Creates read-only option
   *
   * @param o
   * @return new instance of option
   */
  public static ReadOnlyOption readOnly(Object o) {
    return new ReadOnlyOption(o);
  }

  /**
   * Reads string option from properties file. Return default value if property is not set or null.
   *
   * @param name
   * @param valueIfNotSet if value is not set then value is used
   * @return new instance of option
   */
  public static Option stringWithDefault(String name, String valueIfNotSet) {
    return new StringOption(name, valueIfNotSet, valueIfNotSet);
  }

  public void addValueChangedListener(IValueChangedListener listener) {
    this.listeners.add(listener);
  }

  public Object getDefaultValue() {
    return this.defaultValue;
  }

  public String getName() {
    return this.name;
  }

  public Object getValue() {
    return value;
  }

  public Object getValueOrDefault() {
    return this.value != null ? this.value : this.defaultValue;
  }

  public String getValueOrDefaultAsString() {
    Object value = getValueOrDefault();
    return value == null ? null : value.toString();
  }

  public boolean getWriteDefault() {
    return this.writeDefault;
  }

  public boolean isDefault() {
    // Null-safe equality: two nulls count as default, and a null value with a non-null default
    // does not.
    return ((value == null && defaultValue == null) || (value != null && value.equals(defaultValue)));
  }

  /**
   * Loads option value from properties.
   *
   * @param p
   */
  public abstract void loadFrom(Properties p);

  /**
   * Notifies registered listeners about value change
   */
  public void notifyListeners() {
    // Each listener's exception is logged and does not stop the remaining listeners.
    for (IValueChangedListener listener : (List<IValueChangedListener>) this.listeners.getListeners()) {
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

  /**
   * Saves option into config
   *
   * @param p
   */
  public void saveIn(Properties p) {
    // Reads as (!writeDefault && isDefault()) || value == null. A null value is always removed,
    // even with writeDefault set. With value equal to the default, the key is removed unless
    // writeDefault is true.
    if (!this.writeDefault && isDefault() || value == null) {
      p.remove(this.name);
    } else {
      p.put(this.name, this.value.toString());
    }
  }

  /**
   * Sets the value of this option and invokes all its listeners in case the new value is different from previous.
   *
   * @param value
   */
  public void setValue(Object value) {
    Object oldValue = this.value;
    // Assigned before notifying so listeners reading getValue() see the new value.
    this.value = value;
    // Listeners run only when the value changes by equals; null to null or an equal value triggers
    // nothing.
    if ((oldValue == null && value != null) || (oldValue != null && !oldValue.equals(value))) {
      notifyListeners();
    }
  }

  /**
   * Controls if default value is written to config.
   * By default value is not written to config.
   *
   * @param writeDefault
   */
  public void setWriteDefault(boolean writeDefault) {
    this.writeDefault = writeDefault;
  }

}
