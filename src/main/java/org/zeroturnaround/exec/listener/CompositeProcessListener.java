/*
 * Fans each lifecycle callback out to its child listeners in the order they were added, letting
 * one listener slot carry many.
 */
package org.zeroturnaround.exec.listener;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.zeroturnaround.exec.ProcessExecutor;

/**
 * Holds the list of children listeners. Only delegates the method calls.
 */
public class CompositeProcessListener extends ProcessListener implements Cloneable {

    /**
     * A copy-on-write list, so each callback loop walks a snapshot, and a listener added or
     * removed during a callback does not break the iteration.
     */
    private final List children = new CopyOnWriteArrayList();

    public CompositeProcessListener() {
    }

    public CompositeProcessListener(List listeners) {
        children.addAll(listeners);
    }

    public void add(ProcessListener listener) {
        children.add(listener);
    }

    public void remove(ProcessListener listener) {
        children.remove(listener);
    }

    public void clear() {
        children.clear();
    }

    /**
     * Builds a new composite with its own list holding the same child listener objects: editing
     * either list leaves the other alone, but the listeners themselves are shared.
     */
    public CompositeProcessListener clone() {
        return new CompositeProcessListener(children);
    }

    /**
     * Children run one after another; if one throws, the loop ends and later children are not
     * notified.
     */
    public void afterStart(Process process, ProcessExecutor executor) {
        for (Iterator i = children.iterator(); i.hasNext();) {
            ProcessListener listener = (ProcessListener) i.next();
            listener.afterStart(process, executor);
        }
    }

    public void afterStop(Process process) {
        for (Iterator i = children.iterator(); i.hasNext();) {
            ProcessListener listener = (ProcessListener) i.next();
            listener.afterStop(process);
        }
    }

    public void beforeStart(ProcessExecutor executor) {
        for (Iterator i = children.iterator(); i.hasNext();) {
            ProcessListener listener = (ProcessListener) i.next();
            listener.beforeStart(executor);
        }
    }

}
