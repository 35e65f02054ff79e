package org.zeroturnaround.common.util;

import java.io.File;
import java.io.IOException;

import org.zeroturnaround.common.exec.SafeExec;
import org.zeroturnaround.jrebel.client.common.EnvironmentUtil;
import org.zeroturnaround.jrebel.client.spi.JRebelClientAdapter;

public class FileUtilsBackports {

  /**
   * Makes the file executable for its owner via <code>chmod u+x</code>.
   * Does nothing on Windows; the <code>executable</code> flag is ignored.
   */
  public static void setExecutable(File f, boolean executable) {
    try {
      if (!EnvironmentUtil.isWindows()) {
        SafeExec.execute("chmod", "u+x", f.getAbsolutePath());
      }
    }
    catch (IOException e) {
      // An IOException from chmod is reported to the client adapter and swallowed, so the caller
      // cannot tell whether the file became executable.
      JRebelClientAdapter.getInstance().error(e);
    }
  }

}
