/*
 * Dagger factory that produces PianoFirstClassModel objects from a repository manager, a Gson and
 * an Application, each held behind its own Provider. Nothing is taken from the providers until get
 * runs, so the factory can exist before those dependencies are ready.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PianoFirstClassModel_Factory implements Factory<PianoFirstClassModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PianoFirstClassModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PianoFirstClassModel get() {
    // Returns a fresh PianoFirstClassModel on every call, pulling the repository manager, Gson and
    // Application in argument order.
    return new PianoFirstClassModel(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static Factory<PianoFirstClassModel> create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Static entry point equivalent to calling the constructor with the same three providers.
    return new PianoFirstClassModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
