/*
 * Supplies the SongDetailContract.View held by a BrowseHistoryListModule. Each get() reads
 * module.getView() again and throws NullPointerException with the given message if that view is
 * null.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.SongDetailContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BrowseHistoryListModule_ProvideViewFactory
    implements Factory {
  private final BrowseHistoryListModule module;

  public BrowseHistoryListModule_ProvideViewFactory(BrowseHistoryListModule module) {
    this.module = module;
  }

  @Override
  public SongDetailContract.View get() {
    return Preconditions.checkNotNull(
      module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * No module method runs here, so the view is not checked until get().
   */
  public static Factory<SongDetailContract.View> create(
      BrowseHistoryListModule module) {
    return new BrowseHistoryListModule_ProvideViewFactory(module);
  }
}
