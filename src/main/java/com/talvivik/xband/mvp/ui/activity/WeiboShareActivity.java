/*
 * Shares a song to Weibo without a layout. onCreate registers the share handler, builds one
 * multi-part message from the intent extras "author", "songName" and "url", and sends it at once.
 * The message carries a text part, the app logo as an image, and a webpage card whose click opens
 * the given URL. The result comes back through onNewIntent, which hands it to the handler so that
 * one of the three WbShareCallback methods runs, and each of them finishes the activity.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.talvivik.xband.R;
import com.talvivik.xband.app.constant.PlatformEnum;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.BitmapLoader;

public class WeiboShareActivity extends AppCompatActivity implements WbShareCallback {

  private WbShareHandler shareHandler;


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    shareHandler = new WbShareHandler(this);
    shareHandler.registerApp();
    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
    String artist = getIntent().getStringExtra("author");
    String songName = getIntent().getStringExtra("songName");
    String fileUrl = getIntent().getStringExtra("url");
    // Any of the three extras may be null and is passed to the builders unchanged.
    weiboMessage.textObject = createTextObject(artist, songName);
    weiboMessage.imageObject = createImageObject();
    weiboMessage.mediaObject = createWebpageObject(artist, songName, fileUrl);
    shareHandler.shareMessage(weiboMessage, true);
  }

  /**
   * 创建网页分享对象。
   *
   * @return 网页分享对象。
   */
  private BaseMediaObject createWebpageObject(String artist, String songName, String fileUrl) {

    WebpageObject weBpageObject = new WebpageObject();
    // Each webpage object gets a newly generated GUID. Below, the title falls back to a fixed text
    // when either the song name or the artist is null or empty, for example artist "" with any
    // song name. The description, thumbnail, action URL and default text are set without that
    // check.
    weBpageObject.identify = Utility.generateGUID();
    //设置分享的标题
    weBpageObject.title = (TextUtils.isEmpty(songName) || TextUtils.isEmpty(artist)) ? "分享自 指尖乐队" :
            AppUtil.buildShareDescription(songName, artist, PlatformEnum.WEI_BO);
    //设置分享的描述
    weBpageObject.description = AppUtil.buildShareText(songName, artist, PlatformEnum.QQ);
    //设置webpage的缩略图
    weBpageObject.setThumbImage(BitmapLoader.decodeBitmap(getResources(), R.mipmap.logo_with_background, 3));
    //设置分享的click事件
    weBpageObject.actionUrl = fileUrl;
    //设置默认的文本
    weBpageObject.defaultText = "分享自 指尖乐队";

    return weBpageObject;
  }

  /**
   * 创建图片消息对象。
   *
   * @return 图片消息对象。
   */
  private ImageObject createImageObject() {
    ImageObject imageObject = new ImageObject();
    // Decodes the same logo resource that the webpage thumbnail uses, with the same third
    // argument.
    imageObject.setImageObject(BitmapLoader.decodeBitmap(getResources(), R.mipmap.logo_with_background, 3));
    return imageObject;
  }

  /**
   * 创建文本消息对象。
   *
   * @return 文本消息对象。
   */
  private TextObject createTextObject(String artist, String songName) {
    TextObject textObject = new TextObject();
    // Unlike the webpage title, this text and title are built without checking for an empty song
    // name or artist.
    textObject.text = AppUtil.buildShareText(songName, artist, PlatformEnum.WEI_BO);
    textObject.title = AppUtil.buildShareDescription(songName, artist, PlatformEnum.WEI_BO);
    return textObject;
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // The share result arrives as a new intent, and doResultIntent reads it and calls this
    // activity back as the WbShareCallback.
    shareHandler.doResultIntent(intent, this);
  }

  @Override
  public void onWbShareSuccess() {
    Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
    finish();
  }

  @Override
  public void onWbShareCancel() {
    // Cancel closes the activity without a toast.
    finish();
  }

  @Override
  public void onWbShareFail() {
    Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
    finish();
  }

}
