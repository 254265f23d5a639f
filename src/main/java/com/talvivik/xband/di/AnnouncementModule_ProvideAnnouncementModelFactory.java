/*
 * Produces an AnnouncementContract.Model by taking an AnnouncementModel from modelProvider and
 * passing it through AnnouncementModule.provideAnnouncementModel, which returns it as is. Each
 * get() asks the provider again, so whether callers share one instance depends on that provider.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.AnnouncementContract;
import com.talvivik.xband.mvp.model.AnnouncementModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AnnouncementModule_ProvideAnnouncementModelFactory
    implements Factory {
  private final AnnouncementModule module;
  private final Provider<AnnouncementModel> modelProvider;

  public AnnouncementModule_ProvideAnnouncementModelFactory(
      AnnouncementModule module, Provider<AnnouncementModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public AnnouncementContract.Model get() {
    // A null from the module stops here with NullPointerException carrying this message, so
    // callers never receive null.
    return Preconditions.checkNotNull(
      module.provideAnnouncementModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnnouncementContract.Model> create(
      AnnouncementModule module, Provider<AnnouncementModel> modelProvider) {
    return new AnnouncementModule_ProvideAnnouncementModelFactory(module, modelProvider);
  }
}
