// Stand-in for the QQ SDK's Tencent (com.tencent.tauth), which no registry here serves; it behaves
// as a phone without the QQ client: every share reports an error to its listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.open.utils.Global;

public class Tencent {
    private static final int ERROR_NO_CLIENT = -1;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        Global.setContext(context.getApplicationContext());
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_NO_CLIENT, "QQ client is not installed"));
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_NO_CLIENT, "QQ client is not installed"));
    }
}
