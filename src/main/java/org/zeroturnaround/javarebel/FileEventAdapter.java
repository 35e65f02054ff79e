package org.zeroturnaround.javarebel;

import java.io.File;

/**
 * Event adapter for file add, remove and change events
 */
public class FileEventAdapter implements FileEventListener {

    /**
     * Callback that notifies about file addition
     * 
     * @param file file added
     */
    public void onFileAdd(File file) {
    }
    
    /**
     * Callback that notifies about file dirty
     * 
     * @param file file marked dirty
     */
    public void onFileDirty(File file) {
    }

    /**
     * Callback that notifies about file change
     * 
     * @param file file that changed
     */
    public void onFileChange(File file) {
    }

    /**
     * Callback that notifies about file removal
     * 
     * @param file file removed
     */
    public void onFileRemove(File file) {
    }

    /**
     * Answers false unless a subclass overrides it.
     */
    public boolean isRecursive() {
        return false;
    }

    /**
     * Failures are ignored by default, like every event callback in this adapter.
     */
    public void onFailure() {
    }

}
