/*
 * Lets a user submit a song wish (singer, song name and instrument) through WishListPresenter,
 * which Dagger injects in setupActivityComponent. initData wires the clicks, builds the instrument
 * popup menu and reads the VIP instrument list from the intent; if the list is absent on the first
 * launch for this version, a one-wish notice is shown. Picking drum or piano sets instrumentType
 * and the label, and the submit button passes all three values to the presenter. The View
 * callbacks show a wait dialog, dismiss it and show toasts.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.talvivik.xband.R;
import com.talvivik.xband.component.WishListComponent;
import com.talvivik.xband.di.WishListModule;
import com.talvivik.xband.app.constant.MidiInstrumentEnum;
import com.talvivik.xband.app.utils.AppPreferences;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.mvp.contract.SubmitWishContract;
import com.talvivik.xband.mvp.presenter.WishListPresenter;

public class WishListActivity extends BaseActivity<WishListPresenter> implements View.OnClickListener, SubmitWishContract.View {

  // VIP 乐器类型列表，为空时视为非VIP用户
  private int[] vipInstrumentTypes;
  // 乐器选择菜单
  private PopupMenu instrumentPopupMenu;
  // 乐器类型
  private Integer instrumentType;
  // 进度条
  private ProgressDialog progressDialog;

  @BindView(R.id.tv_instrument)
  TextView textViewInstrument;

  @BindView(R.id.ed_singer)
  EditText editTextSinger;

  @BindView(R.id.ed_song_name)
  EditText editTextSongName;

  @BindView(R.id.btn_submit)
  Button btnSubmit;

  @Override
  public void setupActivityComponent(AppComponent appComponent) {
    WishListComponent.builder().appComponent(appComponent).wishListModule(new WishListModule(this)).build().inject(this);
  }

  @Override
  public int initView(Bundle savedInstanceState) {
    return R.layout.activity_wish_list;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    textViewInstrument.setOnClickListener(this);
    btnSubmit.setOnClickListener(this);

    // 配置乐器选择菜单
    instrumentPopupMenu = new PopupMenu(this, textViewInstrument);

    instrumentPopupMenu.inflate(R.menu.instrument_popup_menu);

    // Only null suppresses nothing: a present array, even an empty one, skips the notice, while a
    // missing extra shows it only when isFirstLaunchForVersion is true.
    vipInstrumentTypes = getIntent().getIntArrayExtra("VIP_INSTRUMENT_TYPE_LIST_KEY");
    if (vipInstrumentTypes == null && AppPreferences.isFirstLaunchForVersion(getApplicationContext())) {
      // 非VIP用户提示只能提交一次心愿
      showNonVipDialog();
    }

    instrumentPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        // Items other than drum and piano leave the previous choice and label unchanged.
        switch (item.getItemId()) {
          case R.id.instrument_drum:
            instrumentType = MidiInstrumentEnum.DRUM.getValue();
            textViewInstrument.setText(getString(R.string.drum));
            break;
          case R.id.instrument_piano:
            instrumentType = MidiInstrumentEnum.PIANO.getValue();
            textViewInstrument.setText(getString(R.string.piano));
            break;
          default:
            break;
        }
        // Returning false reports the click as not handled by this listener.
        return false;
      }
    });
  }


  @Override
  public void showLoading() {
    // Each call creates a new dialog and keeps only the latest one, so hideLoading dismisses just
    // that one.
    progressDialog = UiUtils.showWaitDialog(this);
  }

  @Override
  public void hideLoading() {
    // The field is null until showLoading has run once.
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  @Override
  public void showMessage(@NonNull String message) {
    Preconditions.checkNotNull(message);
    UiUtils.showToast(getApplicationContext(), message);
  }

  @Override
  public void launchActivity(@NonNull Intent intent) {
    Preconditions.checkNotNull(intent);
    ArmsUtils.startActivity(intent);
  }

  @Override
  public void killMyself() {
    finish();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_instrument:
        instrumentPopupMenu.show();
        break;
      case R.id.btn_submit:
        // instrumentType is still null if no menu item was picked, and it is passed as null; the
        // two texts are passed unchecked and may be empty.
        mPresenter.submitWish(editTextSinger.getText().toString(),
                editTextSongName.getText().toString(),
                instrumentType);

        break;
    }
  }

  /**
   * 提示非VIP用户消息对话框
   */
  public void showNonVipDialog() {
    // Only the confirm label is supplied; the other button labels and listeners are null.
    UiUtils.showAlertDialog(this, "提示", "目前非VIP用户只能提交一次心愿", null, "确定", null, null, null, true);
  }
}
