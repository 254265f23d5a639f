/*
 * Finds the pager and indicator views by id in the given source view and stores them in
 * DrumActivity's fields; unbind clears them.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvivik.xband.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DrumActivity_ViewBinding implements Unbinder {
  private DrumActivity target;

  @UiThread
  public DrumActivity_ViewBinding(DrumActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.drum_view_pager, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.drum_view_pager_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrumActivity target = this.target;
    // Clearing target here means a second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.magicIndicator = null;
  }
}
