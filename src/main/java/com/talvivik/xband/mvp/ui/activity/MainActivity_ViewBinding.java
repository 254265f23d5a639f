/*
 * Binds MainActivity's three view fields to views found by id under the given root, and nulls them
 * again on unbind.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvivik.xband.R;
import com.talvivik.xband.mvp.ui.view.YueGanBottomPagerIndicator;

import yin.source.com.yinmoonmenu.MoonMenu;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes findRequiredViewAsType
    // throw, with the quoted field name in the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_main, "field 'viewPager'", ViewPager.class);
    target.moonMenu = Utils.findRequiredViewAsType(source, R.id.moon_menu, "field 'moonMenu'", MoonMenu.class);
    target.yueGanBottomPagerIndicator = Utils.findRequiredViewAsType(source, R.id.yuegan_bottom_pager_indicator, "field 'yueGanBottomPagerIndicator'", YueGanBottomPagerIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.moonMenu = null;
    target.yueGanBottomPagerIndicator = null;
  }
}
