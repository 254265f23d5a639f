/*
 * Assigns the RecyclerView with id recyclerView_instrument from the source view to
 * InstrumentListActivity.recyclerView, and unbind nulls it. A second unbind throws
 * IllegalStateException because the first one clears target.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvivik.xband.R;

public class InstrumentListActivity_ViewBinding implements Unbinder {
  private InstrumentListActivity target;

  @UiThread
  public InstrumentListActivity_ViewBinding(InstrumentListActivity target, View source) {
    this.target = target;

    // Throws if the view is absent or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_instrument, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstrumentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
