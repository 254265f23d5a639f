/*
 * Finds the nine views that LoginActivity declares with @BindView in the source view and assigns
 * them to its fields. Each lookup throws when the id is missing or the view has another type.
 * unbind clears the stored target first and then nulls each field, so it works once; calling it
 * again throws IllegalStateException.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvivik.xband.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.textViewSignUp = Utils.findRequiredViewAsType(source, R.id.tv_signUp, "field 'textViewSignUp'", TextView.class);
    target.textViewForgetPassword = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'textViewForgetPassword'", TextView.class);
    target.editTextPhoneNum = Utils.findRequiredViewAsType(source, R.id.ed_phone_num, "field 'editTextPhoneNum'", TextInputEditText.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'editTextPassword'", TextInputEditText.class);
    // textInputEditTextPhone receives a TextInputLayout, the same type as textInputLayoutPassword,
    // not an edit text.
    target.textInputEditTextPhone = Utils.findRequiredViewAsType(source, R.id.text_input_layout_phone, "field 'textInputEditTextPhone'", TextInputLayout.class);
    target.textInputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.text_input_layout_password, "field 'textInputLayoutPassword'", TextInputLayout.class);
    target.btnLogIn = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogIn'", Button.class);
    target.btnWXLogin = Utils.findRequiredViewAsType(source, R.id.btn_wx_login, "field 'btnWXLogin'", Button.class);
    target.btnWeiboLogin = Utils.findRequiredViewAsType(source, R.id.btn_weibo_login, "field 'btnWeiboLogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what makes a repeated unbind fail at the check
    // above.
    this.target = null;

    // Once these assignments run, any use of the activity's view fields throws
    // NullPointerException.
    target.textViewSignUp = null;
    target.textViewForgetPassword = null;
    target.editTextPhoneNum = null;
    target.editTextPassword = null;
    target.textInputEditTextPhone = null;
    target.textInputLayoutPassword = null;
    target.btnLogIn = null;
    target.btnWXLogin = null;
    target.btnWeiboLogin = null;
  }
}
