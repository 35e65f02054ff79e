/*
 * Base for stores that answer each lookup by delegating to the wrapped transient store in the
 * protected original field, which subclasses may set after calling this constructor.
 */
package org.zeroturnaround.common.args.store;

import java.util.List;

import org.zeroturnaround.common.Maybe;
import org.zeroturnaround.common.args.IArgument;

public abstract class CompositeArgStore implements IArgStore {

  protected ITransientArgStore original;

  public CompositeArgStore(ITransientArgStore original) {
    this.original = original;
  }

  public boolean contains(IArgument argument) {
    return original.contains(argument);
  }
  
  public List findAll(IArgument argument) {
    return original.findAll(argument);
  }

  public Maybe findFirst(IArgument argument) {
    return original.findFirst(argument);
  }

}
