/*
 * Supplies DrumSecondClassModel objects: the static create method and the constructor both just
 * wrap three providers, and each get call routes to provideDrumSecondClassModel, which constructs
 * one new model from their current values.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link DrumSecondClassModel} instances.
 */
public final class DrumSecondClassModelFactory implements dagger.internal.Factory {

  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager;
  private final javax.inject.Provider<com.google.gson.Gson> gson;
  private final javax.inject.Provider<Application> application;

  /**
   * Stores the providers as given with no null checks; nothing is resolved yet, so making the
   * factory does not touch the repository manager, Gson or Application.
   */
  public DrumSecondClassModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public Object get() {
    return provideDrumSecondClassModel();
  }

  public DrumSecondClassModel provideDrumSecondClassModel() {
    return new DrumSecondClassModel(repositoryManager.get(), gson.get(), application.get());
  }


  public static dagger.internal.Factory<DrumSecondClassModel> create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    return new DrumSecondClassModelFactory(repositoryManager, gson, application);
  }
}
