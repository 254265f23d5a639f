/*
 * Dagger factory that builds a BindUserPhoneModel from three providers: a repository manager, a
 * Gson instance and the Application. Each get() asks every provider for its value and passes the
 * three, in that order, to a new model; create is a static shortcut for the constructor.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link BindUserPhoneModel} instances.
 */
public final class BindUserPhoneModelFactory implements dagger.internal.Factory {

  /**
   * Held as providers and queried only inside get(), so nothing is resolved when the factory is
   * built.
   */
  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager;
  private final javax.inject.Provider<com.google.gson.Gson> gson;
  private final javax.inject.Provider<Application> application;

  public BindUserPhoneModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public BindUserPhoneModel get() {
    return new BindUserPhoneModel(repositoryManager.get(), gson.get(), application.get());
  }

  public static dagger.internal.Factory<BindUserPhoneModel> create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    return new BindUserPhoneModelFactory(repositoryManager, gson, application);
  }
}
