/*
 * Payment-method screen. It reads a description, an amount and a package id from the launching
 * intent, lets the user pick WeChat Pay or Alipay in a radio group, and on the pay button passes
 * the package id to the presenter method for that choice. payType is set to WeChat Pay in initData
 * and changes only through the radio listener. The page closes itself when the presenter reports
 * success and also whenever the activity restarts after being stopped.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.Preconditions;
import com.talvivik.xband.R;
import com.talvivik.xband.app.constant.PayTypeEnum;
import com.talvivik.xband.component.PaymentComponent;
import com.talvivik.xband.di.PaymentInfoModule;
import com.talvivik.xband.mvp.contract.VipPackageContract;
import com.talvivik.xband.mvp.presenter.PaymentInfoPresenter;

/**
 * 选择支付方式的页面
 */
public class PaymentInfoActivity extends BaseActivity<PaymentInfoPresenter> implements View.OnClickListener, VipPackageContract.VipPackageView {

    @BindView(R.id.tv_payment_describe)
    TextView tvPaymentDescribe;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.btn_pay)
    Button buttonPay;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    /**
     * 支付的类型
     */
    private PayTypeEnum payType;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        PaymentComponent
                .builder()
                .appComponent(appComponent)
                .paymentInfoModule(new PaymentInfoModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_payment_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing "payMoney" extra falls back to 0.
        String paymentDescribe = intent.getStringExtra("paymentDescribe");
        double money = intent.getDoubleExtra("payMoney", 0);

        tvPaymentDescribe.setText(paymentDescribe);
        // String.valueOf prints a double with its decimal part, so 30 shows as "30.0" and 12.5 as
        // "12.5".
        tvPayMoney.setText(String.valueOf(money));

        buttonPay.setOnClickListener(this);

        // The listener fires only on changes, so if the user never touches the group the payment
        // goes through WeChat Pay.
        payType = PayTypeEnum.WeiXinPay;
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any other checked id leaves payType as it was.
                switch (checkedId) {
                    case R.id.radio_ali_pay:
                        payType = PayTypeEnum.ALiPay;
                        break;
                    case R.id.radio_wx_pay:
                        payType = PayTypeEnum.WeiXinPay;
                        break;
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when this stopped activity comes back to the front, for example after
        // another screen opened from here is left. The page then closes instead of staying on top.
        killMyself();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * A paid package closes this page; the VIP centre shows it in its history when it resumes.
     */
    @Override
    public void onPaySuccess() {
        killMyself();
    }

    @Override
    public void onClick(View v) {
        // Only the pay button is handled; clicks from any other view are ignored.
        if (v.getId() == R.id.btn_pay) {
            Intent intent = getIntent();
            // The package id is read at click time and passed on unchanged, including null when
            // the extra is absent.
            String packageTypeId = intent.getStringExtra("packageTypeUid");

            if (payType == PayTypeEnum.WeiXinPay) {
                mPresenter.payWithWeChat(packageTypeId);
            } else if (payType == PayTypeEnum.ALiPay) {
                mPresenter.payWithAliPay(packageTypeId);
            }
        }
    }
}
