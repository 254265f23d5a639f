/*
 * Produces MusicZoneModel objects whenever injection asks for one, combining a repository manager,
 * Gson and the Application fetched from stored providers; a new model is built per call.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link MusicZoneModel} instances.
 */
public final class MusicZoneModelFactory implements dagger.internal.Factory {

  /**
   * The three provider fields are final and set once, so the same providers serve every model this
   * factory creates.
   */
  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager;
  private final javax.inject.Provider<com.google.gson.Gson> gson;
  private final javax.inject.Provider<Application> application;

  public MusicZoneModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public Object get() {
    return provideMusicZoneModel();
  }

  public MusicZoneModel provideMusicZoneModel() {
    // Argument order must stay repository manager, Gson, Application to match the model
    // constructor this call uses.
    return new MusicZoneModel(repositoryManager.get(), gson.get(), application.get());
  }


  public static dagger.internal.Factory<MusicZoneModel> create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    return new MusicZoneModelFactory(repositoryManager, gson, application);
  }
}
