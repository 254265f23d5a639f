/*
 * Lets the user pay for one MIDI item, whose title and id arrive as the "title" and "midiId"
 * intent extras. initData shows the title and asks the presenter for the price, which comes back
 * through showSingleMidiPrice. It also tracks the chosen payment type from the radio group.
 * Tapping pay reads the id again and starts the prepay call for the selected type. Once the
 * activity has been stopped and then restarted, it closes itself instead of showing again.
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

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.talvivik.xband.R;
import com.talvivik.xband.component.DaggerBuyASingleMidiComponent;
import com.talvivik.xband.di.BuyASingleMidiModule;
import com.talvivik.xband.app.constant.PayTypeEnum;
import com.talvivik.xband.mvp.contract.SingleMidiPayContract;
import com.talvivik.xband.mvp.presenter.BuyASingleMidiPresenter;

import static com.jess.arms.utils.Preconditions.checkNotNull;

/**
 * 购买单曲MIDI
 */
public class BuyASingleMidiActivity extends BaseActivity<BuyASingleMidiPresenter> implements View.OnClickListener, SingleMidiPayContract.View {

    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.btn_pay)
    Button buttonPay;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    /**
     * Never null after initData; the radio listener only switches it between the two enum values.
     */
    private PayTypeEnum payType;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerBuyASingleMidiComponent
                .builder()
                .appComponent(appComponent)
                .buyASingleMidiModule(new BuyASingleMidiModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String title=getIntent().getStringExtra("title");
        String id=getIntent().getStringExtra("midiId");
        tvDescribe.setText(title);
        mPresenter.getSinglePrice();
        buttonPay.setOnClickListener(this);
        // WeiXinPay is the default until the user checks another radio button.
        payType= PayTypeEnum.WeiXinPay;
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any id other than these two leaves payType unchanged.
                switch (checkedId){
                    case R.id.radio_ali_pay:
                        payType=PayTypeEnum.ALiPay;
                        break;
                    case R.id.radio_wx_pay:
                        payType=PayTypeEnum.WeiXinPay;
                        break;
                }
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_buy_asingle_midi;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Any return after being stopped, such as coming back from another app, finishes the
        // screen rather than showing it again.
        killMyself();
    }

    @Override
    public void showSingleMidiPrice(Double price) {
        // A Double selects the String.valueOf(Object) overload, so 12.5 shows "12.5", 3 shows
        // "3.0" and null shows "null".
        tvPayMoney.setText(String.valueOf(price));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_pay:
                // The id is read from the intent at click time rather than stored, so a missing
                // extra reaches the presenter as null.
                String midiIdStr=getIntent().getStringExtra("midiId");
                if (payType==PayTypeEnum.WeiXinPay){
                    mPresenter.prepayWeChat(midiIdStr);
                }else if (payType==PayTypeEnum.ALiPay){
                    mPresenter.prepayAliPay(midiIdStr);
                }
                break;
        }
    }
}
