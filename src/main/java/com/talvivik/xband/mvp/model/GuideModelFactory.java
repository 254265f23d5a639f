package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link GuideModel} instances.
 */
public final class GuideModelFactory implements a.a.b_2 {

  private final javax.a.a_2<com.jess.arms.b.g> repositoryManager;
  private final javax.a.a_2<com.google.gson.e> gson;
  private final javax.a.a_2<Application> application;

  public GuideModelFactory(javax.a.a_2<com.jess.arms.b.g> repositoryManager, javax.a.a_2<com.google.gson.e> gson, javax.a.a_2<Application> application) {
    
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public Object get() {
    return provideGuideModel();
  }

  /**
   * Creates a separate GuideModel each time it is called, and queries the holders in argument
   * order with repositoryManager first.
   */
  public GuideModel provideGuideModel() {
    return new GuideModel(repositoryManager.get(), gson.get(), application.get());
  }


  /**
   * Gives the same result as the public constructor, typed as a.a.b_2<GuideModel>.
   */
  public static a.a.b_2<GuideModel> create(javax.a.a_2<com.jess.arms.b.g> repositoryManager, javax.a.a_2<com.google.gson.e> gson, javax.a.a_2<Application> application) {
    return new GuideModelFactory(repositoryManager, gson, application);
  }
}
