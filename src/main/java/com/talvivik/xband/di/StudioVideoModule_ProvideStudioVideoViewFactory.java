/*
 * Supplies the home dynamics view by reading StudioVideoModule.getView on each get, returning the
 * view the module was built with.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.HomeDynamicsContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StudioVideoModule_ProvideStudioVideoViewFactory implements Factory {
  private final StudioVideoModule module;

  public StudioVideoModule_ProvideStudioVideoViewFactory(StudioVideoModule module) {
    this.module = module;
  }

  @Override
  public HomeDynamicsContract.HomeDynamicsView get() {
    // A null stored view throws NullPointerException with this message at every get, not when the
    // factory is created.
    return Preconditions.checkNotNull(
      module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomeDynamicsContract.HomeDynamicsView> create(StudioVideoModule module) {
    return new StudioVideoModule_ProvideStudioVideoViewFactory(module);
  }
}
