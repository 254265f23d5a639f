/*
 * Creates DrumPlayingModel objects on demand: the constructor only keeps three providers, and
 * every get call reaches the single constructor call in provideDrumPlayingModel, so each request
 * yields a new model.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link DrumPlayingModel} instances.
 */
public final class DrumPlayingModelFactory implements dagger.internal.Factory {

  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager;
  private final javax.inject.Provider<com.google.gson.Gson> gson;
  private final javax.inject.Provider<Application> application;

  public DrumPlayingModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public Object get() {
    return provideDrumPlayingModel();
  }

  public DrumPlayingModel provideDrumPlayingModel() {
    // The three values are fetched here, at build time, and handed over by position; whether a
    // provider returns a shared or a new object is up to that provider, not this factory.
    return new DrumPlayingModel(repositoryManager.get(), gson.get(), application.get());
  }


  public static dagger.internal.Factory<DrumPlayingModel> create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    return new DrumPlayingModelFactory(repositoryManager, gson, application);
  }
}
