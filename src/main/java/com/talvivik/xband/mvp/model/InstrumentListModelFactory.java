package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link InstrumentListModel} instances.
 */
public final class InstrumentListModelFactory implements a.a.b_2 {

  private final javax.a.a_2<com.jess.arms.b.g> repositoryManager;
  private final javax.a.a_2<com.google.gson.e> gson;
  private final javax.a.a_2<Application> application;

  public InstrumentListModelFactory(javax.a.a_2<com.jess.arms.b.g> repositoryManager, javax.a.a_2<com.google.gson.e> gson, javax.a.a_2<Application> application) {
    
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public Object get() {
    return provideInstrumentListModel();
  }

  /**
   * A fresh InstrumentListModel is made per call, with the holders read in argument order at call
   * time rather than when the factory was created.
   */
  public InstrumentListModel provideInstrumentListModel() {
    return new InstrumentListModel(repositoryManager.get(), gson.get(), application.get());
  }


  /**
   * Gives the same result as the public constructor, typed as a.a.b_2<InstrumentListModel>; the
   * arguments are stored unchecked.
   */
  public static a.a.b_2<InstrumentListModel> create(javax.a.a_2<com.jess.arms.b.g> repositoryManager, javax.a.a_2<com.google.gson.e> gson, javax.a.a_2<Application> application) {
    return new InstrumentListModelFactory(repositoryManager, gson, application);
  }
}
