/*
 * Butter Knife binding for WishListActivity: the constructor assigns the instrument label, the
 * singer and song-name inputs and the submit button from the root view, and unbind sets those four
 * fields back to null. The stored activity reference is cleared first, so a second unbind throws
 * IllegalStateException. WishListActivity.initData dereferences these fields to attach listeners
 * and anchor its popup menu, so it depends on them being bound.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvivik.xband.R;

public class WishListActivity_ViewBinding implements Unbinder {
  private WishListActivity activity;

  @UiThread
  public WishListActivity_ViewBinding(WishListActivity activity, View view) {
    this.activity = activity;

    // Each lookup passes its field name, so a missing id or a view of the wrong type reports which
    // field failed.
    activity.textViewInstrument = Utils.findRequiredViewAsType(view, R.id.tv_instrument, "field 'textViewInstrument'", TextView.class);
    activity.editTextSinger = Utils.findRequiredViewAsType(view, R.id.ed_singer, "field 'editTextSinger'", EditText.class);
    activity.editTextSongName = Utils.findRequiredViewAsType(view, R.id.ed_song_name, "field 'editTextSongName'", EditText.class);
    activity.btnSubmit = Utils.findRequiredViewAsType(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WishListActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.textViewInstrument = null;
    activity.editTextSinger = null;
    activity.editTextSongName = null;
    activity.btnSubmit = null;
  }
}
