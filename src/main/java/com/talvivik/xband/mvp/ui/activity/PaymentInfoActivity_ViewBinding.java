/*
 * Butter Knife binding for the payment screen. The constructor finds the description and amount
 * texts, the pay button and the radio group in the root view and stores them in the activity's
 * fields. unbind nulls all four. initData reads these fields, so it relies on the constructor
 * having run first.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvivik.xband.R;

public class PaymentInfoActivity_ViewBinding implements Unbinder {
  private PaymentInfoActivity target;

  @UiThread
  public PaymentInfoActivity_ViewBinding(PaymentInfoActivity target, View source) {
    this.target = target;

    target.tvPaymentDescribe = Utils.findRequiredViewAsType(source, R.id.tv_payment_describe, "field 'tvPaymentDescribe'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.buttonPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'buttonPay'", Button.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentInfoActivity target = this.target;
    // unbind can succeed only once; the first call nulls target and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPaymentDescribe = null;
    target.tvPayMoney = null;
    target.buttonPay = null;
    target.radioGroup = null;
  }
}
