/*
 * Produces a SingleMidiPayContract.Model by getting a BuyASingleMidiModel from modelProvider and
 * passing it through BuyASingleMidiModule.provideBuyASingleMidiModel, which returns it untouched.
 * Every get() calls the provider again, so sharing between callers depends on that provider.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.SingleMidiPayContract;
import com.talvivik.xband.mvp.model.BuyASingleMidiModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BuyASingleMidiModule_ProvideBuyASingleMidiModelFactory
    implements Factory {
  private final BuyASingleMidiModule module;
  private final Provider<BuyASingleMidiModel> modelProvider;

  public BuyASingleMidiModule_ProvideBuyASingleMidiModelFactory(
      BuyASingleMidiModule module, Provider<BuyASingleMidiModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public SingleMidiPayContract.Model get() {
    // If the module yields null, NullPointerException with this message is thrown, so callers
    // never see null.
    return Preconditions.checkNotNull(
      module.provideBuyASingleMidiModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SingleMidiPayContract.Model> create(
      BuyASingleMidiModule module, Provider<BuyASingleMidiModel> modelProvider) {
    return new BuyASingleMidiModule_ProvideBuyASingleMidiModelFactory(module, modelProvider);
  }
}
