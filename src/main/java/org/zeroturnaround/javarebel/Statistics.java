package org.zeroturnaround.javarebel;

/**
 * The JRebel statistics interface.
 * 
 */
public interface Statistics {

  /**
   * @return the number of redeploys in the last 30 days
   */
  int redeployCountLast30Days();

  /**
   * @return the number of redeploys in the last 365 days
   */
  int redeployCountLast365Days();

  int historyLengthInDays();

  /**
   * Measured in seconds as a float, not milliseconds.
   */
  float redeployLengthInSeconds();

  /**
   * Reports an exception.
   * 
   * @param exception
   * @param appServer
   * @param description
   */
  void reportError(Throwable exception, String appServer, String description);

  /**
   * Reports a used container.
   * @param appServer
   * @param type
   */
  public void reportUsedContainer(String appServer, String type);

  public String[][] getUsedContainers();

  /**
   * Empties what reportUsedContainer recorded, so getUsedContainers then reflects only later
   * reports.
   */
  public void clearUsedContainers();
}
