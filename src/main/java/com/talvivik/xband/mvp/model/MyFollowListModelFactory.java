package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link MyFollowListModel} instances.
 */
public final class MyFollowListModelFactory implements a.a.b_2 {

  private final javax.a.a_2<com.jess.arms.b.g> repositoryManager;
  private final javax.a.a_2<com.google.gson.e> gson;
  private final javax.a.a_2<Application> application;

  public MyFollowListModelFactory(javax.a.a_2<com.jess.arms.b.g> repositoryManager, javax.a.a_2<com.google.gson.e> gson, javax.a.a_2<Application> application) {
    
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public Object get() {
    return provideMyFollowListModel();
  }

  /**
   * Each call constructs a separate MyFollowListModel, reading repositoryManager, gson and
   * application at call time in that order, and keeps no instance.
   */
  public MyFollowListModel provideMyFollowListModel() {
    return new MyFollowListModel(repositoryManager.get(), gson.get(), application.get());
  }


  /**
   * Gives the same result as the constructor, typed as a.a.b_2<MyFollowListModel>; a null holder
   * throws only when provideMyFollowListModel runs.
   */
  public static a.a.b_2<MyFollowListModel> create(javax.a.a_2<com.jess.arms.b.g> repositoryManager, javax.a.a_2<com.google.gson.e> gson, javax.a.a_2<Application> application) {
    return new MyFollowListModelFactory(repositoryManager, gson, application);
  }
}
