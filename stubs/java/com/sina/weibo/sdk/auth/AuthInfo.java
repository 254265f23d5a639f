// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry here serves; it behaves as a
// phone without the Weibo client: the app key, redirect url and scope, which nothing then uses.

package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
