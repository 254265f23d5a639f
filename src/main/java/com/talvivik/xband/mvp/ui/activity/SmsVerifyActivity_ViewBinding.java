/*
 * Fills SmsVerifyActivity's four view fields from the inflated layout and clears them on unbind. A
 * lookup throws if an id is missing or belongs to a view of another type, and a second unbind
 * throws because target is already null.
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

public class SmsVerifyActivity_ViewBinding implements Unbinder {
  private SmsVerifyActivity target;

  @UiThread
  public SmsVerifyActivity_ViewBinding(SmsVerifyActivity target, View source) {
    this.target = target;

    target.editTextPhoneNum = Utils.findRequiredViewAsType(source, R.id.ed_phone_num, "field 'editTextPhoneNum'", EditText.class);
    target.editTextVerifyCode = Utils.findRequiredViewAsType(source, R.id.edit_verify_code, "field 'editTextVerifyCode'", EditText.class);
    target.buttonSendVerifyCode = Utils.findRequiredViewAsType(source, R.id.btn_send_verify_code, "field 'buttonSendVerifyCode'", Button.class);
    target.buttonNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'buttonNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsVerifyActivity target = this.target;
    // target is nulled on the first call, so this check guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity holds no references to these views.
    target.editTextPhoneNum = null;
    target.editTextVerifyCode = null;
    target.buttonSendVerifyCode = null;
    target.buttonNext = null;
  }
}
