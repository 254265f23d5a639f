/*
 * Dagger factory for BrowseHistoryModel: it stores three providers and, on each get(), resolves
 * the repository manager, Gson and Application and builds a new model from them.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link BrowseHistoryModel} instances.
 */
public final class BrowseHistoryModelFactory implements dagger.internal.Factory {

  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager;
  private final javax.inject.Provider<com.google.gson.Gson> gson;
  private final javax.inject.Provider<Application> application;

  public BrowseHistoryModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public BrowseHistoryModel get() {
    // Every call builds a fresh BrowseHistoryModel; whether the three arguments are shared between
    // calls depends on the providers passed in.
    return new BrowseHistoryModel(repositoryManager.get(), gson.get(), application.get());
  }

  /**
   * Equivalent to calling the constructor with the same three providers.
   */
  public static dagger.internal.Factory<BrowseHistoryModel> create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    return new BrowseHistoryModelFactory(repositoryManager, gson, application);
  }
}
