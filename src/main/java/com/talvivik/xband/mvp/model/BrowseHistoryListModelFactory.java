/*
 * Dagger factory producing BrowseHistoryListModel: it keeps providers for the repository manager,
 * Gson and Application and, on each get(), reads all three and hands them to a new model's
 * constructor in that order.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link BrowseHistoryListModel} instances.
 */
public final class BrowseHistoryListModelFactory implements dagger.internal.Factory {

  /**
   * Stored unresolved; their values are fetched only when get() runs, once per call.
   */
  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager;
  private final javax.inject.Provider<com.google.gson.Gson> gson;
  private final javax.inject.Provider<Application> application;

  public BrowseHistoryListModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public BrowseHistoryListModel get() {
    return new BrowseHistoryListModel(repositoryManager.get(), gson.get(), application.get());
  }

  /**
   * Static entry point that just wraps the three providers in a new factory.
   */
  public static dagger.internal.Factory<BrowseHistoryListModel> create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    return new BrowseHistoryListModelFactory(repositoryManager, gson, application);
  }
}
