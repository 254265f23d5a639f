/*
 * Makes LoginModel objects: it holds providers for the repository manager, Gson and the
 * Application, and builds one new model per request, resolving each provider only at that time.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link LoginModel} instances.
 */
public final class LoginModelFactory implements dagger.internal.Factory {

  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager;
  private final javax.inject.Provider<com.google.gson.Gson> gson;
  private final javax.inject.Provider<Application> application;

  public LoginModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public Object get() {
    return provideLoginModel();
  }

  public LoginModel provideLoginModel() {
    // Because the providers are queried on each call, two models may receive different Gson or
    // Application objects if their providers hand out new ones, or the same objects if they reuse
    // them.
    return new LoginModel(repositoryManager.get(), gson.get(), application.get());
  }


  public static dagger.internal.Factory<LoginModel> create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    return new LoginModelFactory(repositoryManager, gson, application);
  }
}
