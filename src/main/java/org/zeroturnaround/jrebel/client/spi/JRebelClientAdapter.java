/*
 * Abstract logging, exception and configuration-saving hooks reached through a static instance;
 * getInstance returns null until a subclass or package code assigns that field.
 */
package org.zeroturnaround.jrebel.client.spi;

import org.zeroturnaround.jrebel.client.config.JRebelConfiguration;

public abstract class JRebelClientAdapter {
    protected static JRebelClientAdapter instance;

    public static JRebelClientAdapter getInstance() {
        return instance;
    };

    public abstract Exception newException(String msg);

    public abstract void debug(String msg);

    public abstract void error(String msg);

    public abstract void error(Throwable t);

    public abstract void info(String msg);

    public abstract void asyncSaveConfiguration(JRebelConfiguration conf);
}
