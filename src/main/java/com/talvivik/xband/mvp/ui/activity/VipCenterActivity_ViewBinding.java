/*
 * Butter Knife view binding for VipCenterActivity: the constructor looks up five views in the
 * given root view and assigns them to the activity's fields, and unbind sets the same fields back
 * to null. The binding must be built before unbind is called, and unbind may run only once,
 * because a second call throws.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvivik.xband.R;

public class VipCenterActivity_ViewBinding implements Unbinder {
  private VipCenterActivity activity;

  @UiThread
  public VipCenterActivity_ViewBinding(VipCenterActivity activity, View view) {
    this.activity = activity;

    // Each lookup passes its field name, so a missing id or a view of the wrong type produces an
    // error that names the field.
    activity.recyclerViewMyVipHistory = Utils.findRequiredViewAsType(view, R.id.recycler_my_vip_history, "field 'recyclerViewMyVipHistory'", RecyclerView.class);
    activity.recyclerViewVipPackage = Utils.findRequiredViewAsType(view, R.id.recycler_vip_package, "field 'recyclerViewVipPackage'", RecyclerView.class);
    activity.radioGroupVipPackage = Utils.findRequiredViewAsType(view, R.id.radio_group_vip_package, "field 'radioGroupVipPackage'", RadioGroup.class);
    activity.btnPay = Utils.findRequiredViewAsType(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    activity.textViewVipPackageFee = Utils.findRequiredViewAsType(view, R.id.tv_vip_package_fee, "field 'textViewVipPackageFee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipCenterActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the stored reference first is what makes a repeated unbind call reach the exception
    // above.
    this.activity = null;

    activity.recyclerViewMyVipHistory = null;
    activity.recyclerViewVipPackage = null;
    activity.radioGroupVipPackage = null;
    activity.btnPay = null;
    activity.textViewVipPackageFee = null;
  }
}
