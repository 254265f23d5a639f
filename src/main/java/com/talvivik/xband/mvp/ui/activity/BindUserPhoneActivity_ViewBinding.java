/*
 * Fills the four @BindView fields of BindUserPhoneActivity from a source view and empties them on
 * unbind. Each lookup is required and typed, so if the layout lacks any of ed_phone_num,
 * edit_verify_code, btn_send_verify_code or btn_bind, the constructor throws and names the field
 * in its message.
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

public class BindUserPhoneActivity_ViewBinding implements Unbinder {
  private BindUserPhoneActivity target;

  @UiThread
  public BindUserPhoneActivity_ViewBinding(BindUserPhoneActivity target, View source) {
    this.target = target;

    target.editTextPhoneNum = Utils.findRequiredViewAsType(source, R.id.ed_phone_num, "field "
        + "'editTextPhoneNum'", EditText.class);
    target.editTextVerifyCode = Utils.findRequiredViewAsType(source, R.id.edit_verify_code, "field "
        + "'editTextVerifyCode'", EditText.class);
    target.buttonSendVerifyCode = Utils.findRequiredViewAsType(source, R.id.btn_send_verify_code, "field "
        + "'buttonSendVerifyCode'", Button.class);
    target.buttonBind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field "
        + "'buttonBind'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindUserPhoneActivity target = this.target;
    // target is nulled before the fields, so a repeated unbind fails here with "Bindings already
    // cleared." instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextPhoneNum = null;
    target.editTextVerifyCode = null;
    target.buttonSendVerifyCode = null;
    target.buttonBind = null;
  }
}
