package org.zeroturnaround.exec;

import java.io.UnsupportedEncodingException;

/**
 * Exit value and, when it was read, the standard output of a finished process.
 */
public class ProcessResult {

  private final int exitValue;

  private final byte[] output;

  public ProcessResult(int exitValue, byte[] output) {
    this.exitValue = exitValue;
    this.output = output;
  }

  public int exitValue() {
    return exitValue;
  }

  public byte[] output() {
    return output;
  }

  public String outputString(String charsetName) throws UnsupportedEncodingException {
    return new String(output, charsetName);
  }

}
