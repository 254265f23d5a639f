/*
 * Builds PaymentInfoModel objects for injection by reading a repository manager, Gson and the
 * Application from three stored providers and passing them, in that order, to a new model on every
 * call.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link PaymentInfoModel} instances.
 */
public final class PaymentInfoModelFactory implements dagger.internal.Factory {

  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager;
  private final javax.inject.Provider<com.google.gson.Gson> gson;
  private final javax.inject.Provider<Application> application;

  public PaymentInfoModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public Object get() {
    // get and providePaymentInfoModel share one construction path, so each returns a separate
    // PaymentInfoModel rather than a reused one.
    return providePaymentInfoModel();
  }

  public PaymentInfoModel providePaymentInfoModel() {
    return new PaymentInfoModel(repositoryManager.get(), gson.get(), application.get());
  }


  public static dagger.internal.Factory<PaymentInfoModel> create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    return new PaymentInfoModelFactory(repositoryManager, gson, application);
  }
}
