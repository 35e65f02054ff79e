package org.zeroturnaround.exec.stream;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 
 * A simple abstraction to connect the I/O streams of the process to the caller.
 * The implementation must start processing the streams after start() method is
 * called.
 * 
 */
public interface ExecuteStreamHandler {

    void setProcessOutputStream(InputStream is);

    void setProcessErrorStream(InputStream is);

    void setProcessInputStream(OutputStream os);

    /**
     * The three setters supply the process streams first; per the contract above, pumping must
     * begin only once this is called.
     */
    void start();

    void stop();
}
