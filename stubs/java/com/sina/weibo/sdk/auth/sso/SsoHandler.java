// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry here serves; it behaves as a
// phone without the Weibo client: sign-in through the client always fails with "8000", no client.

package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {
    private static final String ERROR_CODE_NO_CLIENT = "8000";

    public SsoHandler(Activity activity) {
    }

    public void authorizeClientSso(WbAuthListener listener) {
        listener.onFailure(new WbConnectErrorMessage(ERROR_CODE_NO_CLIENT, "Weibo client is not installed"));
    }

    /**
     * No authorisation is ever started, so there is no result to hand on.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
