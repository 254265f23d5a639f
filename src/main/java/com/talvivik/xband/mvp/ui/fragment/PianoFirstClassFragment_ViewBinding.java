/*
 * Wires PianoFirstClassFragment's two @BindView fields to views in an inflated layout and clears
 * them again. The constructor looks up each view by id and type, and it fails if a required view
 * is missing or of another type. unbind nulls the fields and may be called only once.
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

public class PianoFirstClassFragment_ViewBinding implements Unbinder {
  private PianoFirstClassFragment target;

  @UiThread
  public PianoFirstClassFragment_ViewBinding(PianoFirstClassFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.piano_first_class_view_pager, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.secondary_classification_view_pager_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PianoFirstClassFragment target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.magicIndicator = null;
  }
}
