/*
 * Read-only base for options backed by a JRebelConfiguration custom property. Subclasses turn the
 * stored string from getStringValue into a typed getValue, and this class adds default handling on
 * top. Listener registration is not supported and throws.
 */
package org.zeroturnaround.jrebel.client.config;

import org.zeroturnaround.common.options.IOption;
import org.zeroturnaround.common.options.IValueChangedListener;

public abstract class CustomPropertyOption implements IOption {

  private final JRebelConfiguration config;

  protected final String key;

  private final Object defaultValue;

  public CustomPropertyOption(JRebelConfiguration config, String key, Object defaultValue) {
    this.config = config;
    this.key = key;
    this.defaultValue = defaultValue;
  }

  public static IOption boolWithDefault(JRebelConfiguration config, String key, boolean defaultValue) {
    return new CustomPropertyBoolean(config, key, defaultValue);
  }

  @Override
  public void addValueChangedListener(IValueChangedListener listener) {
    throw new UnsupportedOperationException();
  }

  @Override
  public Object getDefaultValue() {
    return defaultValue;
  }

  protected String getStringValue() {
    return config.getCustomProperty(key);
  }

  @Override
  public Object getValueOrDefault() {
    Object val = getValue();
    // A null value means the property is unset; for example, a missing key with default true
    // yields true.
    return (val == null) ? defaultValue : val;
  }

  @Override
  public boolean isDefault() {
    Object val = getValue();
    // An unset value with a null default counts as default, and so does an explicit value equal to
    // the default.
    return (val == null && defaultValue == null) || (val != null && val.equals(defaultValue));
  }

  @Override
  public void removeValueChangedListener(IValueChangedListener listener) {
    throw new UnsupportedOperationException();
  }

}
