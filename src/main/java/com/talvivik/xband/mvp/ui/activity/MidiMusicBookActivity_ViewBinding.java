/*
 * Binds MidiMusicBookActivity's seven view fields, five buttons plus the score and keyboard views,
 * to views found by id under the given root, and nulls them on unbind.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvivik.xband.R;

import yin.source.com.midimusicbook.midi.musicBook.MusicBook;
import yin.source.com.midimusicbook.midi.musicBook.Piano;

public class MidiMusicBookActivity_ViewBinding implements Unbinder {
  private MidiMusicBookActivity target;

  @UiThread
  public MidiMusicBookActivity_ViewBinding(MidiMusicBookActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong class makes
    // findRequiredViewAsType throw, naming the quoted field, so the activity cannot run with any
    // of these fields null.
    target.btnReplay = Utils.findRequiredViewAsType(source, R.id.btn_replay, "field 'btnReplay'", Button.class);
    target.btnPause = Utils.findRequiredViewAsType(source, R.id.btn_pause, "field 'btnPause'", Button.class);
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btnPlay'", Button.class);
    target.musicBook = Utils.findRequiredViewAsType(source, R.id.music_book, "field 'musicBook'", MusicBook.class);
    target.piano = Utils.findRequiredViewAsType(source, R.id.piano, "field 'piano'", Piano.class);
    target.btnPrint = Utils.findRequiredViewAsType(source, R.id.btn_print, "field 'btnPrint'", Button.class);
    target.btnSetting = Utils.findRequiredViewAsType(source, R.id.btn_setting, "field 'btnSetting'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MidiMusicBookActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity stops holding views once bindings are released; using them
    // afterwards fails with a NullPointerException.
    target.btnReplay = null;
    target.btnPause = null;
    target.btnPlay = null;
    target.musicBook = null;
    target.piano = null;
    target.btnPrint = null;
    target.btnSetting = null;
  }
}
