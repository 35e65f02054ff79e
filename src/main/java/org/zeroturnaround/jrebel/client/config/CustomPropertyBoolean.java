/*
 * Boolean option read from a configuration custom property: only the exact string "true" is true,
 * any other stored value is false, and a missing property gives null.
 */
package org.zeroturnaround.jrebel.client.config;

public class CustomPropertyBoolean extends CustomPropertyOption {

  public CustomPropertyBoolean(JRebelConfiguration config, String key, Boolean defaultValue) {
    super(config, key, defaultValue);
  }

  @Override
  public Boolean getValue() {
    String val = getStringValue();
    return (val != null) ? "true".equals(val) : null;
  }

  public void setValue(Boolean value) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setValue(Object value) {
    // The Object setter casts and delegates, so it ends in an exception either way.
    this.setValue((Boolean) value);
  }

}
