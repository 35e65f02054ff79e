package org.zeroturnaround.common.args.store;

import java.util.List;

import org.zeroturnaround.common.Maybe;
import org.zeroturnaround.common.args.IArgument;

/**
 * Lookups are delegated to original. Subclasses may pass null and assign original afterwards, so
 * it must be set before any lookup.
 */
public abstract class CompositeArgStore implements IArgStore {

  protected ITransientArgStore original;

  public CompositeArgStore(ITransientArgStore original) {
    this.original = original;
  }

  public boolean contains(IArgument parent) {
    return original.contains(parent);
  }
  
  public List findAll(IArgument parent) {
    return original.findAll(parent);
  }

  public Maybe findFirst(IArgument parent) {
    return original.findFirst(parent);
  }

}
