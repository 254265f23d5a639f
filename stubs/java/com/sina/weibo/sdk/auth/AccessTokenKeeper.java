// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry here serves; it behaves as a
// phone without the Weibo client: keeps the sign-in token in SharedPreferences.

package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.content.SharedPreferences;

public class AccessTokenKeeper {
    private static final String PREFERENCES_NAME = "weibo_access_token";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_EXPIRES_TIME = "expires_time";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_TOKEN, token.getToken())
                .putString(KEY_REFRESH_TOKEN, token.getRefreshToken())
                .putLong(KEY_EXPIRES_TIME, token.getExpiresTime())
                .apply();
    }

    /**
     * With nothing stored the token is empty, and its session is not valid.
     */
    public static Oauth2AccessToken readAccessToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return new Oauth2AccessToken(preferences.getString(KEY_TOKEN, ""),
                preferences.getString(KEY_REFRESH_TOKEN, ""),
                preferences.getLong(KEY_EXPIRES_TIME, 0));
    }
}
