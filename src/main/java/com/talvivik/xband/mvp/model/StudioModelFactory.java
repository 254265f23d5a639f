/*
 * Hands out StudioModel objects, each built from a repository manager, a Gson instance and the
 * Application taken from three providers. The providers are stored at construction and read only
 * when needed, so wiring the factory does no lookup until get() is called.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link StudioModel} instances.
 */
public final class StudioModelFactory implements dagger.internal.Factory {

  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager;
  private final javax.inject.Provider<com.google.gson.Gson> gson;
  private final javax.inject.Provider<Application> application;

  public StudioModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public StudioModel get() {
    // Nothing is cached here: every get() constructs another StudioModel from whatever the
    // providers return at that moment.
    return new StudioModel(repositoryManager.get(), gson.get(), application.get());
  }

  public static dagger.internal.Factory<StudioModel> create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    return new StudioModelFactory(repositoryManager, gson, application);
  }
}
