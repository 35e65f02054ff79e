package org.zeroturnaround.javarebel;

/**
 * Interface for sending notification to IDE.
 * 
 */
public interface Notifier {

  /**
   * Marker interfaces with no members. Level and type values pass through notify as opaque
   * objects.
   */
  public static interface IDENotificationLevel {
  }
  
  public static interface IDENotificationType {
  }
  
  /**
   * Warn the user in the IDE.
   * @param title
   * @param error
   */
  public void notify(String title, String error, IDENotificationLevel level, IDENotificationType type);
  
  public void info(String error);
  public void warn(String error);
  public void error(String error);
  public void debug(String string);
  

}
