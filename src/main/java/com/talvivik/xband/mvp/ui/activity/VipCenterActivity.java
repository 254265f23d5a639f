/*
 * Presents VIP packages and the user's VIP history, and starts payment for the chosen package.
 * initData asks the presenter, keyed by the installation id, to load packages and set up adapters;
 * results return through showVipPackageGroups, showVipPackages and showVipHistory. Each non-empty
 * group gets a radio button tagged with its index, and checking one hands that group's list to
 * updatePackageList. showVipPackage records the package the pay button acts on. The pay button
 * sends a logged-out user to login and otherwise opens PaymentInfoActivity with the package
 * details.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.Preconditions;
import com.torvalio.yin.yinadapter.SingleItemAdapter;
import com.talvivik.xband.R;
import com.talvivik.xband.component.DaggerVipCenterComponent;
import com.talvivik.xband.di.VipCenterModule;
import com.talvivik.xband.app.utils.AppPreferences;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.LogUtil;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.mvp.contract.VipContract;
import com.talvivik.xband.mvp.model.entity.VipHistoryBean;
import com.talvivik.xband.mvp.model.entity.VipPackageBean;
import com.talvivik.xband.mvp.presenter.VipCenterPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipCenterActivity extends BaseActivity<VipCenterPresenter> implements View.OnClickListener,
        VipContract.View2 {


    @BindView(R.id.recycler_vip_package)
    RecyclerView recyclerViewVipPackage;
    @BindView(R.id.radio_group_vip_package)
    RadioGroup radioGroupVipPackage;
    @BindView(R.id.tv_vip_package_fee)
    TextView textViewVipPackageFee;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.recycler_my_vip_history)
    RecyclerView recyclerViewMyVipHistory;

    /**
     * Null until showVipPackage runs, and the pay button refuses to go on while it is null.
     */
    private VipPackageBean selectedPackage;
    /**
     * Maps a group's position in the list given to showVipPackageGroups to that group. Empty
     * groups leave gaps: for groups [two packages, empty, one package], only keys 0 and 2 are
     * stored.
     */
    private Map<Integer, List<VipPackageBean>> packageMap = new HashMap<>();

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerVipCenterComponent
                .builder()
                .appComponent(appComponent)
                .vipCenterModule(new VipCenterModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_vip_center;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The installation id serves as transNo for the package request and again in onResume for
        // the history request.
        String transNo = AppUtil.getInstallationId(getApplicationContext());
        mPresenter.loadVipPackages(transNo);
        mPresenter.setupAdapters();

        btnPay.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String transNo = AppUtil.getInstallationId(getApplicationContext());
        // The history request needs the stored uid and sign, so it runs only when logged in.
        // Because it runs in onResume, the history refreshes after returning from login or
        // payment.
        if (AppPreferences.isLogin(getApplicationContext())) {
            String uid = AppPreferences.getUserUid(getApplicationContext());
            String sign = AppPreferences.getUserSign(getApplicationContext());
            mPresenter.loadVipHistory(transNo, uid, sign, false);
        }
    }

    /**
     * Both loading hooks are empty, so this screen shows no wait indicator.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        UiUtils.showToast(getApplicationContext(), message);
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

    @Override
    public void showVipHistory(SingleItemAdapter<VipHistoryBean> adapter) {
        recyclerViewMyVipHistory.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerViewMyVipHistory.setAdapter(adapter);
    }

    @Override
    public void showVipPackageGroups(List<List<VipPackageBean>> packageGroups) {
        LogUtil.logInfo("data = " + packageGroups);
        // The listener is registered before any button is added, so checking the first button
        // inside addPackageButton already fires it and pushes group 0 to the presenter. If group 0
        // is empty, no button is checked at first and nothing is pushed.
        radioGroupVipPackage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // The checked id is resolved back to its button. The button's Integer tag holds
                // the group index used as the packageMap key.
                RadioButton selectedRadio = (RadioButton) findViewById(i);
                if (selectedRadio != null) {
                    int selectedIndex = (int) selectedRadio.getTag();
                    if (packageMap != null) {
                        List<VipPackageBean> packages = packageMap.get(selectedIndex);
                        mPresenter.updatePackageList(packages);
                    }
                }
            }
        });
        //创建rediobutton
        for (int i = 0; i < packageGroups.size(); i++) {
            // Buttons are added only for groups with at least one package, and each is labelled
            // with its first package's instrument description.
            List<VipPackageBean> packages = packageGroups.get(i);
            if (packages != null && packages.size() > 0) {
                packageMap.put(i, packages);
                addPackageButton(i, packages.get(0).getInstrumentDesc());
            }
        }
    }

    /**
     * Builds one button with weight 1 per group so the buttons split the available space evenly.
     * The radio circle is removed so that only the background selector marks the checked state.
     */
    private void addPackageButton(int index, String instrumentDesc) {
        RadioButton button = new RadioButton(this);
        button.setButtonDrawable(null);
        button.setText(instrumentDesc);
        button.setBackgroundResource(R.drawable.vip_center_package_button_selector);
        button.setTextColor(ContextCompat.getColor(getApplication(), R.color.white));
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        int paddingAndMargin = getResources().getDimensionPixelSize(R.dimen.common_margin_and_padding_3);
        params.setMargins(paddingAndMargin, paddingAndMargin, paddingAndMargin, paddingAndMargin);
        button.setGravity(Gravity.CENTER);
        button.setLayoutParams(params);
        button.setTag(index);
        // The button is added before check because RadioGroup gives a child without an id a
        // generated one when it is added. Both check and the listener's findViewById rely on that
        // id.
        radioGroupVipPackage.addView(button);
        if (index == 0) {
            radioGroupVipPackage.check(button.getId());
        }
    }

    @Override
    public void showVipPackages(SingleItemAdapter<VipPackageBean> adapter) {
        recyclerViewVipPackage.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerViewVipPackage.setAdapter(adapter);
    }

    @Override
    public void showVipPackage(VipPackageBean selectedPackage) {
        // Shows the fee and stores the package that the pay button will use.
        textViewVipPackageFee.setText(String.valueOf(selectedPackage.getFee()));
        this.selectedPackage = selectedPackage;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                if (selectedPackage == null) {
                    showMessage("未选择套餐");
                } else {
                    if (!AppPreferences.isLogin(getApplicationContext())) {
                        // A logged-out user gets a dialog whose confirm button opens
                        // LoginActivity. Nothing is paid, and the selection is kept for the next
                        // tap.
                        UiUtils.showAlertDialog(this,
                                "请先登录",
                                null,
                                null,
                                "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                        launchActivity(intent);
                                    }
                                },
                                "取消",
                                null,
                                true
                        );
                    } else {
                        // The extras carry a description built from the vip_package_des string
                        // with the package's instrument and type descriptions, the package type
                        // uid, and the fee as a double under "payMoney".
                        Intent intent = new Intent(getApplication(), PaymentInfoActivity.class);
                        String paymentDescribe = getApplication()
                                .getString(R.string.vip_package_des,
                                        selectedPackage.getInstrumentDesc(),
                                        selectedPackage.getTypeDesc());
                        double fee = selectedPackage.getFee();
                        intent.putExtra("paymentDescribe", paymentDescribe);
                        intent.putExtra("packageTypeUid", selectedPackage.getTypeUid());
                        intent.putExtra("payMoney", fee);
                        launchActivity(intent);
                    }
                }
                break;
        }
    }
}
