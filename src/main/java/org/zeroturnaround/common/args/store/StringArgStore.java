/*
 * Holds options as one command-line style string, parsed once into arguments with their positions,
 * and answers lookups from that parse. preview builds a new string from the original in three
 * steps. It deletes the character ranges of parsed arguments that match any change, prepends each
 * addition, and finally trims the result. The original string and its parse never change, so every
 * preview starts from the same input.
 */
package org.zeroturnaround.common.args.store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.zeroturnaround.common.Maybe;
import org.zeroturnaround.common.args.ArgChanges;
import org.zeroturnaround.common.args.ArgFormatter;
import org.zeroturnaround.common.args.IArgument;
import org.zeroturnaround.common.args.parser.ArgsParser;
import org.zeroturnaround.common.args.parser.ArgsParser.ArgWithWhitespace;
import org.zeroturnaround.common.args.parser.ArgsParser.ParsedArgs;

/** Manages options stored in a single string. */
public class StringArgStore implements ITransientArgStore {

  private final String original;

  private final ArgFormatter formatter;

  /**
   * Parse of original that gives each argument's value and its start and end offsets in original,
   * plus the separator used between arguments.
   */
  private final ParsedArgs parsed;

  public StringArgStore(String original) {
    // Uses the QUOTED formatter and does not replace single quotes.
    this(original, ArgFormatter.QUOTED, false);
  }

  public StringArgStore(String original, ArgFormatter formatter, boolean replaceSingleQuotes) {
    this.original = original;
    this.formatter = formatter;
    this.parsed = ArgsParser.parse(original, replaceSingleQuotes);
  }

  /**
   * Each addition is inserted at the front, so additions end up in reverse order: with additions A
   * then B and remaining text X, the result is "B sep A sep X". The separator goes in only when
   * text already follows, so an empty buffer gets no trailing separator.
   */
  private void applyAdditions(ArgChanges changes, StringBuilder current) {
    Iterator additionsIt = changes.additions.iterator();
    while (additionsIt.hasNext()) {
      IArgument change = (IArgument) additionsIt.next();
      String arg = change.asString(formatter);
      if (current.length() > 0) {
        current.insert(0, parsed.separator);
      }
      current.insert(0, arg);
    }
  }

  /**
   * The break adds each parsed argument at most once, however many changes match it, so no range
   * is deleted twice.
   */
  private void applyRemovals(ArgChanges changes, StringBuilder current) {
    List allChanges = changes.all();
    List argsToRemove = new ArrayList();
    Iterator argsWithWhitespaceIt = parsed.args.iterator();
    while (argsWithWhitespaceIt.hasNext()) {
      ArgWithWhitespace arg = (ArgWithWhitespace) argsWithWhitespaceIt.next();

      Iterator changesIt = allChanges.iterator();
      while (changesIt.hasNext()) {
        IArgument change = (IArgument) changesIt.next();
        if (change.matches(arg.value)) {
          argsToRemove.add(arg);
          break;
        }
      }
    }

    // delete from the end, so the ranges stay valid after each deletion
    Collections.sort(argsToRemove, new Comparator() {
      public int compare(Object o1, Object o2) {
        ArgWithWhitespace args1 = (ArgWithWhitespace) o1;
        ArgWithWhitespace args2 = (ArgWithWhitespace) o2;

        // The arguments are swapped to give a descending order by start offset.
        return Integer.valueOf(args2.start).compareTo(Integer.valueOf(args1.start));
      }
    });

    Iterator argsToRemoveIt = argsToRemove.iterator();
    while (argsToRemoveIt.hasNext()) {
      ArgWithWhitespace arg = (ArgWithWhitespace) argsToRemoveIt.next();

      // Offsets come from original; every range still to be deleted lies before this one, so its
      // positions in the buffer are unchanged.
      current.delete(arg.start, arg.end);
    }
  }

  public boolean contains(IArgument option) {
    return findFirst(option).isDefined();
  }
  
  /**
   * Returns one parsed argument per matching entry in parse order; an empty list means no match.
   */
  public List findAll(IArgument option) {
    List results = new ArrayList();
    Iterator argsWithWhitespaceIt = parsed.args.iterator();
    while (argsWithWhitespaceIt.hasNext()) {
      ArgWithWhitespace a = (ArgWithWhitespace) argsWithWhitespaceIt.next();
      if (option.matches(a.value)) {
        results.add(option.fromString(a.value));
      }
    }
    return results;
  }
  
  /**
   * Stops at the first matching entry and returns Maybe.none when nothing matches.
   */
  public Maybe findFirst(IArgument argument) {
    Iterator argsWithWhitespaceIt = parsed.args.iterator();
    while (argsWithWhitespaceIt.hasNext()) {
      ArgWithWhitespace a = (ArgWithWhitespace) argsWithWhitespaceIt.next();
      if (argument.matches(a.value)) {

        return Maybe.some(argument.fromString(a.value));
      }
    }
    return Maybe.none();
  }
  
  public String original() {
    return original;
  }
  
  /**
   * Removals must run first because their ranges are offsets into original; prepending additions
   * earlier would shift every offset. trim drops whitespace left at either end, for example when
   * the first or last argument was deleted.
   */
  public String preview(ArgChanges changes) {
    StringBuilder result = new StringBuilder(original);

    applyRemovals(changes, result);
    applyAdditions(changes, result);

    return result.toString().trim();
  }

}
