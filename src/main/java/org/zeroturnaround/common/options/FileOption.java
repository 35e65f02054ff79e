/*
 * File option that loads its named property as a File, or the default value when the property is
 * absent.
 */
package org.zeroturnaround.common.options;

import java.io.File;
import java.util.Properties;

/**
 * File option
 */
public class FileOption extends Option {

  protected FileOption(String name, File defaultValue, File valueIfNotSet) {
    super(name, defaultValue, valueIfNotSet);
  }

  public void loadFrom(Properties properties) {
    String value = properties.getProperty(name);
    if (value == null) {
      setValue(getDefaultValue());
    } else {
      setValue(new File(value));
    }
  }

}
