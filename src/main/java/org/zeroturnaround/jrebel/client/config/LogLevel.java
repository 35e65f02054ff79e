/*
 * Maps the rebel.log property to a level, matching case-insensitively; any unmatched value,
 * including null, yields OFF.
 */
package org.zeroturnaround.jrebel.client.config;

public enum LogLevel {
  OFF("false"),
  DEBUG("true"),
  TRACE("trace");
  

  public final String propertyValue;

  private LogLevel(String propertyValue) {
    this.propertyValue = propertyValue;
  }

  public static LogLevel fromPropertyValue(String value) {
    for (LogLevel level : values()) {
      if (level.propertyValue.equalsIgnoreCase(value)) {
        return level;
      }
    }
    return OFF;
  }
}
