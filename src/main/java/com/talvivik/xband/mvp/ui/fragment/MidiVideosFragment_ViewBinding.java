/*
 * Binds the fragment's recycler view and no-data layout by id in the constructor and clears them
 * in unbind. Utils.findRequiredViewAsType throws if either view is missing or has another type,
 * naming the field. The target reference marks the bound state, so a second unbind throws
 * IllegalStateException.
 */
package com.talvivik.xband.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvivik.xband.R;

public class MidiVideosFragment_ViewBinding implements Unbinder {
  private MidiVideosFragment target;

  @UiThread
  public MidiVideosFragment_ViewBinding(MidiVideosFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MidiVideosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDataLayout = null;
  }
}
