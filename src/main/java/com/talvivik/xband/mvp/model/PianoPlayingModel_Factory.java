/*
 * Supplies PianoPlayingModel instances to Dagger. It keeps Providers for the repository manager,
 * Gson and Application and resolves all three only when get is called, so constructing the factory
 * or calling create never touches them.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PianoPlayingModel_Factory implements Factory<PianoPlayingModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PianoPlayingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PianoPlayingModel get() {
    // A new PianoPlayingModel results from each call; the argument order must match the model's
    // constructor: repository manager, Gson, then Application.
    return new PianoPlayingModel(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static Factory<PianoPlayingModel> create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new PianoPlayingModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
