/*
 * Boolean option whose loadFrom reads its named property and falls back to the default value when
 * the property is absent.
 */
package org.zeroturnaround.common.options;

import java.util.Properties;

/**
 * Boolean option
 */
public class BooleanOption extends Option {

  protected BooleanOption(String name, Boolean defaultValue, Boolean valueIfNotSet) {
    super(name, defaultValue, valueIfNotSet);
  }

  public void loadFrom(Properties properties) {
    String value = properties.getProperty(name);
    if (value == null) {
      setValue(((Boolean) getDefaultValue()).booleanValue());
    } else {
      // Only the exact text "true" yields true, so "TRUE" or "yes" give false.
      setValue("true".equals(value));
    }
  }

}
