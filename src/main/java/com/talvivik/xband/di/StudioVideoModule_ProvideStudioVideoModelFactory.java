/*
 * Supplies the studio video model on demand. Each get pulls a StudioVideoModel from modelProvider
 * and passes it through StudioVideoModule.provideStudioVideoModel, typed as
 * HomeDynamicsContract.HomeDynamicsModel.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.HomeDynamicsContract;
import com.talvivik.xband.mvp.model.StudioVideoModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StudioVideoModule_ProvideStudioVideoModelFactory implements Factory {
  private final StudioVideoModule module;
  private final Provider<StudioVideoModel> modelProvider;

  public StudioVideoModule_ProvideStudioVideoModelFactory(StudioVideoModule module, Provider<StudioVideoModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public HomeDynamicsContract.HomeDynamicsModel get() {
    // provideStudioVideoModel hands back its argument, so the NullPointerException here means the
    // provider returned null. The provider is called once per get.
    return Preconditions.checkNotNull(
      module.provideStudioVideoModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call returns a new factory; no instance is shared.
   */
  public static Factory<HomeDynamicsContract.HomeDynamicsModel> create(StudioVideoModule module, Provider<StudioVideoModel> modelProvider) {
    return new StudioVideoModule_ProvideStudioVideoModelFactory(module, modelProvider);
  }
}
