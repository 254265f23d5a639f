/*
 * Binds the fragment's recycler view and refresh layout by id in the constructor and clears them
 * in unbind. Utils.findRequiredViewAsType throws if either view is missing from the layout or has
 * another type, and the message names the field. The target reference doubles as the bound marker,
 * so unbind can run only once and a second call throws IllegalStateException.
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

public class CollectionListFragment_ViewBinding implements Unbinder {
  private CollectionListFragment target;

  @UiThread
  public CollectionListFragment_ViewBinding(CollectionListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_collect, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
