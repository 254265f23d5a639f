package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link MyFansListModel} instances.
 */
public final class MyFansListModelFactory implements a.a.b_2 {

  private final javax.a.a_2<com.jess.arms.b.g> repositoryManager;
  private final javax.a.a_2<com.google.gson.e> gson;
  private final javax.a.a_2<Application> application;

  public MyFansListModelFactory(javax.a.a_2<com.jess.arms.b.g> repositoryManager, javax.a.a_2<com.google.gson.e> gson, javax.a.a_2<Application> application) {
    
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public Object get() {
    return provideMyFansListModel();
  }

  /**
   * Builds a fresh MyFansListModel per call, querying the three holders in argument order each
   * time, and caches nothing.
   */
  public MyFansListModel provideMyFansListModel() {
    return new MyFansListModel(repositoryManager.get(), gson.get(), application.get());
  }


  /**
   * Gives the same result as the public constructor, typed as a.a.b_2<MyFansListModel>; a null
   * holder fails only on provide.
   */
  public static a.a.b_2<MyFansListModel> create(javax.a.a_2<com.jess.arms.b.g> repositoryManager, javax.a.a_2<com.google.gson.e> gson, javax.a.a_2<Application> application) {
    return new MyFansListModelFactory(repositoryManager, gson, application);
  }
}
