package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link DrumPlayingModel} instances.
 */
public final class DrumPlayingModelFactory implements a.a.b_2 {

  private final javax.a.a_2<com.jess.arms.b.g> repositoryManager;
  private final javax.a.a_2<com.google.gson.e> gson;
  private final javax.a.a_2<Application> application;

  public DrumPlayingModelFactory(javax.a.a_2<com.jess.arms.b.g> repositoryManager, javax.a.a_2<com.google.gson.e> gson, javax.a.a_2<Application> application) {
    
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public Object get() {
    // Returns the same kind of object as Object; callers that need the type can call
    // provideDrumPlayingModel directly.
    return provideDrumPlayingModel();
  }

  /**
   * Each call queries the holders in argument order (repositoryManager, gson, application) and
   * constructs a fresh DrumPlayingModel, so no instance is kept here.
   */
  public DrumPlayingModel provideDrumPlayingModel() {
    return new DrumPlayingModel(repositoryManager.get(), gson.get(), application.get());
  }


  public static a.a.b_2<DrumPlayingModel> create(javax.a.a_2<com.jess.arms.b.g> repositoryManager, javax.a.a_2<com.google.gson.e> gson, javax.a.a_2<Application> application) {
    return new DrumPlayingModelFactory(repositoryManager, gson, application);
  }
}
