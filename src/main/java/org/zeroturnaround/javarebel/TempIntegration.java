package org.zeroturnaround.javarebel;

import java.io.File;

/**
 * A vehicle for temp directory operations.
 * 
 */
public interface TempIntegration {
    
  /**
   * Add a new cleaner.
   * 
   * @param runnable the cleaning code
   */
  void addCleaner(Runnable runnable);
  
  /**
   * Get the temporary directory JRebel uses for current VM instance.
   * 
   * @return the temporary directory for current VM instance
   */
  File getRunTemp();

  /**
   * Get the temporary directory JRebel uses for the current JRebel version.
   * 
   * @return the temporary directory for current JRebel version
   */
  File getRebelVersionTemp();
  
  /**
   * Request a named temporary directory.
   * @param name name of the child directory
   * @return the named temporary directory
   */
  File getTempDir(String name);

  /**
   * Request a temporary directory for the specified directory.
   * 
   * @param directory specified directory
   * @return the temporary directory
   */
  File getTempDir(File directory);

}
