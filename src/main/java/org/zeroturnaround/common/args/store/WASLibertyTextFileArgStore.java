/*
 * Keeps JVM options in a plain text file, one option per line, by wrapping a list store built from
 * the file's lines. Lookups go through the wrapped store. apply asks the wrapped store for the
 * changed line list and rewrites the file, or deletes the file when no lines remain. preview joins
 * the same list using the system line separator. The file is read only in the constructor, so the
 * wrapped list does not pick up later edits to the file, including those made by apply.
 */
package org.zeroturnaround.common.args.store;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.zeroturnaround.common.args.ArgChanges;
import org.zeroturnaround.common.args.ArgFormatter;

public class WASLibertyTextFileArgStore extends CompositeArgStore implements IPersistentArgStore, ITransientArgStore {

  private static final ArgFormatter ARG_FORMATTER = ArgFormatter.SHORT_FILE_NAMES;

  private final File jvmOptionsFile;

  public WASLibertyTextFileArgStore(File jvmOptionsFile) {
    // The superclass gets null because the list store can only be built after the file is read;
    // original is set in the next lines, before any lookup can run.
    super(null);
    this.jvmOptionsFile = jvmOptionsFile;
    this.original = new StringListArgStore(readOptions(jvmOptionsFile), ARG_FORMATTER);
  }

  /**
   * A missing file yields an empty list, and any other IOException keeps the lines read until
   * then, so read failures do not reach the constructor.
   */
  private static List readOptions(File jvmOptionsFile) {
    BufferedReader r = null;
    List originalLines = new ArrayList();
    try {
      r = new BufferedReader(new FileReader(jvmOptionsFile));

      for (String line = r.readLine(); line != null; line = r.readLine()) {
        originalLines.add(line);
      }
    } catch (FileNotFoundException e) {
      // not found -> no options
    } catch (IOException e) {
      // keep the lines read so far
    } finally {
      try {
        if (r != null) {
          r.close();
        }
      } catch (IOException e) {
        // nothing to do
      }
    }

    return originalLines;
  }

  /**
   * Each line is ended with newLine, which uses the platform separator. Write errors are
   * rethrown as unchecked exceptions.
   */
  private static void writeOptions(File jvmOptionsFile, List changedLines) {
    // An empty list deletes the file rather than writing an empty one.
    if (changedLines.isEmpty()) {
      // if all options have been removed, remove the whole file
      jvmOptionsFile.delete();
    } else {
      BufferedWriter bw = null;
      try {
        // FileWriter truncates the existing file and writes in the platform default encoding.
        bw = new BufferedWriter(new FileWriter(jvmOptionsFile));
        Iterator linesIt = changedLines.iterator();
        while (linesIt.hasNext()) {
          String changedLine = (String) linesIt.next();
          bw.write(changedLine);
          bw.newLine();
        }
        bw.flush();
      } catch (IOException e) {
        throw new RuntimeException("Failed to write options file " + jvmOptionsFile, e);
      } finally {
        try {
          if (bw != null) {
            bw.close();
          }
        } catch (IOException e) {
          // nothing to do
        }
      }
    }
  }

  /**
   * The file receives the wrapped store's preview, meaning removals and then additions applied to
   * the lines loaded at construction.
   */
  public void apply(ArgChanges changes) {
    List changedLines = (List) this.original.preview(changes);
    writeOptions(this.jvmOptionsFile, changedLines);
  }

  public String preview(ArgChanges changes) {
    List changedLines = (List) this.original.preview(changes);

    StringBuilder sb = new StringBuilder();
    // Starts as "\n" and is replaced by the property lookup; if getProperty throws, for example a
    // SecurityException, "\n" is kept.
    String lineTerminator = "\n";
    try {
      lineTerminator = System.getProperty("line.separator");
    } catch (Exception e) {
      // ignore exception
    }

    // Every line, the last included, is followed by the separator, as writeOptions does with
    // newLine; an empty list gives an empty string.
    Iterator linesIt = changedLines.iterator();
    while (linesIt.hasNext()) {
      String changedLine = (String) linesIt.next();
      sb.append(changedLine);
      sb.append(lineTerminator);
    }

    return sb.toString();
  }

}
