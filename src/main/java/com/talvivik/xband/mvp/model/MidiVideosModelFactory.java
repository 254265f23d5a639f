package com.talvivik.xband.mvp.model;

import android.app.Application;

/**
 * Provides {@link MidiVideosModel} instances.
 */
public final class MidiVideosModelFactory implements a.a.b_2 {

  private final javax.a.a_2<com.jess.arms.b.g> repositoryManager;
  private final javax.a.a_2<com.google.gson.e> gson;
  private final javax.a.a_2<Application> application;

  public MidiVideosModelFactory(javax.a.a_2<com.jess.arms.b.g> repositoryManager, javax.a.a_2<com.google.gson.e> gson, javax.a.a_2<Application> application) {
    
    this.repositoryManager = repositoryManager;
    this.gson = gson;
    this.application = application;
  }

  @Override
  public Object get() {
    return provideMidiVideosModel();
  }

  /**
   * Each call builds a new MidiVideosModel from the holders, read in argument order at call time,
   * and no instance is kept for reuse.
   */
  public MidiVideosModel provideMidiVideosModel() {
    return new MidiVideosModel(repositoryManager.get(), gson.get(), application.get());
  }


  /**
   * Gives the same result as the public constructor, typed as a.a.b_2<MidiVideosModel>; the
   * arguments are stored unchecked.
   */
  public static a.a.b_2<MidiVideosModel> create(javax.a.a_2<com.jess.arms.b.g> repositoryManager, javax.a.a_2<com.google.gson.e> gson, javax.a.a_2<Application> application) {
    return new MidiVideosModelFactory(repositoryManager, gson, application);
  }
}
