/*
 * Binds GuideActivity's version label to the tv_version_name view in the given source view and
 * clears it on unbind. unbind works once: after it, target is null and a second call throws
 * IllegalStateException.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvivik.xband.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // Throws if the view is absent or is not a TextView, and the message names the field.
    target.textViewVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'textViewVersionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewVersionName = null;
  }
}
