/*
 * Static helpers that assign a Gson or Application directly to a MidiMusicBookModel's fields,
 * overwriting any value already there.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

public final class MidiMusicBookModelInjector {
  public static void setGson(MidiMusicBookModel instance, com.google.gson.Gson gson) {
    instance.gson = gson;
  }

  public static void setApplication(MidiMusicBookModel instance, Application application) {
    instance.application = application;
  }
}
