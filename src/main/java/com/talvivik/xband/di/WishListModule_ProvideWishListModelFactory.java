/*
 * Produces a SubmitWishContract.Model by asking modelProvider for a WishListModel and returning it
 * through WishListModule.provideWishListModel, which changes nothing. Because get() queries the
 * provider on every call, instance sharing follows that provider.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.SubmitWishContract;
import com.talvivik.xband.mvp.model.WishListModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WishListModule_ProvideWishListModelFactory implements Factory {
  private final WishListModule module;
  private final Provider<WishListModel> modelProvider;

  public WishListModule_ProvideWishListModelFactory(
      WishListModule module, Provider<WishListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public SubmitWishContract.Model get() {
    // A null result fails here with NullPointerException and this message, so callers never
    // receive null.
    return Preconditions.checkNotNull(
      module.provideWishListModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SubmitWishContract.Model> create(
      WishListModule module, Provider<WishListModel> modelProvider) {
    return new WishListModule_ProvideWishListModelFactory(module, modelProvider);
  }
}
