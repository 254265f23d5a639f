/*
 * Supplies the studio model on demand. Each get pulls a StudioModel from modelProvider and passes
 * it through StudioModule.provideStudioModel, typed as CarouselContract.CarouselModel.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.CarouselContract;
import com.talvivik.xband.mvp.model.StudioModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StudioModule_ProvideStudioModelFactory implements Factory {
  private final StudioModule module;
  private final Provider<StudioModel> modelProvider;

  public StudioModule_ProvideStudioModelFactory(StudioModule module, Provider<StudioModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CarouselContract.CarouselModel get() {
    // The module returns its argument, so this NullPointerException fires only when the provider
    // yields null.
    return Preconditions.checkNotNull(
      module.provideStudioModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Shortcut for the public constructor; nothing is validated here.
   */
  public static Factory<CarouselContract.CarouselModel> create(StudioModule module, Provider<StudioModel> modelProvider) {
    return new StudioModule_ProvideStudioModelFactory(module, modelProvider);
  }
}
