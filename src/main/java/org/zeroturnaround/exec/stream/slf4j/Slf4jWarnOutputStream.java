/*
 * Hands each complete line gathered by the parent stream to the given slf4j logger at warn level.
 */
package org.zeroturnaround.exec.stream.slf4j;

import org.slf4j.Logger;
import org.zeroturnaround.exec.stream.LogOutputStream;

/**
 * Logs inputs line by line using slf4j.Logger
 * 
 */
public class Slf4jWarnOutputStream extends LogOutputStream {

    private final Logger log;

    public Slf4jWarnOutputStream(Logger log) {
        this.log = log;
    }

    protected void processLine(String message) {
        log.warn(message);
    }
}
