package org.zeroturnaround.common;

import java.util.Arrays;
import java.util.List;

/**
 * Copy-on-write list. Writers are synchronized and replace the whole array, while readers take the
 * volatile array without locking and so always see a complete snapshot.
 */
public class ListenerList {
    /**
     * Constant indicating that listeners are compared using <code>equals</code>.
     */
    public static final int EQUALITY = 0;

    /**
     * Constant indicating that listeners are compared using <code>==</code>.
     */
    public static final int IDENTITY = 1;

    /**
     * The identity mode.
     */
    private final boolean identity;

    /**
     * Holds the listeners. This is an array that is never mutated. This makes
     * is safe to iterate over the array at the expense of having to create a
     * new array every time a listener is added or removed.
     */
    private volatile Object[] listeners;

    private static final Object[] EmptyArray = new Object[0];

    /**
     * Creates a listener list using equality comparison mode.
     */
    public ListenerList() {
        this(EQUALITY);
    }

    /**
     * Creates a listener list using the given comparison mode.
     * 
     * @param mode
     *            one of the modes <code>EQUALITY</code> and
     *            <code>IDENTITY</code>
     */
    public ListenerList(int mode) {
        this.listeners = EmptyArray;
        if (mode != EQUALITY && mode != IDENTITY) {
            throw new IllegalArgumentException();
        }
        this.identity = (mode == IDENTITY);
    }

    /**
     * Adds a listener. Has no effect if an identical listener is already
     * registered.
     * 
     * @param listener
     *            the non-<code>null</code> listener to add
     */
    public synchronized void add(Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        int oldSize = listeners.length;
        for (int i = 0; i < oldSize; ++i) {
            Object l = listeners[i];
            // In equality mode the new listener's equals decides, not the stored one's. A listener
            // already present under the chosen comparison is never added twice.
            if (identity ? listener == l : listener.equals(l)) {
                return;
            }
        }
        Object[] newListeners = new Object[oldSize + 1];
        System.arraycopy(listeners, 0, newListeners, 0, oldSize);
        newListeners[oldSize] = listener;
        // Publishing a fresh array through the volatile field lets unsynchronized readers see it
        // fully built. Writing into the old array would change snapshots that readers may be
        // iterating.
        listeners = newListeners;
    }

    /**
     * Removes all listeners from this list.
     */
    public synchronized void clear() {
    	listeners = EmptyArray;
    }

    /**
     * Returns the listeners as a fixed-size list view of the current listener array.
     * 
     * @return the list of listeners
     */
    public List getListeners() {
        // The view is backed by the array current at this call. Later add, remove or clear replace
        // the field and do not show in it.
        return Arrays.asList(listeners);
    }

    /**
     * Returns <code>true</code> if this list is empty, and <code>false</code>
     * otherwise.
     * 
     * @return <code>true</code> if this list is empty
     */
    public boolean isEmpty() {
        return listeners.length == 0;
    }

    /**
     * Removes a listener. Has no effect if an identical listener is not
     * registered.
     * 
     * @param listener
     *            the non-<code>null</code> listener to remove
     */
    public synchronized void remove(Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        int oldSize = listeners.length;
        for (int i = 0; i < oldSize; ++i) {
            Object l = listeners[i];
            if (identity ? listener == l : listener.equals(l)) {
                // An emptied list shares the static empty array instead of allocating one.
                if (oldSize == 1) {
                	listeners = EmptyArray;
                }
                else {
                    Object[] newListeners = new Object[oldSize - 1];
                    // Example: removing index 1 from [a, b, c] copies a, then copies c to index 1,
                    // giving [a, c]. Only the first match is removed, which is enough because add
                    // keeps entries distinct under the same comparison.
                    System.arraycopy(listeners, 0, newListeners, 0, i);
                    System.arraycopy(listeners, i + 1, newListeners, i,
                            oldSize - i - 1);
                    listeners = newListeners;
                }
                return;
            }
        }
    }

    /**
     * Returns the number of registered listeners.
     * 
     * @return the number of registered listeners
     */
    public int size() {
        return listeners.length;
    }
}
