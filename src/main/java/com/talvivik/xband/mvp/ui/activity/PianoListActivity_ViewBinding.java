/*
 * Sets PianoListActivity's recyclerView field to the view with that id under the given root,
 * failing if the view is missing or not a RecyclerView, and unbind clears it once, throwing
 * IllegalStateException on a second call.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvivik.xband.R;

public class PianoListActivity_ViewBinding implements Unbinder {
  private PianoListActivity activity;

  @UiThread
  public PianoListActivity_ViewBinding(PianoListActivity activity, View view) {
    this.activity = activity;

    activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PianoListActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Leaves the activity without a reference to its list view.
    activity.recyclerView = null;
  }
}
