/*
 * Holds options as a list of strings, one argument per element, and answers lookups by scanning
 * that list. preview copies the list, drops each element matched by any change, then inserts the
 * additions at the front and returns the new list. The list passed to the constructor is never
 * modified here.
 */
package org.zeroturnaround.common.args.store;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.zeroturnaround.common.Maybe;
import org.zeroturnaround.common.args.ArgChanges;
import org.zeroturnaround.common.args.ArgFormatter;
import org.zeroturnaround.common.args.IArgument;

/** Manages options stored as a list of strings. */
public class StringListArgStore implements ITransientArgStore {

  /**
   * Kept by reference, so later changes the caller makes to this list show up in lookups and
   * previews.
   */
  private final List original;

  private final ArgFormatter formatter;

  public StringListArgStore(List original, ArgFormatter formatter) {
    this.original = original;
    this.formatter = formatter;
  }

  /**
   * Each addition goes to index 0, so additions A then B give [B, A, rest...].
   */
  private void applyAdditions(ArgChanges changes, List current) {
    Iterator additionsIt = changes.additions.iterator();
    while (additionsIt.hasNext()) {
      IArgument change = (IArgument) additionsIt.next();
      String arg = change.asString(formatter);
      current.add(0, arg);
    }
  }

  /**
   * Removes through the iterator so the traversal stays valid; the break stops at the first
   * matching change for each element.
   */
  private void applyRemovals(ArgChanges changes, List current) {
    List allChanges = changes.all();
    Iterator currentIt = current.iterator();
    while (currentIt.hasNext()) {
      String arg = (String) currentIt.next();

      Iterator changesIt = allChanges.iterator();
      while (changesIt.hasNext()) {
        IArgument change = (IArgument) changesIt.next();
        if (change.matches(arg)) {
          currentIt.remove();
          break;
        }
      }
    }
  }

  public boolean contains(IArgument option) {
    return findFirst(option).isDefined();
  }
  
  /**
   * One parsed argument per matching element, in list order; an empty list means no match.
   */
  public List findAll(IArgument option) {
    List results = new ArrayList();
    Iterator argsIt = original.iterator();
    while (argsIt.hasNext()) {
      String a = (String) argsIt.next();
      if (option.matches(a)) {
        results.add(option.fromString(a));
      }
    }
    return results;
  }
  
  public Maybe findFirst(IArgument option) {
    Iterator argsIt = original.iterator();
    while (argsIt.hasNext()) {
      String a = (String) argsIt.next();
      if (option.matches(a)) {
        return Maybe.some(option.fromString(a));
      }
    }
    return Maybe.none();
  }
  
  public List preview(ArgChanges changes) {
    // Works on a new ArrayList copy. Removals run before additions, so the new entries are never
    // tested against the removal matches.
    List result = new ArrayList(original);

    applyRemovals(changes, result);
    applyAdditions(changes, result);

    return result;
  }

}
