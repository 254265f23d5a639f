/*
 * Builds a new DrumModel each time it is asked, pulling a repository manager, a Gson instance and
 * the Application from three stored providers at that moment rather than when the factory is made.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link DrumModel} instances.
 */
public final class DrumModelFactory implements dagger.internal.Factory {

  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager;
  private final javax.inject.Provider<com.google.gson.Gson> gson;
  private final javax.inject.Provider<Application> application;

  public DrumModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public Object get() {
    return provideDrumModel();
  }

  public DrumModel provideDrumModel() {
    // Providers are read on every call, in the order repository manager, Gson, Application, so a
    // null provider only fails here with a NullPointerException, not in the constructor.
    return new DrumModel(repositoryManager.get(), gson.get(), application.get());
  }


  public static dagger.internal.Factory<DrumModel> create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    return new DrumModelFactory(repositoryManager, gson, application);
  }
}
