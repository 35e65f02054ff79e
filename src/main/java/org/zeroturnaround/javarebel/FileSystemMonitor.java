package org.zeroturnaround.javarebel;

import java.io.File;

/**
 * File-system monitor interface.
 */
public interface FileSystemMonitor {
    
    /**
     * Returns the priority of this file-system monitor.
     */
    int getPriority();
    /**
     * Implementations must use these names exactly as spelled here, or they will not compile as
     * implementations of this interface.
     */
    String getSystemParamterName();
    void delayRegisteringListeners();
    boolean registerDelaydListeners();
    void init(File vendor);
    boolean register(File dir, FileEventListener listener);
    boolean unregister(FileEventListener listener);
    void destroy();
}
