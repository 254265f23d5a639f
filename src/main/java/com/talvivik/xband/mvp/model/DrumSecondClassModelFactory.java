package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link DrumSecondClassModel} instances.
 */
public final class DrumSecondClassModelFactory implements a.a.b_2 {

  private final javax.a.a_2<com.jess.arms.b.g> repositoryManager;
  private final javax.a.a_2<com.google.gson.e> gson;
  private final javax.a.a_2<Application> application;

  /**
   * Holders are stored without checks; a null one only throws a NullPointerException when
   * provideDrumSecondClassModel runs.
   */
  public DrumSecondClassModelFactory(javax.a.a_2<com.jess.arms.b.g> repositoryManager, javax.a.a_2<com.google.gson.e> gson, javax.a.a_2<Application> application) {
    
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public Object get() {
    return provideDrumSecondClassModel();
  }

  /**
   * A new DrumSecondClassModel is made per call, and the holders are read at call time rather than
   * at construction, so the model gets whatever they yield then.
   */
  public DrumSecondClassModel provideDrumSecondClassModel() {
    return new DrumSecondClassModel(repositoryManager.get(), gson.get(), application.get());
  }


  public static a.a.b_2<DrumSecondClassModel> create(javax.a.a_2<com.jess.arms.b.g> repositoryManager, javax.a.a_2<com.google.gson.e> gson, javax.a.a_2<Application> application) {
    return new DrumSecondClassModelFactory(repositoryManager, gson, application);
  }
}
