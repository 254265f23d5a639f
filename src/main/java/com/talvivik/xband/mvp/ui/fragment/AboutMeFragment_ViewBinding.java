/*
 * Binds AboutMeFragment's view fields to views found by id under the inflated layout, and clears
 * them again. The constructor looks up each id and casts it to the field's type.
 * findRequiredViewAsType throws if an id is absent or has another type, naming the quoted field in
 * its message. unbind nulls every view field so the fragment stops holding views.
 */
package com.talvivik.xband.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvalio.yin.yinimageview.CircleImageView;
import com.talvivik.xband.R;

public class AboutMeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; its null state is how a repeated unbind is
   * detected.
   */
  private AboutMeFragment target;

  @UiThread
  public AboutMeFragment_ViewBinding(AboutMeFragment target, View source) {
    this.target = target;

    target.imageViewAvator = Utils.findRequiredViewAsType(source, R.id.image_avator, "field 'imageViewAvator'", CircleImageView.class);
    target.textViewCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'textViewCollection'", TextView.class);
    target.textViewUserNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_nick_name, "field 'textViewUserNickName'", TextView.class);
    target.textViewPersonSign = Utils.findRequiredViewAsType(source, R.id.tv_person_sign, "field 'textViewPersonSign'", TextView.class);
    target.browseHistory = Utils.findRequiredViewAsType(source, R.id.browse_history, "field 'browseHistory'", LinearLayout.class);
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'", LinearLayout.class);
    target.vipCenter = Utils.findRequiredViewAsType(source, R.id.vip_center, "field 'vipCenter'", LinearLayout.class);
    target.wishLayout = Utils.findRequiredViewAsType(source, R.id.wish, "field 'wishLayout'", LinearLayout.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", LinearLayout.class);
    target.myCollection = Utils.findRequiredViewAsType(source, R.id.my_collection, "field 'myCollection'", LinearLayout.class);
    // Typed as ViewGroup, so the layout may use any ViewGroup subclass for this id.
    target.mySingleMidi = Utils.findRequiredViewAsType(source, R.id.my_single_midi, "field 'mySingleMidi'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutMeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewAvator = null;
    target.textViewCollection = null;
    target.textViewUserNickName = null;
    target.textViewPersonSign = null;
    target.browseHistory = null;
    target.userInfo = null;
    target.vipCenter = null;
    target.wishLayout = null;
    target.setting = null;
    target.myCollection = null;
    target.mySingleMidi = null;
  }
}
