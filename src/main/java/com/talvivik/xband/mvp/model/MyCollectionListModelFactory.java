/*
 * Supplies MyCollectionListModel objects: create or the constructor captures three providers, and
 * each get runs provideMyCollectionListModel, which resolves them and returns a newly constructed
 * model.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link MyCollectionListModel} instances.
 */
public final class MyCollectionListModelFactory implements dagger.internal.Factory {

  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager;
  private final javax.inject.Provider<com.google.gson.Gson> gson;
  private final javax.inject.Provider<Application> application;

  public MyCollectionListModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public Object get() {
    return provideMyCollectionListModel();
  }

  public MyCollectionListModel provideMyCollectionListModel() {
    // Each provider is asked exactly once per model, so a failure in any of them stops creation of
    // that model and is passed straight to the caller.
    return new MyCollectionListModel(repositoryManager.get(), gson.get(), application.get());
  }


  public static dagger.internal.Factory<MyCollectionListModel> create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    return new MyCollectionListModelFactory(repositoryManager, gson, application);
  }
}
