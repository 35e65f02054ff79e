package org.zeroturnaround.javarebel;

/**
 * Classes that are interested in listening to the class loading/reloading
 * process.
 */
public interface ClassEventListener {
  /**
   * Reference values for priority(). Interface fields are implicitly public static final, so these
   * are constants compiled into callers.
   */
  static int PRIORITY_CORE = 1000000;
  static int PRIORITY_DEFAULT = 0;
  static int PRIORITY_WEB = -1000000;

  /**
   * Indicates that class is loaded first time
   */
  static int EVENT_LOADED = 0;

  /**
   * Indicates that class is reloaded because of in file change
   */
  static int EVENT_RELOADED = 1;

  /**
   * Indicates that class is reloaded because it's dependency reloaded
   */
  static int EVENT_DEPENDENCY_RELOADED = 2;

  /**
   * Priority of the listener.
   * 
   * @return Returns numeric listener priority
   */
  int priority();

  /**
   * Callback that gets triggered on class event.
   * 
   * @param eventType
   *          Type of the event
   * @param clazz
   *          Class, that the event refers to
   */
  void onClassEvent(int eventType, Class clazz);
}
