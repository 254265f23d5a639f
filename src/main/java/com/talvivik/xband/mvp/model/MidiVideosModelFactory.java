/*
 * Yields MidiVideosModel objects: the constructor stores three providers, and
 * provideMidiVideosModel, which get also calls, fetches their current values and passes them to a
 * new model each time.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link MidiVideosModel} instances.
 */
public final class MidiVideosModelFactory implements dagger.internal.Factory {

  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager;
  private final javax.inject.Provider<com.google.gson.Gson> gson;
  private final javax.inject.Provider<Application> application;

  public MidiVideosModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public Object get() {
    return provideMidiVideosModel();
  }

  public MidiVideosModel provideMidiVideosModel() {
    // No caching happens here; any sharing of the repository manager, Gson or Application between
    // models depends entirely on what the providers return. Argument order must match the model
    // constructor: repository manager, Gson, Application.
    return new MidiVideosModel(repositoryManager.get(), gson.get(), application.get());
  }


  public static dagger.internal.Factory<MidiVideosModel> create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager, javax.inject.Provider<com.google.gson.Gson> gson, javax.inject.Provider<Application> application) {
    return new MidiVideosModelFactory(repositoryManager, gson, application);
  }
}
