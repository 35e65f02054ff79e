/*
 * Client adapter that sends debug and info messages to stderr, leaving stdout free for command
 * results; init installs it as the shared instance.
 */
package org.zeroturnaround.jrebel.client.cli;

import org.zeroturnaround.jrebel.client.spi.SimpleJRebelClientAdapter;

public class SilentOutJRebelClientAdapter extends SimpleJRebelClientAdapter {

  public static void init() {
    instance = new SilentOutJRebelClientAdapter();
  }

  @Override
  public void debug(String message) {
    System.err.println(message);
  }

  @Override
  public void info(String message) {
    System.err.println(message);
  }
}
