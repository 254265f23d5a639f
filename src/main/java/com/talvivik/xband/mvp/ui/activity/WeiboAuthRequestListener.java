/*
 * A Weibo request listener whose exception and completion callbacks both do nothing.
 */
package com.talvivik.xband.mvp.ui.activity;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class WeiboAuthRequestListener implements RequestListener {

  @Override
  public void onWeiboException(WeiboException e) {

  }

  @Override
  public void onComplete(String s) {

  }
}
