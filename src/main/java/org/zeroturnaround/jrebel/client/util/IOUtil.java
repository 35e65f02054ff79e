package org.zeroturnaround.jrebel.client.util;

import java.io.Closeable;

import org.apache.commons.io.IOUtils;

public class IOUtil {

  /**
   * Closes the stream if there is one and ignores any error.
   */
  public static void silentClosing(Closeable closeable) {
    IOUtils.closeQuietly(closeable);
  }

}
