package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link HelpAndFeedBackModel} instances.
 */
public final class HelpAndFeedBackModelFactory implements a.a.b_2 {

  private final javax.a.a_2<com.jess.arms.b.g> repositoryManager;
  private final javax.a.a_2<com.google.gson.e> gson;
  private final javax.a.a_2<Application> application;

  /**
   * No null checks here; a missing holder only throws when provideHelpAndFeedBackModel calls get()
   * on it.
   */
  public HelpAndFeedBackModelFactory(javax.a.a_2<com.jess.arms.b.g> repositoryManager, javax.a.a_2<com.google.gson.e> gson, javax.a.a_2<Application> application) {
    
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public Object get() {
    return provideHelpAndFeedBackModel();
  }

  /**
   * Every call builds a distinct HelpAndFeedBackModel from the holders' current values, and no
   * reference to it is kept, so repeated calls never share state through this factory.
   */
  public HelpAndFeedBackModel provideHelpAndFeedBackModel() {
    return new HelpAndFeedBackModel(repositoryManager.get(), gson.get(), application.get());
  }


  public static a.a.b_2<HelpAndFeedBackModel> create(javax.a.a_2<com.jess.arms.b.g> repositoryManager, javax.a.a_2<com.google.gson.e> gson, javax.a.a_2<Application> application) {
    return new HelpAndFeedBackModelFactory(repositoryManager, gson, application);
  }
}
