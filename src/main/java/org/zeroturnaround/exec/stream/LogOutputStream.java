package org.zeroturnaround.exec.stream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An <code>OutputStream</code> that redirects written data to a logging
 * subsystem, one line at a time.
 * 
 */
public abstract class LogOutputStream extends OutputStream {

    /**
     * Line terminator bytes.
     */
    private final static int CR = 13;
    private final static int LF = 10;

    /**
     * The default number of bytes in the buffer. =132
     */
    private static final int INTIAL_SIZE = 132;

    /**
     * The internal buffer where data is stored until a new line is detected.
     */
    private final ByteArrayOutputStream buffer;

    /**
     * True right after a CR, so the LF of a CRLF pair does not emit a second, empty line; it
     * carries over between write calls.
     */
    private boolean skip;

    /**
     * Create the log stream.
     */
    public LogOutputStream() {
        buffer = new ByteArrayOutputStream(INTIAL_SIZE);
        skip = false;
    }

    /**
     * Closes the stream. This triggers writing of the buffer to the output.
     * 
     * @throws IOException
     *           if an I/O error occurs.
     */
    @Override
    public void close() throws IOException {
        // A trailing line without a terminator is emitted here; an empty buffer emits nothing.
        if (buffer.size() > 0) {
            processBuffer();
        }
        super.close();
    }

    /**
     * Write all remaining bytes from the buffer.
     */
    @Override
    public void flush() {
        // As in close, pending text becomes a line even without a terminator, so its later
        // continuation arrives as a separate line.
        if (buffer.size() > 0) {
            processBuffer();
        }
    }

    /**
     * Logs the current buffer content and reset the buffer for further output.
     */
    protected void processBuffer() {
        // toString decodes with the platform default charset; reset empties the buffer for the
        // next line.
        processLine(buffer.toString());
        buffer.reset();
    }

    /**
     * Logs a single log entry to the loggin system.
     * 
     * @param message
     *          The string message which will be written to the log.
     */
    protected abstract void processLine(String message);

    /**
     * Writes a byte to the output stream. This method flushes the output stream
     * if a CR or LF is detected.
     * 
     * @param cc
     *          The byte to write.
     */
    @Override
    public void write(int cc) {
        byte c = (byte) cc;
        // Each terminator ends a line unless it directly follows a CR: "a\r\nb\n" gives "a" and
        // "b", while "a\n\n" gives "a" and an empty line.
        if (c == LF || c == CR) {
            if (!skip) {
                processBuffer();
            }
        }
        else {
            buffer.write(cc);
        }
        // Any other byte written here clears the flag, so only the byte right after a CR can be
        // swallowed.
        skip = (c == CR);
    }

    /**
     * Writes bytes to the output stream. This method flushes the output stream
     * when a CR or LF is detected. <p> Characters written are added to the buffer.
     * 
     * @param b
     *          Data to be written.
     * @param off
     *          Start offset within the array.
     * @param len
     *          Number of characters to write.
     */
    @Override
    public void write(byte b[], int off, int len) {
        // Runs without terminators are copied in bulk; each terminator goes through write(int), so
        // CR/LF handling matches the single-byte path.
        int offset = off;
        int blockStartOffset = offset;
        int remaining = len;

        while (remaining > 0) {

            while (remaining > 0 && b[offset] != LF && b[offset] != CR) {
                offset++;
                remaining--;
            }
            int blockLength = offset - blockStartOffset;
            if (blockLength > 0) {
                buffer.write(b, blockStartOffset, blockLength);
                skip = false;
            }

            // b[offset] widens from byte to int, so this calls write(int), not an array overload.
            while (remaining > 0 && (b[offset] == LF || b[offset] == CR)) {
                // get all consequent EOL's
                write(b[offset]);
                offset++;
                remaining--;
            }
            blockStartOffset = offset;
        }
    }
}
