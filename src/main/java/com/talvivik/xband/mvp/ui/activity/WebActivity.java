/*
 * Shows a web page in a WebView inside the MVP base activity. setupActivityComponent has Dagger
 * inject the presenter, initView supplies the layout, and initData loads the URL passed in the
 * intent extra "urlKey". onDestroy tears the WebView down before the base class's own onDestroy
 * runs. The message and navigation callbacks delegate to ArmsUtils, and the loading callbacks do
 * nothing.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.talvivik.xband.R;
import com.talvivik.xband.component.WebComponent;
import com.talvivik.xband.di.WebActivityModule;
import com.talvivik.xband.mvp.contract.WebContract;
import com.talvivik.xband.mvp.presenter.WebPresenter;

/**
 * Web Activity
 */
public class WebActivity extends BaseActivity<WebPresenter> implements WebContract.View {


  @BindView(R.id.web_view)
  WebView webView;

  @Override
  public void setupActivityComponent(AppComponent appComponent) {
    WebComponent.builder().appComponent(appComponent).webActivityModule(new WebActivityModule(this)).build().inject(this);
  }


  @Override
  public int initView(Bundle savedInstanceState) {
    return R.layout.activity_web;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    Intent intent = getIntent();
    String url = intent.getStringExtra("urlKey");
    // A null or empty extra leaves the WebView blank, and in that case no chrome client is set
    // either.
    if (!TextUtils.isEmpty(url)) {
      webView.loadUrl(url);
      webView.getSettings();
      webView.setWebChromeClient(new WebChromeClient());
    }
  }

  @Override
  protected void onDestroy() {
    if (webView != null) {
      // 清空页面内容后移除并销毁 WebView
      webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
      webView.clearHistory();
      ((ViewGroup) webView.getParent()).removeView(webView);
      webView.destroy();
      // Nulling the field lets the null check above skip teardown if this is reached again.
      webView = null;
    }
    // The base class's onDestroy runs only after the WebView has been detached and destroyed.
    super.onDestroy();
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
    ArmsUtils.snackbarText(message);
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

}
