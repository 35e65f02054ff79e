package org.zeroturnaround.common.args.store;

import org.zeroturnaround.common.args.ArgChanges;

/**
 * A store backed by a file: apply writes the changed arguments back to it.
 */
public interface IPersistentArgStore extends IArgStore {

  public void apply(ArgChanges changes);

}
