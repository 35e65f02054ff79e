package com.talnolio.serversetup.investigator.dsl.impl;

import com.talnolio.serversetup.investigator.assertions.Assertion;
import com.talnolio.serversetup.investigator.dsl.ServerDSLContext;

import java.io.File;

/**
 * Factory for creating dsl context objects
 */
public class ServerDSLContextFactory {

	/**
	 * Built when the class loads. Because changeInstance can replace it, callers should fetch it
	 * through getInstance each time rather than keep a copy.
	 */
	private static ServerDSLContextFactory instance = new ServerDSLContextFactory();

	private ServerDSLContextFactory() {
	}

	/**
	 * Changes the factory instance to the given one.
	 * @param instance nonnull factory instance. Note that this method is thread safe.
	 */
	public synchronized static void changeInstance(ServerDSLContextFactory instance) {
		Assertion.notNull(instance);
		ServerDSLContextFactory.instance = instance;
	}

	/**
	 * Method that returns the current instance of the factory. Note that this method is thread safe.
	 * @return the current instance of the factory
	 */
	public synchronized static ServerDSLContextFactory getInstance() {
		// Synchronized like the setters, so readers see the latest swap.
		return instance;
	}

	/**
	 * Restore the instance to its default value. Note that this method is thread safe.
	 */
	public synchronized static void restoreDefaultInstance() {
		// Each call builds a new object, so it is never the same one built at class load.
		instance = new ServerDSLContextFactory();
	}

	/**
	 * Creates a dsl context object
	 * @param executingEnv nonnull file the context is created for.
	 * @return an instance of this context object
	 */
	public ServerDSLContext make(File executingEnv) {
		Assertion.notNull(executingEnv);
		// Every call returns a new context; nothing is shared between calls.
		return new ServerDSLContextImpl(executingEnv);
	}
}
