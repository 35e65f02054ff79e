package org.zeroturnaround.javarebel;

import java.io.File;
import java.util.Set;

/**
 * A source is a jar or zip reached through getFile, or a directory reached through getDir, as
 * isJar and isDir report.
 */
public interface RebelSource {

  /**
   * @return the file of this class source, if it is defined in jar or zip
   */
  File getFile();

  /**
   * @return the root directory for this class source
   */
  File getDir();
  
  boolean hasPatterns();
  
  boolean acceptPath(String name);
  
  boolean isJar();
  
  boolean isDir();

  /**
   * @return the path list of all files
   */
  Set getAllPaths();

}
