package org.zeroturnaround.exec.listener;

import org.zeroturnaround.exec.ProcessExecutor;

/**
 * For receiving notification about the lifecycle of a process.
 */
public abstract class ProcessListener {

    /**
     * Every callback is empty, so a subclass overrides only the events it needs.
     */
    public void afterStart(Process process, ProcessExecutor executor) {
    }

    public void afterStop(Process process) {
    }

    public void beforeStart(ProcessExecutor executor) {
    }

}
