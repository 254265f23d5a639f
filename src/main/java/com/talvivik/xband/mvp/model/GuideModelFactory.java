/*
 * Turns three providers, for the repository manager, Gson and the Application, into GuideModel
 * objects; no model is cached, so every call to get or provideGuideModel makes another one.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link GuideModel} instances.
 */
public final class GuideModelFactory implements dagger.internal.Factory {

  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager;
  private final javax.inject.Provider<com.google.gson.Gson> gson;
  private final javax.inject.Provider<Application> application;

  public GuideModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public Object get() {
    return provideGuideModel();
  }

  public GuideModel provideGuideModel() {
    return new GuideModel(repositoryManager.get(), gson.get(), application.get());
  }


  /**
   * Equivalent to calling the constructor, but the Factory of GuideModel return type lets callers
   * keep the model type even though the class declares the interface without a type argument.
   */
  public static dagger.internal.Factory<GuideModel> create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    return new GuideModelFactory(repositoryManager, gson, application);
  }
}
