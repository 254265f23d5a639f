package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link MidiMusicBookModel} instances; gson and application are injected
 * after construction.
 */
public final class MidiMusicBookModelFactory implements a.a.b_2 {

  private final javax.a.a_2<com.jess.arms.b.g> repositoryManager;
  private final javax.a.a_2<com.google.gson.e> gson;
  private final javax.a.a_2<Application> application;

  public MidiMusicBookModelFactory(javax.a.a_2<com.jess.arms.b.g> repositoryManager, javax.a.a_2<com.google.gson.e> gson, javax.a.a_2<Application> application) {
    
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public Object get() {
    return provideMidiMusicBookModel();
  }

  public MidiMusicBookModel provideMidiMusicBookModel() {
    // Only repositoryManager goes through the constructor, so MidiMusicBookModel's constructor
    // runs before this factory sets gson and application and cannot see those values.
    MidiMusicBookModel instance = new MidiMusicBookModel(repositoryManager.get());
    MidiMusicBookModelInjector.setGson(instance, gson.get());
    // Both setters run before the instance is returned, so callers always get it with all three
    // dependencies applied. Each call makes a new instance.
    MidiMusicBookModelInjector.setApplication(instance, application.get());
    return instance;
  }

  public static a.a.b_2<MidiMusicBookModel> create(javax.a.a_2<com.jess.arms.b.g> repositoryManager, javax.a.a_2<com.google.gson.e> gson, javax.a.a_2<Application> application) {
    return new MidiMusicBookModelFactory(repositoryManager, gson, application);
  }
}
