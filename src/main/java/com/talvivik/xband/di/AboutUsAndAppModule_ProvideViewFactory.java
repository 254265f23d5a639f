/*
 * Supplies the GenericContract.View held by an AboutUsAndAppModule. get() reads module.getView()
 * on every call and throws NullPointerException with the given message if that view is null.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.GenericContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AboutUsAndAppModule_ProvideViewFactory implements Factory {
  private final AboutUsAndAppModule module;

  public AboutUsAndAppModule_ProvideViewFactory(AboutUsAndAppModule module) {
    this.module = module;
  }

  @Override
  public GenericContract.View get() {
    return Preconditions.checkNotNull(
      module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GenericContract.View> create(AboutUsAndAppModule module) {
    return new AboutUsAndAppModule_ProvideViewFactory(module);
  }
}
