package org.zeroturnaround.javarebel;

import java.io.File;

/**
 * Listener interface for file add, remove, change events
 */
public interface FileEventListener {
    /**
     * Callback that notifies about file addition
     * 
     * @param file file that was added
     */
    void onFileAdd(File file);

    /**
     * Callback that notifies about file change
     * 
     * @param file file that was changed
     */
    void onFileChange(File file);
    
    /**
     * Callback that notifies about a file marked dirty
     * 
     * @param file file that was dirty
     */
    void onFileDirty(File file);

    /**
     * Callback that notifies about file removal
     * 
     * @param file file that was removed
     */
    void onFileRemove(File file);

    /**
     * FileEventAdapter answers false here; extending it lets an implementation override only the
     * callbacks it needs.
     */
    boolean isRecursive();
    
    /**
     * Something went wrong.
     */
    void onFailure();

}
