/*
 * Binds the fragment's view pager and MagicIndicator by id in the constructor and clears them in
 * unbind. Utils.findRequiredViewAsType throws if either view is missing from the layout or has
 * another type, and the message names the field. The target reference doubles as the bound marker,
 * so unbind can run only once and a second call throws IllegalStateException.
 */
package com.talvivik.xband.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvivik.xband.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DrumFirstClassFragment_ViewBinding implements Unbinder {
  private DrumFirstClassFragment target;

  @UiThread
  public DrumFirstClassFragment_ViewBinding(DrumFirstClassFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.secondary_classification_view_pager_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrumFirstClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.magicIndicator = null;
  }
}
