/*
 * Drains an input stream on its own daemon thread. Each line is stored with a '\n' appended, and
 * other threads can read a snapshot of the text so far. The thread starts only when
 * startProcessing is called.
 */
package com.talnolio.serversetup.cli.utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * A class that runs and grabs any output from an InputStream and stores
 * it in a StringBuilder.
 */
public final class InputStreamConsumer implements Runnable {

    private final BufferedReader inStream;
    /**
     * Guarded by its own monitor, because the reader thread appends to it while callers read it.
     */
    private final StringBuilder buffer = new StringBuilder(256);

    private final Thread theThread;

    public InputStreamConsumer(InputStream input) {
        this.inStream = new BufferedReader(new InputStreamReader(input));
        theThread = new Thread(this, "InputConsumer" + "Thread");
        // As a daemon, this thread does not keep the JVM running while it waits on a stream that
        // is still open.
        theThread.setDaemon(true);
    }

    public final String getOutputAsString() {
        synchronized (buffer) {
            return buffer.toString();
        }
    }

    @Override
    public final void run() {
        // An interrupt is seen only between lines, so a blocked readLine keeps waiting until input
        // arrives or the stream ends.
        while (!Thread.currentThread().isInterrupted()) {
            try {
                String line = inStream.readLine();
                // A null line means end of stream, which ends the thread normally.
                if (line == null) {
                    break;
                }
                synchronized (buffer) {
                    buffer.append(line).append('\n');
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                break;
            }
        }
    }

    /**
     * Calling this a second time makes Thread.start throw IllegalThreadStateException.
     */
    public final void startProcessing() {
        theThread.start();
    }
}
