/*
 * Creates MainModel objects from three providers; construction does nothing beyond storing them,
 * and each later get call constructs another model with the values the providers give right then.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link MainModel} instances.
 */
public final class MainModelFactory implements dagger.internal.Factory {

  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager;
  private final javax.inject.Provider<com.google.gson.Gson> gson;
  private final javax.inject.Provider<Application> application;

  public MainModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public Object get() {
    return provideMainModel();
  }

  public MainModel provideMainModel() {
    return new MainModel(repositoryManager.get(), gson.get(), application.get());
  }


  /**
   * Static entry point that only wraps the three providers in a new factory; it neither checks
   * them nor builds a model, so any provider problem surfaces on the first get.
   */
  public static dagger.internal.Factory<MainModel> create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    return new MainModelFactory(repositoryManager, gson, application);
  }
}
