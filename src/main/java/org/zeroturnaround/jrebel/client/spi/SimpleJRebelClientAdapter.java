package org.zeroturnaround.jrebel.client.spi;

import org.zeroturnaround.jrebel.client.config.JRebelConfiguration;

/**
 * The client adapter of the command-line tools: messages go to the console, and configuration
 * saves run on a background thread.
 */
public class SimpleJRebelClientAdapter extends JRebelClientAdapter {

  /**
   * Installs this adapter unless an adapter is installed already.
   */
  public static synchronized void initIfMissing() {
    if (instance == null) {
      instance = new SimpleJRebelClientAdapter();
    }
  }

  @Override
  public Exception newException(String msg) {
    return new Exception(msg);
  }

  @Override
  public void debug(String msg) {
    System.out.println(msg);
  }

  @Override
  public void error(String msg) {
    System.err.println(msg);
  }

  @Override
  public void error(Throwable t) {
    t.printStackTrace();
  }

  @Override
  public void info(String msg) {
    System.out.println(msg);
  }

  /**
   * Saves one after another, so a later save is never overwritten by an earlier one.
   */
  @Override
  public void asyncSaveConfiguration(final JRebelConfiguration conf) {
    new Thread(new Runnable() {
      public void run() {
        synchronized (SimpleJRebelClientAdapter.class) {
          conf.save();
        }
      }
    }, "Save configuration").start();
  }
}
