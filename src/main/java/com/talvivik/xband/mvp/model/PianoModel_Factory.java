/*
 * Dagger Factory for PianoModel that keeps three providers (repository manager, Gson, Application)
 * and defers resolving them until get is called. create wraps the constructor, so either path
 * yields the same factory.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PianoModel_Factory implements Factory<PianoModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PianoModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PianoModel get() {
    // Every get builds a separate PianoModel; the providers are queried left to right in the order
    // the model's constructor expects its arguments.
    return new PianoModel(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static Factory<PianoModel> create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new PianoModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
