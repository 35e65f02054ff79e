package org.zeroturnaround.common.args.store;

import java.util.List;

import org.zeroturnaround.common.Maybe;
import org.zeroturnaround.common.args.IArgument;

/**
 * Read-only lookup over stored arguments. What counts as a match is decided by each IArgument's
 * matches.
 */
public interface IArgStore {

  public boolean contains(IArgument option);

  public List findAll(IArgument option);

  public Maybe findFirst(IArgument option);

}
