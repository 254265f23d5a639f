/*
 * Binds PianoSecondClassFragment's list and refresh-layout fields to views in the inflated layout
 * by id and type, and releases them in unbind. A missing or wrongly typed view makes the
 * constructor fail, and calling unbind twice throws IllegalStateException.
 */
package com.talvivik.xband.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvivik.xband.R;

public class PianoSecondClassFragment_ViewBinding implements Unbinder {
  private PianoSecondClassFragment target;

  @UiThread
  public PianoSecondClassFragment_ViewBinding(PianoSecondClassFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.piano_list_recycle, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PianoSecondClassFragment target = this.target;
    // This guard relies on target being set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
