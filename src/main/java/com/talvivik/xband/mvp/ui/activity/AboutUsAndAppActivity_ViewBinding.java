/*
 * Connects AboutUsAndAppActivity's one @BindView field to its view and clears it again. The
 * constructor finds tv_version_name in the source view and stores it in the activity, and unbind
 * drops both the activity reference and the field.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvivik.xband.R;

public class AboutUsAndAppActivity_ViewBinding implements Unbinder {
  private AboutUsAndAppActivity target;

  @UiThread
  public AboutUsAndAppActivity_ViewBinding(AboutUsAndAppActivity target, View source) {
    this.target = target;

    target.textViewVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field "
        + "'textViewVersionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutUsAndAppActivity target = this.target;
    // target is nulled before the field, so a second unbind throws here rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewVersionName = null;
  }
}
