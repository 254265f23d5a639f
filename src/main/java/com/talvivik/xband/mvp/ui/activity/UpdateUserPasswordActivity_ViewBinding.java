/*
 * Assigns UpdateUserPasswordActivity's five view fields from the inflated layout and clears them
 * again in unbind. Each lookup is checked: a missing id or a view of another type throws, and the
 * message names the field. unbind can run only once per binding.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvivik.xband.R;

public class UpdateUserPasswordActivity_ViewBinding implements Unbinder {
  private UpdateUserPasswordActivity target;

  @UiThread
  public UpdateUserPasswordActivity_ViewBinding(UpdateUserPasswordActivity target, View source) {
    // Kept so unbind knows which activity to clear; nulling it marks the binding as spent.
    this.target = target;

    target.editTextOldPassword = Utils.findRequiredViewAsType(source, R.id.ed_old_password, "field 'editTextOldPassword'", EditText.class);
    target.editTextNewPassword = Utils.findRequiredViewAsType(source, R.id.ed_new_password, "field 'editTextNewPassword'", EditText.class);
    target.editTextEnsurePassword = Utils.findRequiredViewAsType(source, R.id.ed_ensure_password, "field 'editTextEnsurePassword'", EditText.class);
    target.buttonUpdatePassword = Utils.findRequiredViewAsType(source, R.id.btn_update_password, "field 'buttonUpdatePassword'", Button.class);
    target.tvForgetPassword = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateUserPasswordActivity target = this.target;
    // Throws on a second unbind instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextOldPassword = null;
    target.editTextNewPassword = null;
    target.editTextEnsurePassword = null;
    target.buttonUpdatePassword = null;
    target.tvForgetPassword = null;
  }
}
