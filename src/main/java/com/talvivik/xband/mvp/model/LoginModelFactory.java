package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link LoginModel} instances.
 */
public final class LoginModelFactory implements a.a.b_2 {

  private final javax.a.a_2<com.jess.arms.b.g> repositoryManager;
  private final javax.a.a_2<com.google.gson.e> gson;
  private final javax.a.a_2<Application> application;

  public LoginModelFactory(javax.a.a_2<com.jess.arms.b.g> repositoryManager, javax.a.a_2<com.google.gson.e> gson, javax.a.a_2<Application> application) {
    
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public Object get() {
    return provideLoginModel();
  }

  /**
   * Constructs a new LoginModel on each call from the three holders, read in argument order, and
   * nothing is cached between calls.
   */
  public LoginModel provideLoginModel() {
    return new LoginModel(repositoryManager.get(), gson.get(), application.get());
  }


  /**
   * Gives the same result as the constructor, typed as a.a.b_2<LoginModel>; a null holder fails
   * only on provideLoginModel.
   */
  public static a.a.b_2<LoginModel> create(javax.a.a_2<com.jess.arms.b.g> repositoryManager, javax.a.a_2<com.google.gson.e> gson, javax.a.a_2<Application> application) {
    return new LoginModelFactory(repositoryManager, gson, application);
  }
}
