/*
 * Binds StudioFragment's five @BindView fields (two pagers, two indicators and the scroll view) to
 * views in the inflated layout, and clears them in unbind. Each lookup goes by id and expected
 * type, and the constructor fails if a required view is absent or of another type. After unbind
 * the fields are null, which StudioFragment's carousel callback checks before changing the
 * announcement page. A second unbind throws IllegalStateException.
 */
package com.talvivik.xband.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvivik.xband.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class StudioFragment_ViewBinding implements Unbinder {
  private StudioFragment target;

  @UiThread
  public StudioFragment_ViewBinding(StudioFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.secondary_classification_view_pager_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.announcementMagicIndicator = Utils.findRequiredViewAsType(source, R.id.announcement_magic_indicator, "field 'announcementMagicIndicator'", MagicIndicator.class);
    target.viewPagerAnnouncement = Utils.findRequiredViewAsType(source, R.id.view_pager_announcement, "field 'viewPagerAnnouncement'", ViewPager.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the guard above.
    this.target = null;

    target.viewPager = null;
    target.magicIndicator = null;
    target.announcementMagicIndicator = null;
    target.viewPagerAnnouncement = null;
    target.scrollView = null;
  }
}
