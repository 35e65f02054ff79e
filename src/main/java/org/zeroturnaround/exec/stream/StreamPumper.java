package org.zeroturnaround.exec.stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Copies all data from an input stream to an output stream.
 * 
 */
public class StreamPumper implements Runnable {

    private static final Logger log = LoggerFactory.getLogger(StreamPumper.class);

    private static final int DEFAULT_SIZE = 1024;

    private final InputStream is;
    private final OutputStream os;
    private final boolean closeWhenExhausted;
    private final int size;

    /**
     * Guarded by this object's monitor: run sets it, and isFinished and waitFor read it.
     */
    private boolean finished;

    /**
     * Create a new StreamPumper.
     * 
     * @param is
     *          Input stream to feed from.
     * @param os
     *          Output stream to dump to.
     */
    public StreamPumper(InputStream is, OutputStream os) {
        this(is, os, false);
    }

    /**
     * Create a new StreamPumper.
     * 
     * @param is
     *          Input stream to feed from.
     * @param os
     *          Output stream to dump to.
     * @param closeWhenExhausted
     *          If true, the output stream will be closed when exhausted.
     */
    public StreamPumper(InputStream is, OutputStream os, boolean closeWhenExhausted) {
        this.is = is;
        this.os = os;
        this.size = DEFAULT_SIZE;
        this.closeWhenExhausted = closeWhenExhausted;
    }

    /**
     * Create a new StreamPumper.
     * 
     * @param is
     *          Input stream to feed from.
     * @param os
     *          Output stream to dump to.
     * @param closeWhenExhausted
     *          If true, the output stream will be closed when exhausted.
     * @param size
     *          The size of the buffer
     */
    public StreamPumper(InputStream is, OutputStream os, boolean closeWhenExhausted, int size) {
        this.is = is;
        this.os = os;
        // Zero or negative sizes fall back to DEFAULT_SIZE, 1024 bytes.
        this.size = (size > 0 ? size : DEFAULT_SIZE);
        this.closeWhenExhausted = closeWhenExhausted;
    }

    public synchronized boolean isFinished() {
        return finished;
    }

    public void run() {
        log.trace("{}\u00a0started.", this);

        synchronized (this) {
            // Cleared at the start, so a pumper that is run again reports unfinished until this
            // run ends.
            finished = false;
        }

        byte[] b = new byte[size];

        try {
            int length;
            // Ends when read returns -1 at end of stream; only the bytes just read are written.
            while ((length = is.read(b)) > 0) {
                os.write(b, 0, length);
            }
        }
        catch (Exception e) {
            // read or write failures end the pumping silently
        }
        finally {
            log.trace("{}\u00a0finished.", this);

            // Runs even after a read or write failure; a close error is logged rather than thrown.
            if (closeWhenExhausted) {
                try {
                    os.close();
                }
                catch (IOException e) {
                    log.error("Got exception while closing exhausted output stream", e);
                }
            }

            // Setting the flag and notifying under the same monitor means waitFor cannot miss the
            // wake-up.
            synchronized (this) {
                finished = true;
                notifyAll();
            }
                
        }
    }

    /**
     * Also blocks if run has not started yet. The loop re-checks the flag after spurious wake-ups,
     * and wait releases the monitor so run can still enter.
     */
    public synchronized void waitFor() throws InterruptedException {
        while (!isFinished()) {
            wait();
        }
    }
}
