/*
 * String option that loads its named property, using the default value as the Properties fallback
 * when the property is absent.
 */
package org.zeroturnaround.common.options;

import java.util.Properties;

/**
 * String option
 */
public class StringOption extends Option {

  protected StringOption(String name, String defaultValue, String valueIfNotSet) {
    super(name, defaultValue, valueIfNotSet);
  }

  public void loadFrom(Properties properties) {
    setValue(properties.getProperty(name, (String)getDefaultValue()));
  }
}
