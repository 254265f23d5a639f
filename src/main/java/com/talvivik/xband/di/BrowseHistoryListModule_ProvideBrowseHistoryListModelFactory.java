/*
 * Produces a SongDetailContract.Model from a BrowseHistoryListModel. get() takes a fresh value
 * from modelProvider on every call and passes it through
 * BrowseHistoryListModule.provideBrowseHistoryListModel, which returns it as is. Whether
 * successive calls yield the same object is decided by the provider.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.SongDetailContract;
import com.talvivik.xband.mvp.model.BrowseHistoryListModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BrowseHistoryListModule_ProvideBrowseHistoryListModelFactory
    implements Factory {
  private final BrowseHistoryListModule module;
  private final Provider<BrowseHistoryListModel> modelProvider;

  public BrowseHistoryListModule_ProvideBrowseHistoryListModelFactory(
      BrowseHistoryListModule module, Provider<BrowseHistoryListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public SongDetailContract.Model get() {
    // Null coming back from the module raises NullPointerException with this message, so get()
    // never returns null.
    return Preconditions.checkNotNull(
      module.provideBrowseHistoryListModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SongDetailContract.Model> create(
      BrowseHistoryListModule module, Provider<BrowseHistoryListModel> modelProvider) {
    return new BrowseHistoryListModule_ProvideBrowseHistoryListModelFactory(
        module, modelProvider);
  }
}
