/*
 * Makes MyFansListModel objects on request from providers for the repository manager, Gson and the
 * Application; no state beyond those providers is kept, so repeated calls return distinct models.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link MyFansListModel} instances.
 */
public final class MyFansListModelFactory implements dagger.internal.Factory {

  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager;
  private final javax.inject.Provider<com.google.gson.Gson> gson;
  private final javax.inject.Provider<Application> application;

  public MyFansListModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  /**
   * Delegates to provideMyFansListModel so the untyped Factory entry point and the typed method
   * always build models the same way.
   */
  @Override
  public Object get() {
    return provideMyFansListModel();
  }

  public MyFansListModel provideMyFansListModel() {
    // Provider values are fetched at this moment, once per model, in constructor order.
    return new MyFansListModel(repositoryManager.get(), gson.get(), application.get());
  }


  public static dagger.internal.Factory<MyFansListModel> create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    return new MyFansListModelFactory(repositoryManager, gson, application);
  }
}
