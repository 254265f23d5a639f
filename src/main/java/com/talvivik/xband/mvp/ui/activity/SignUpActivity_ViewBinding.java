/*
 * Connects SignUpActivity's annotated view fields to the views in its inflated layout, and clears
 * them again. The constructor looks up each id in source and assigns the cast view to the matching
 * field. unbind nulls every field and drops the target, so it can run only once.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvivik.xband.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  /**
   * findRequiredViewAsType throws if an id is missing from source or belongs to a view of another
   * type, and the quoted field name appears in that error.
   */
  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    this.target = target;

    target.btnSignUp = Utils.findRequiredViewAsType(source, R.id.btn_sign_up, "field 'btnSignUp'", Button.class);
    target.editTextPhoneNum = Utils.findRequiredViewAsType(source, R.id.ed_phone_num, "field 'editTextPhoneNum'", TextInputEditText.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'editTextPassword'", TextInputEditText.class);
    target.textInputEditTextPhone = Utils.findRequiredViewAsType(source, R.id.text_input_layout_phone, "field 'textInputEditTextPhone'", TextInputLayout.class);
    target.textInputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.text_input_layout_password, "field 'textInputLayoutPassword'", TextInputLayout.class);
    target.editTextInvitationCode = Utils.findRequiredViewAsType(source, R.id.ed_invitation_code, "field 'editTextInvitationCode'", EditText.class);
    target.btnSendVerifyCode = Utils.findRequiredViewAsType(source, R.id.btn_send_verify_code, "field 'btnSendVerifyCode'", Button.class);
    target.editTextVerifyCode = Utils.findRequiredViewAsType(source, R.id.edit_verify_code, "field 'editTextVerifyCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, and the timer callbacks in SignUpActivity
    // check for that.
    target.btnSignUp = null;
    target.editTextPhoneNum = null;
    target.editTextPassword = null;
    target.textInputEditTextPhone = null;
    target.textInputLayoutPassword = null;
    target.editTextInvitationCode = null;
    target.btnSendVerifyCode = null;
    target.editTextVerifyCode = null;
  }
}
