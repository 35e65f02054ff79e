/*
 * Reports progress of named sub-tasks. NONE is a no-op implementation that ignores notices and
 * runs each long-running task directly on the calling thread, passing itself as the monitor.
 */
package org.zeroturnaround.jrebel.client.spi;

/**
 * A fairly generic progress monitoring mechanism.
 *
 */
public interface ProgressMonitor {

    /**
     * A Do nothing NOP version.
     */
    static final ProgressMonitor NONE = new ProgressMonitor() {

        public void done() {
            // do-nothing
        }

        public void subTask(String name) {
            // do-nothing
        }

        public <T> T syncExecLongRunningSubTask(String name, Task<T> task) {
            return task.run(this);
        }
    };

    public static interface Task<T> {

        public T run(ProgressMonitor pm);
    }

    void done();

    void subTask(String name);

    <T> T syncExecLongRunningSubTask(String name, Task<T> task);
}
