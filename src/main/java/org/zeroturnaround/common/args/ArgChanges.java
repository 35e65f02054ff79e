package org.zeroturnaround.common.args;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.zeroturnaround.common.Maybe;

/**
 * A description of arguments that should be added and removed.
 * 
 */
public class ArgChanges {
    /**
     * Both lists hold IArgument and are public and mutable, so callers may change them directly.
     */
    public final List additions = new ArrayList(); // List of IArgument
    public final List removals = new ArrayList(); // List of IArgument

    /**
     * Single-change factories that return a fresh instance.
     */
    public static ArgChanges addOne(IArgument addition) {
        ArgChanges changes = new ArgChanges();
        changes.add(addition);
        return changes;
    }

    public static ArgChanges removeOne(IArgument removal) {
        ArgChanges changes = new ArgChanges();
        changes.remove(removal);
        return changes;
    }

    /**
     * Adds the definition of an addition.
     * 
     * @param addition a definition of the argument to add
     */
    public void add(IArgument addition) {
        additions.add(addition);
    }

    /**
     * Provides a list of removals followed by additions.
     * 
     * @return a list of additions and removals
     */
    public List all() {
        // Removals come first, so applying the list in order removes old arguments before the
        // additions are inserted.
        List result = new ArrayList(removals);
        result.addAll(additions);
        return result;
    }

    /**
     * Searches for an addition that matches the `arg`.
     * 
     * @param arg the filter
     * @return an existing addition that matches `arg`
     */
    public Maybe findAddition(IArgument arg) {
        Iterator iter = additions.iterator();
        while (iter.hasNext()) {
            IArgument next = (IArgument)iter.next();
            // Each addition is rendered with the ID formatter (no quotes, no short names) and
            // tested against arg. The first match wins. An ArgRegex addition would throw here
            // because it cannot be rendered.
            if (arg.matches(next.asString(ArgFormatter.ID))) {
                return Maybe.some(next);
            }
        }
        return Maybe.none();
    }

    /**
     * Checks if an argument definition is added.
     * 
     * @return <code>true</code> if one or more additions are added
     */
    public boolean hasAdditions() {
        return !additions.isEmpty();
    }

    /**
     * Merges `changes` to this instance of ArgChanges.
     * 
     * @param changes other changes to merge
     */
    public void merge(ArgChanges changes) {
        // Appends without dropping duplicates and leaves the other instance's lists unchanged.
        additions.addAll(changes.additions);
        removals.addAll(changes.removals);
    }

    /**
     * Removes the existing argument definition described by `arg`.
     * 
     * @param arg described argument that should be removed
     */
    public void remove(IArgument arg) {
        removals.add(arg);
    }

}
