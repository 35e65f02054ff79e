/*
 * Declares file-watching operations: adding and removing file listeners, deferring listener
 * registration until a later flush, and registering or removing file system monitors.
 */
package org.zeroturnaround.javarebel;

import java.io.File;

/**
 * Represents an integration to a file system monitoring facility.
 * 
 */
public interface ResourceIntegration {

  boolean isEnabled();
  
  boolean addFileListener(File f, FileEventListener listener);
  
  void removeFileListener(FileEventListener listener);
  
  public void delayRegisteringListeners();
  public void registerDelaydListeners();
  
  void registerFileSystemMonitor(FileSystemMonitor fsMonitor);
  void removeFileSystemMonitor(FileSystemMonitor fsMonitor);
  
  
}
