/*
 * Creates PianoListModel objects on demand for Dagger, holding Providers for the repository
 * manager, Gson and Application. The constructor and the static create method only store those
 * providers; every dependency is resolved inside get.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PianoListModel_Factory implements Factory<PianoListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PianoListModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PianoListModel get() {
    // A new PianoListModel is constructed per call, so callers that need one shared instance must
    // keep the result themselves.
    return new PianoListModel(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static Factory<PianoListModel> create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Same result as the public constructor.
    return new PianoListModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
