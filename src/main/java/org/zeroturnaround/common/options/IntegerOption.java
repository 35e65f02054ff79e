/*
 * Integer option that parses its named property with Integer.valueOf, or uses the default value
 * when the property is absent.
 */
package org.zeroturnaround.common.options;

import java.util.Properties;

/**
 * Integer option
 */
public class IntegerOption extends Option {

  protected IntegerOption(String name, Integer defaultValue, Integer valueIfNotSet) {
    super(name, defaultValue, valueIfNotSet);
  }

  public void loadFrom(Properties properties) {
    String value = properties.getProperty(name);
    if (value == null) {
      setValue(getDefaultValue());
    } else {
      // Non-numeric text such as "abc" throws NumberFormatException out of loadFrom.
      setValue(Integer.valueOf(value));
    }
  }
}
