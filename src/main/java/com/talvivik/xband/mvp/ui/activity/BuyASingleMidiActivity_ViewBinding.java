/*
 * Resolves the four @BindView fields of BuyASingleMidiActivity from the source view and clears
 * them on unbind. Each lookup is required and typed, so the constructor throws and names the field
 * if tv_describe, tv_pay_money, btn_pay or radio_group is missing or has the wrong class.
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

public class BuyASingleMidiActivity_ViewBinding implements Unbinder {
  private BuyASingleMidiActivity target;

  @UiThread
  public BuyASingleMidiActivity_ViewBinding(BuyASingleMidiActivity target, View source) {
    this.target = target;

    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.buttonPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'buttonPay'", Button.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyASingleMidiActivity target = this.target;
    // target is nulled first, so once the bindings are cleared any further unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescribe = null;
    target.tvPayMoney = null;
    target.buttonPay = null;
    target.radioGroup = null;
  }
}
