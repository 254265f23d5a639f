/*
 * Makes StudioVideoModel objects for injection. It keeps providers for the repository manager,
 * Gson and the Application, and resolves all three only when get() is called, passing them
 * straight into the model's constructor.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link StudioVideoModel} instances.
 */
public final class StudioVideoModelFactory implements dagger.internal.Factory {

  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager;
  private final javax.inject.Provider<com.google.gson.Gson> gson;
  private final javax.inject.Provider<Application> application;

  public StudioVideoModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public StudioVideoModel get() {
    // Runs all three providers on every call, so each caller gets its own StudioVideoModel;
    // create() below is a static route to the same constructor.
    return new StudioVideoModel(repositoryManager.get(), gson.get(), application.get());
  }

  public static dagger.internal.Factory<StudioVideoModel> create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    return new StudioVideoModelFactory(repositoryManager, gson, application);
  }
}
