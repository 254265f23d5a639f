/*
 * Creates MyFollowListModel objects: the factory only remembers three providers, then on each get
 * or provideMyFollowListModel call asks them for their values and passes those to a new model.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link MyFollowListModel} instances.
 */
public final class MyFollowListModelFactory implements dagger.internal.Factory {

  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager;
  private final javax.inject.Provider<com.google.gson.Gson> gson;
  private final javax.inject.Provider<Application> application;

  public MyFollowListModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    
    // The providers are kept as given, not called; a null provider is accepted here and only
    // causes a NullPointerException once a model is requested.
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public Object get() {
    return provideMyFollowListModel();
  }

  public MyFollowListModel provideMyFollowListModel() {
    return new MyFollowListModel(repositoryManager.get(), gson.get(), application.get());
  }


  public static dagger.internal.Factory<MyFollowListModel> create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    return new MyFollowListModelFactory(repositoryManager, gson, application);
  }
}
