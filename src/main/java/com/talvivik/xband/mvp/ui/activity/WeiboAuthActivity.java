/*
 * Runs Weibo single sign-on authorization and has no layout of its own. onCreate reads the saved
 * token: if it is still valid, it only shows a toast, and otherwise it starts client SSO with an
 * AuthListener. The SSO handler receives the returned result through onActivityResult. The
 * listener then saves a valid token, sets RESULT_OK and finishes, or finishes on cancel or
 * failure.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.talvivik.xband.app.utils.LogUtil;

public class WeiboAuthActivity extends AppCompatActivity {

  private SsoHandler ssoHandler;
  private Oauth2AccessToken accessToken;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ssoHandler = new SsoHandler(WeiboAuthActivity.this);
    accessToken = AccessTokenKeeper.readAccessToken(this);
    if (accessToken.isSessionValid()) {
      Toast.makeText(this, "token 已经存在 " + accessToken.getToken(), Toast.LENGTH_SHORT).show();
    } else {
      ssoHandler.authorizeClientSso(new AuthListener());
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The handler needs this result to pass the outcome on to AuthListener.
    if (ssoHandler != null) {
      ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }
  }


  private class AuthListener implements WbAuthListener {
    @Override
    public void onSuccess(final Oauth2AccessToken token) {

      // The field update, setResult and finish are posted to the UI thread instead of running on
      // the callback's thread.
      WeiboAuthActivity.this.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          accessToken = token;
          // A token that is not valid is ignored: no result is set and the activity stays open.
          if (accessToken.isSessionValid()) {
            //保存微博授权信息
            AccessTokenKeeper.writeAccessToken(WeiboAuthActivity.this, accessToken);
            LogUtil.logInfo("微博授权成功");
            setResult(RESULT_OK);
            WeiboAuthActivity.this.finish();
          }
        }
      });
    }

    @Override
    public void cancel() {
      WeiboAuthActivity.this.finish();
    }

    @Override
    public void onFailure(WbConnectErrorMessage errorMessage) {
      // Code "8000" gets a fixed long toast, and any other code shows the SDK's own error text; in
      // both cases the activity then finishes.
      if (errorMessage.getErrorCode().equals("8000")) {
        Toast.makeText(WeiboAuthActivity.this, "未安装微博客户端", Toast.LENGTH_LONG).show();
      } else {
        Toast.makeText(WeiboAuthActivity.this, errorMessage.getErrorMessage(), Toast.LENGTH_LONG).show();
      }
      WeiboAuthActivity.this.finish();
    }
  }
}
