/*
 * Locates the JRebel user metadata directory: the rebel.metadata.path system property when it is
 * set, otherwise the .jrebel folder under user.home.
 */
package org.zeroturnaround.jrebel.client.common;

import java.io.File;

public class JRebelCommon {

  private static final String USER_HOME_JREBEL_DIR = ".jrebel";

  public static final String PARAMETER_REBEL_METADATA_PATH = "rebel.metadata.path";

  public static File getUserHomeDir() {
    File dir;
    String jrebelCustomMetadata = System.getProperty( PARAMETER_REBEL_METADATA_PATH );
    if (jrebelCustomMetadata == null) {
      dir = new File( System.getProperty( "user.home" ), USER_HOME_JREBEL_DIR );
    } else {
      // The custom path is used as given, so a relative path resolves against the working
      // directory.
      dir = new File( jrebelCustomMetadata );
    }
    return dir;
  }

}
