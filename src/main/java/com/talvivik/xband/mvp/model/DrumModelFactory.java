package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link DrumModel} instances.
 */
public final class DrumModelFactory implements a.a.b_2 {

  private final javax.a.a_2<com.jess.arms.b.g> repositoryManager;
  private final javax.a.a_2<com.google.gson.e> gson;
  private final javax.a.a_2<Application> application;

  public DrumModelFactory(javax.a.a_2<com.jess.arms.b.g> repositoryManager, javax.a.a_2<com.google.gson.e> gson, javax.a.a_2<Application> application) {
    
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public Object get() {
    return provideDrumModel();
  }

  /**
   * Builds a new DrumModel on every call and calls get() on all three holders each time, so
   * nothing is cached and two calls never return the same instance.
   */
  public DrumModel provideDrumModel() {
    return new DrumModel(repositoryManager.get(), gson.get(), application.get());
  }


  /**
   * Null holders are stored as is and throw only when provideDrumModel runs.
   */
  public static a.a.b_2<DrumModel> create(javax.a.a_2<com.jess.arms.b.g> repositoryManager, javax.a.a_2<com.google.gson.e> gson, javax.a.a_2<Application> application) {
    return new DrumModelFactory(repositoryManager, gson, application);
  }
}
