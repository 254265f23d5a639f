/*
 * Looks up the feedback EditText and the submit Button in the source view and assigns them to the
 * activity's fields. unbind nulls both and works only once: it clears target first and throws
 * IllegalStateException when target is already null.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvivik.xband.R;

public class HelpAndFeedBackActivity_ViewBinding implements Unbinder {
  private HelpAndFeedBackActivity target;

  @UiThread
  public HelpAndFeedBackActivity_ViewBinding(HelpAndFeedBackActivity target, View source) {
    this.target = target;

    target.editTextFeedBack = Utils.findRequiredViewAsType(source, R.id.edit_feed_back, "field 'editTextFeedBack'", EditText.class);
    // Each lookup throws if its id is missing or the view has another type, so a layout lacking
    // either view fails here instead of at first use.
    target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'buttonSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpAndFeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextFeedBack = null;
    target.buttonSubmit = null;
  }
}
