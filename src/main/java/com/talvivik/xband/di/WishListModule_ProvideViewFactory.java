/*
 * Supplies the SubmitWishContract.View held by a WishListModule. get() calls module.getView()
 * every time and throws NullPointerException with the given message if the view is null.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.SubmitWishContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WishListModule_ProvideViewFactory implements Factory {
  private final WishListModule module;

  public WishListModule_ProvideViewFactory(WishListModule module) {
    this.module = module;
  }

  @Override
  public SubmitWishContract.View get() {
    return Preconditions.checkNotNull(
      module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The module is only wrapped here, so the view is read lazily in get().
   */
  public static Factory<SubmitWishContract.View> create(WishListModule module) {
    return new WishListModule_ProvideViewFactory(module);
  }
}
