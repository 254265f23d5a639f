/*
 * Typed Dagger Factory for BuyASingleMidiModel that keeps providers for the repository manager,
 * Gson and Application and reads them only when get() is called.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provides {@link BuyASingleMidiModel} instances, a new one on every get().
 */
public final class BuyASingleMidiModelFactory implements Factory<BuyASingleMidiModel> {
  private final Provider<IRepositoryManager> repositoryManager;
  private final Provider<Gson> gson;
  private final Provider<Application> application;

  public BuyASingleMidiModelFactory(Provider<IRepositoryManager> repositoryManager, Provider<Gson> gson, Provider<Application> application) {
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public BuyASingleMidiModel get() {
    // Arguments go to the model constructor in the order repository manager, Gson, Application,
    // which must match that constructor's parameters.
    return new BuyASingleMidiModel(repositoryManager.get(), gson.get(), application.get());
  }

  /**
   * Static shortcut for the constructor, returning the factory through its Factory type.
   */
  public static Factory<BuyASingleMidiModel> create(Provider<IRepositoryManager> repositoryManager, Provider<Gson> gson, Provider<Application> application) {
    return new BuyASingleMidiModelFactory(repositoryManager, gson, application);
  }
}
