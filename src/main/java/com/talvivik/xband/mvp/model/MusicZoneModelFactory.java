package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link MusicZoneModel} instances.
 */
public final class MusicZoneModelFactory implements a.a.b_2 {

  private final javax.a.a_2<com.jess.arms.b.g> repositoryManager;
  private final javax.a.a_2<com.google.gson.e> gson;
  private final javax.a.a_2<Application> application;

  public MusicZoneModelFactory(javax.a.a_2<com.jess.arms.b.g> repositoryManager, javax.a.a_2<com.google.gson.e> gson, javax.a.a_2<Application> application) {
    
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public Object get() {
    return provideMusicZoneModel();
  }

  /**
   * Makes a distinct MusicZoneModel per call, calling get() on repositoryManager, gson and
   * application in that order, with nothing cached.
   */
  public MusicZoneModel provideMusicZoneModel() {
    return new MusicZoneModel(repositoryManager.get(), gson.get(), application.get());
  }


  /**
   * Gives the same result as the constructor, typed as a.a.b_2<MusicZoneModel>; a null holder
   * throws only when provideMusicZoneModel runs.
   */
  public static a.a.b_2<MusicZoneModel> create(javax.a.a_2<com.jess.arms.b.g> repositoryManager, javax.a.a_2<com.google.gson.e> gson, javax.a.a_2<Application> application) {
    return new MusicZoneModelFactory(repositoryManager, gson, application);
  }
}
