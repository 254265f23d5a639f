package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link PaymentInfoModel} instances.
 */
public final class PaymentInfoModelFactory implements a.a.b_2 {

  private final javax.a.a_2<com.jess.arms.b.g> repositoryManager;
  private final javax.a.a_2<com.google.gson.e> gson;
  private final javax.a.a_2<Application> application;

  /**
   * Holders are stored without checks; a null one throws only when providePaymentInfoModel calls
   * get() on it.
   */
  public PaymentInfoModelFactory(javax.a.a_2<com.jess.arms.b.g> repositoryManager, javax.a.a_2<com.google.gson.e> gson, javax.a.a_2<Application> application) {
    
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public Object get() {
    return providePaymentInfoModel();
  }

  /**
   * Returns a new PaymentInfoModel on every call, with the holders read in argument order at call
   * time, so separate calls never share an instance from here.
   */
  public PaymentInfoModel providePaymentInfoModel() {
    return new PaymentInfoModel(repositoryManager.get(), gson.get(), application.get());
  }


  public static a.a.b_2<PaymentInfoModel> create(javax.a.a_2<com.jess.arms.b.g> repositoryManager, javax.a.a_2<com.google.gson.e> gson, javax.a.a_2<Application> application) {
    return new PaymentInfoModelFactory(repositoryManager, gson, application);
  }
}
