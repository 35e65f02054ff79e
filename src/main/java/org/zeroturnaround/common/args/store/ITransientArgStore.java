package org.zeroturnaround.common.args.store;

import org.zeroturnaround.common.args.ArgChanges;

public interface ITransientArgStore extends IArgStore {

  /**
   * Returns the changed form without persisting it. The result type depends on the store.
   */
  public Object preview(ArgChanges changes);

}
