/*
 * Collects a command, extra environment variables and output settings through chained setters that
 * return this, and then runs the process with execute. execute starts the process, closes its
 * standard input and hands standard output and standard error to two StreamPumper threads.
 * Standard output is kept in memory only when readOutput was set; standard error goes to
 * redirectError, which discards it by default. command must be set before execute, because execute
 * uses its first element to name the threads.
 */
package org.zeroturnaround.exec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.apache.commons.io.output.NullOutputStream;
import org.zeroturnaround.exec.stream.StreamPumper;

/**
 * Runs an external process and waits for it. Any exit value is accepted.
 */
public class ProcessExecutor {

  private List<String> command;

  private final Map<String, String> environment = new HashMap<String, String>();

  private boolean readOutput;

  private OutputStream redirectError = NullOutputStream.INSTANCE;

  /**
   * The given variables are added to those this process inherits.
   */
  public ProcessExecutor environment(Map env) {
    environment.putAll(env);
    return this;
  }

  public ProcessExecutor command(String... command) {
    this.command = Arrays.asList(command);
    return this;
  }

  /**
   * With true, the standard output is kept in the ProcessResult; otherwise it is discarded.
   */
  public ProcessExecutor readOutput(boolean readOutput) {
    this.readOutput = readOutput;
    return this;
  }

  public ProcessExecutor redirectError(OutputStream err) {
    this.redirectError = err;
    return this;
  }

  public ProcessResult execute() throws IOException, InterruptedException, TimeoutException {
    ProcessBuilder builder = new ProcessBuilder(command);
    builder.environment().putAll(environment);
    Process process = builder.start();
    // Closing standard input at once gives a child that reads it end of input instead of a wait.
    process.getOutputStream().close();

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    StreamPumper outPumper = new StreamPumper(process.getInputStream(), readOutput ? out : NullOutputStream.INSTANCE);
    StreamPumper errPumper = new StreamPumper(process.getErrorStream(), redirectError);
    Thread outThread = new Thread(outPumper, "exec stdout " + command.get(0));
    Thread errThread = new Thread(errPumper, "exec stderr " + command.get(0));
    outThread.start();
    errThread.start();
    try {
      int exitValue = process.waitFor();
      // Both pumper threads are joined after the process exits, so out holds all of the output
      // before toByteArray reads it.
      outThread.join();
      errThread.join();
      return new ProcessResult(exitValue, out.toByteArray());
    } finally {
      // This also runs when waitFor or join is interrupted.
      process.destroy();
    }
  }

}
