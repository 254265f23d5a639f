/*
 * Dagger factory for PianoSecondClassModel, holding three Providers (repository manager, Gson,
 * Application) that are resolved lazily. Both the constructor and the static create method just
 * capture those providers; object creation happens in get.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PianoSecondClassModel_Factory implements Factory<PianoSecondClassModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PianoSecondClassModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PianoSecondClassModel get() {
    // Each call constructs another PianoSecondClassModel, reading the repository manager, Gson and
    // Application providers in that order.
    return new PianoSecondClassModel(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static Factory<PianoSecondClassModel> create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Equivalent to invoking the constructor directly.
    return new PianoSecondClassModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
