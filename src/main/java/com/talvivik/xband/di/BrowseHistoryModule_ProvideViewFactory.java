/*
 * Returns the BrowseHistoryContract.View stored in a BrowseHistoryModule. get() reads
 * module.getView() on each call and throws NullPointerException with the message when the module
 * was built with null.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.BrowseHistoryContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BrowseHistoryModule_ProvideViewFactory
    implements Factory {
  private final BrowseHistoryModule module;

  public BrowseHistoryModule_ProvideViewFactory(BrowseHistoryModule module) {
    this.module = module;
  }

  @Override
  public BrowseHistoryContract.View get() {
    return Preconditions.checkNotNull(
      module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create stores the module only, so the null check waits until get().
   */
  public static Factory<BrowseHistoryContract.View> create(
      BrowseHistoryModule module) {
    return new BrowseHistoryModule_ProvideViewFactory(module);
  }
}
