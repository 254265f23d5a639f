/*
 * Assembles HelpAndFeedBackModel objects from three stored providers; get simply delegates to
 * provideHelpAndFeedBackModel, so both paths build a new model with freshly fetched dependencies.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link HelpAndFeedBackModel} instances.
 */
public final class HelpAndFeedBackModelFactory implements dagger.internal.Factory {

  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager;
  private final javax.inject.Provider<com.google.gson.Gson> gson;
  private final javax.inject.Provider<Application> application;

  public HelpAndFeedBackModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public Object get() {
    return provideHelpAndFeedBackModel();
  }

  public HelpAndFeedBackModel provideHelpAndFeedBackModel() {
    // Arguments go in the order repository manager, Gson, Application; if any provider throws, the
    // exception reaches the caller and no model is produced. A change to the model's constructor
    // parameters has to be mirrored here.
    return new HelpAndFeedBackModel(repositoryManager.get(), gson.get(), application.get());
  }


  public static dagger.internal.Factory<HelpAndFeedBackModel> create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    return new HelpAndFeedBackModelFactory(repositoryManager, gson, application);
  }
}
