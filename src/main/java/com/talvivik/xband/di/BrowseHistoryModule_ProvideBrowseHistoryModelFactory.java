/*
 * Builds a BrowseHistoryContract.Model by asking modelProvider for a BrowseHistoryModel and
 * returning it through BrowseHistoryModule.provideBrowseHistoryModel, which adds nothing. The
 * provider is queried on every get(), so it alone decides whether instances are shared.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.BrowseHistoryContract;
import com.talvivik.xband.mvp.model.BrowseHistoryModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BrowseHistoryModule_ProvideBrowseHistoryModelFactory
    implements Factory {
  private final BrowseHistoryModule module;
  private final Provider<BrowseHistoryModel> modelProvider;

  public BrowseHistoryModule_ProvideBrowseHistoryModelFactory(
      BrowseHistoryModule module, Provider<BrowseHistoryModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public BrowseHistoryContract.Model get() {
    // A null result fails fast with NullPointerException and this message rather than reaching the
    // caller.
    return Preconditions.checkNotNull(
      module.provideBrowseHistoryModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BrowseHistoryContract.Model> create(
      BrowseHistoryModule module, Provider<BrowseHistoryModel> modelProvider) {
    return new BrowseHistoryModule_ProvideBrowseHistoryModelFactory(module, modelProvider);
  }
}
