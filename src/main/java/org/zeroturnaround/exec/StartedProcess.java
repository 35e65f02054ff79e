package org.zeroturnaround.exec;

import java.util.concurrent.Future;

/**
 * Handy structure which keeps the process and the future till the process finishes.
 */
public class StartedProcess {

    private final Process process;
    private final Future future;

    /**
     * Only stores the two references; this class never waits on the future or touches the process.
     */
    public StartedProcess(Process process, Future future) {
        this.process = process;
        this.future = future;
    }

    public Future future() {
        return future;
    }

    public Process process() {
        return process;
    }

}
