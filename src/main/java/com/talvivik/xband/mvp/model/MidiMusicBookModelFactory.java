/*
 * Builds MidiMusicBookModel objects in two steps: the model is constructed from the repository
 * manager alone, then MidiMusicBookModelInjector writes the Gson and Application values straight
 * into its fields before it is returned.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link MidiMusicBookModel} instances; gson and application are injected
 * after construction.
 */
public final class MidiMusicBookModelFactory implements dagger.internal.Factory {

  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager;
  private final javax.inject.Provider<com.google.gson.Gson> gson;
  private final javax.inject.Provider<Application> application;

  public MidiMusicBookModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public Object get() {
    return provideMidiMusicBookModel();
  }

  public MidiMusicBookModel provideMidiMusicBookModel() {
    // Until the two setter calls below run, the new model's gson and application fields are not
    // yet filled from the providers, so nothing may use them in between.
    MidiMusicBookModel instance = new MidiMusicBookModel(repositoryManager.get());
    MidiMusicBookModelInjector.setGson(instance, gson.get());
    // If either provider throws during these setter calls, the half-filled instance is dropped and
    // never reaches the caller.
    MidiMusicBookModelInjector.setApplication(instance, application.get());
    return instance;
  }

  public static dagger.internal.Factory<MidiMusicBookModel> create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    return new MidiMusicBookModelFactory(repositoryManager, gson, application);
  }
}
