/*
 * Produces InstrumentListModel objects for injection: three providers are captured once, and each
 * call to get or provideInstrumentListModel reads all three and constructs a new model from them.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link InstrumentListModel} instances.
 */
public final class InstrumentListModelFactory implements dagger.internal.Factory {

  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager;
  private final javax.inject.Provider<com.google.gson.Gson> gson;
  private final javax.inject.Provider<Application> application;

  public InstrumentListModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  /**
   * Returns Object because the class implements Factory without a type argument; callers wanting
   * the typed result can call provideInstrumentListModel directly or use the factory returned by
   * create.
   */
  @Override
  public Object get() {
    return provideInstrumentListModel();
  }

  public InstrumentListModel provideInstrumentListModel() {
    return new InstrumentListModel(repositoryManager.get(), gson.get(), application.get());
  }


  public static dagger.internal.Factory<InstrumentListModel> create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    return new InstrumentListModelFactory(repositoryManager, gson, application);
  }
}
