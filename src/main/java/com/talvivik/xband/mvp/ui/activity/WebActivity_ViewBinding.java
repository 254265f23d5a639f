/*
 * Butter Knife binding that sets WebActivity's webView field from the layout and clears it again
 * on unbind. A second unbind throws because the stored activity reference is already null.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvivik.xband.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity activity;

  @UiThread
  public WebActivity_ViewBinding(WebActivity activity, View view) {
    this.activity = activity;

    activity.webView = Utils.findRequiredViewAsType(view, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // If unbind has already run, WebActivity.onDestroy finds a null field and skips its teardown.
    activity.webView = null;
  }
}
