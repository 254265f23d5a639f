/*
 * Creates SmsVerifyModel objects from three injected providers: the repository manager, Gson and
 * the Application. Building the factory, directly or through create(), only keeps the providers.
 * They are asked for values when get() runs, in the order the model's constructor takes them.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link SmsVerifyModel} instances.
 */
public final class SmsVerifyModelFactory implements dagger.internal.Factory {

  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager;
  private final javax.inject.Provider<com.google.gson.Gson> gson;
  private final javax.inject.Provider<Application> application;

  public SmsVerifyModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public SmsVerifyModel get() {
    // Each call returns a new model; the providers decide whether the repository manager, Gson and
    // Application passed in are shared instances.
    return new SmsVerifyModel(repositoryManager.get(), gson.get(), application.get());
  }

  public static dagger.internal.Factory<SmsVerifyModel> create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    return new SmsVerifyModelFactory(repositoryManager, gson, application);
  }
}
