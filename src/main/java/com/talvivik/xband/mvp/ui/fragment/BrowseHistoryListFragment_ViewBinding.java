/*
 * Binds and clears the RecyclerView field of BrowseHistoryListFragment. The constructor finds the
 * browse-history list id as a RecyclerView and fails if it is absent or has another type. unbind
 * nulls the stored target before the field, so a second call throws IllegalStateException rather
 * than running again.
 */
package com.talvivik.xband.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvivik.xband.R;

public class BrowseHistoryListFragment_ViewBinding implements Unbinder {
  private BrowseHistoryListFragment target;

  @UiThread
  public BrowseHistoryListFragment_ViewBinding(BrowseHistoryListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_browse_history, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowseHistoryListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
