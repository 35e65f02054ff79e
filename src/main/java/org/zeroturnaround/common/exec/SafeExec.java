/*
 * Runs an external command through the zt-exec ProcessExecutor and packages its exit code,
 * standard output and standard error into a result object. exec decodes stdout as text, while
 * execBinOut keeps it as raw bytes. Both collect stderr in an in-memory buffer and decode it with
 * the instance charset, or with the platform default when that is null. The static execute helpers
 * use a null charset and an empty environment.
 */
package org.zeroturnaround.common.exec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.zeroturnaround.exec.InvalidExitValueException;
import org.zeroturnaround.exec.ProcessExecutor;
import org.zeroturnaround.exec.ProcessResult;

/**
 * A wrapper for the exec library.
 */
public class SafeExec {

  /**
   * Used when callers give no environment, so no variables are added for the child process.
   */
  public static final Map EMPTY_ENV = Collections.emptyMap();

  /**
   * Null means the platform default charset decodes both streams.
   */
  private final String charset;

  public SafeExec(String charset) {
    this.charset = charset;
  }

  public static ExecResult execute(final Map env, final String... command) throws IOException {
    return new SafeExec(null).exec(env, command);
  }

  public static ExecResult execute(final String... command) throws IOException {
    return execute(EMPTY_ENV, command);
  }

  private ExecResult mapResult(ProcessResult in, ByteArrayOutputStream err) throws UnsupportedEncodingException {
    return new ExecResult(
      in.exitValue(),
      in.outputString(charset != null ? charset : Charset.defaultCharset().name()),
      charset != null ? err.toString(charset) : err.toString()
    );
  }

  private BinExecResult mapResultBinOut(ProcessResult in, ByteArrayOutputStream err) throws UnsupportedEncodingException {
    return new BinExecResult(
      in.exitValue(),
      in.output(),
      charset != null ? err.toString(charset) : err.toString()
    );
  }

  public ExecResult exec(final Map env, final String... command) throws IOException {
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    ExecResult res;
    try {
      // Stderr is redirected into err rather than read into the result, so mapResult pulls it from
      // err after the process ends.
      res = mapResult(new ProcessExecutor().environment(env).command(command).readOutput(true).redirectError(err).execute(), err);
    } catch (InvalidExitValueException e) {
      // The exception carries the finished process result, so a rejected exit code still yields an
      // ExecResult with its output.
      res = mapResult(e.result(), err);
    } catch (InterruptedException e) {
      throw new IOException(e.getMessage());
    } catch (TimeoutException e) {
      throw new IOException(e.getMessage());
    }
    return res;
  }

  public ExecResult exec(final String... command) throws IOException {
    return exec(EMPTY_ENV, command);
  }

  public BinExecResult execBinOut(final Map env, final String... command) throws IOException {
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    BinExecResult res;
    try {
      res = mapResultBinOut(new ProcessExecutor().environment(env).command(command).readOutput(true).redirectError(err).execute(), err);
    } catch (InvalidExitValueException e) {
      res = mapResultBinOut(e.result(), err);
    } catch (InterruptedException e) {
      throw new IOException(e.getMessage());
    } catch (TimeoutException e) {
      throw new IOException(e.getMessage());
    }
    return res;
  }

  /**
   * A wrapper for ProcessResult with binary output.
   */
  public static class BinExecResult {

    public final int exitCode;
    public final byte[] output;
    public final String errorOutput;

    public BinExecResult(int exitCode, byte[] output, String errorOutput) {
      this.exitCode = exitCode;
      this.output = output;
      this.errorOutput = errorOutput;
    }
  }

  /**
   * A wrapper for ProcessResult.
   */
  public static class ExecResult {

    public final int exitCode;
    public final String output;
    public final String errorOutput;

    public ExecResult(int exitCode, String output, String errorOutput) {
      this.exitCode = exitCode;
      this.output = output;
      this.errorOutput = errorOutput;
    }

    /**
     * Trims first so trailing newlines don't leave an empty last line, then trims the text after
     * the last newline; e.g. "a\nb\r\n" becomes "a\nb", the newline at index 1 gives "b". Output
     * without a newline comes back trimmed.
     */
    public String lastLineOfOutput() {
      final String nl = "\n";
      String lastLine;
      String outputTrimmed = this.output.trim();
      int lastNLpos = outputTrimmed.lastIndexOf(nl);
      if (lastNLpos >= 0)
        lastLine = outputTrimmed.substring(lastNLpos + nl.length()).trim();
      else lastLine = outputTrimmed;

      return lastLine;
    }

  }
}
