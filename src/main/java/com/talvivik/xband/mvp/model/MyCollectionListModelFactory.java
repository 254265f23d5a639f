package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link MyCollectionListModel} instances.
 */
public final class MyCollectionListModelFactory implements a.a.b_2 {

  private final javax.a.a_2<com.jess.arms.b.g> repositoryManager;
  private final javax.a.a_2<com.google.gson.e> gson;
  private final javax.a.a_2<Application> application;

  /**
   * Holders are stored without checks; a null one throws only when provideMyCollectionListModel
   * calls get() on it.
   */
  public MyCollectionListModelFactory(javax.a.a_2<com.jess.arms.b.g> repositoryManager, javax.a.a_2<com.google.gson.e> gson, javax.a.a_2<Application> application) {
    
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public Object get() {
    return provideMyCollectionListModel();
  }

  /**
   * A new MyCollectionListModel is constructed on every call from the holders' current values,
   * read in argument order, and this factory keeps no reference to it.
   */
  public MyCollectionListModel provideMyCollectionListModel() {
    return new MyCollectionListModel(repositoryManager.get(), gson.get(), application.get());
  }


  public static a.a.b_2<MyCollectionListModel> create(javax.a.a_2<com.jess.arms.b.g> repositoryManager, javax.a.a_2<com.google.gson.e> gson, javax.a.a_2<Application> application) {
    return new MyCollectionListModelFactory(repositoryManager, gson, application);
  }
}
