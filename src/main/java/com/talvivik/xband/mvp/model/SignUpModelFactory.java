/*
 * Supplies SignUpModel objects for Dagger injection from three providers: the repository manager,
 * the Gson instance and the Application. The constructor and the static create() only store the
 * providers, so no dependency is looked up while the factory is being wired.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link SignUpModel} instances.
 */
public final class SignUpModelFactory implements dagger.internal.Factory {

  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager;
  private final javax.inject.Provider<com.google.gson.Gson> gson;
  private final javax.inject.Provider<Application> application;

  public SignUpModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public SignUpModel get() {
    // Each call builds a new model; whether the three arguments are shared between calls depends
    // on how their providers are scoped.
    return new SignUpModel(repositoryManager.get(), gson.get(), application.get());
  }

  public static dagger.internal.Factory<SignUpModel> create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    return new SignUpModelFactory(repositoryManager, gson, application);
  }
}
