package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link MainModel} instances.
 */
public final class MainModelFactory implements a.a.b_2 {

  private final javax.a.a_2<com.jess.arms.b.g> repositoryManager;
  private final javax.a.a_2<com.google.gson.e> gson;
  private final javax.a.a_2<Application> application;

  public MainModelFactory(javax.a.a_2<com.jess.arms.b.g> repositoryManager, javax.a.a_2<com.google.gson.e> gson, javax.a.a_2<Application> application) {
    
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public Object get() {
    return provideMainModel();
  }

  /**
   * Returns a new MainModel on every call, reading all three holders afresh in argument order, and
   * keeps no instance.
   */
  public MainModel provideMainModel() {
    return new MainModel(repositoryManager.get(), gson.get(), application.get());
  }


  /**
   * Gives the same result as the constructor, typed as a.a.b_2<MainModel>; a null holder throws
   * only when provideMainModel runs.
   */
  public static a.a.b_2<MainModel> create(javax.a.a_2<com.jess.arms.b.g> repositoryManager, javax.a.a_2<com.google.gson.e> gson, javax.a.a_2<Application> application) {
    return new MainModelFactory(repositoryManager, gson, application);
  }
}
