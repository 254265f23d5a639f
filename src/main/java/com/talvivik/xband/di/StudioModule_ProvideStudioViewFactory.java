/*
 * Supplies the carousel view by reading StudioModule.getView on each get; the factory holds only
 * the module.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.CarouselContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StudioModule_ProvideStudioViewFactory implements Factory {
  private final StudioModule module;

  public StudioModule_ProvideStudioViewFactory(StudioModule module) {
    this.module = module;
  }

  @Override
  public CarouselContract.CarouselView get() {
    // A module built with a null view throws NullPointerException here on each get, rather than at
    // construction.
    return Preconditions.checkNotNull(
      module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CarouselContract.CarouselView> create(StudioModule module) {
    return new StudioModule_ProvideStudioViewFactory(module);
  }
}
