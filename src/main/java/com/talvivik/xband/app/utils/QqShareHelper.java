/*
 * Keeps one app-wide Tencent instance, created from the application, and sends a song's page to QQ
 * chats or to Qzone. Both share paths build the same bundle of title, summary and link, worded for
 * the QQ platform, and report the result to the caller's listener.
 */
package com.talvivik.xband.app.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.talvivik.xband.app.constant.PlatformEnum;
import com.talvivik.xband.mvp.model.entity.SongDetailBean;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * Shares a song's page to QQ friends or to Qzone. The listener gets the result.
 */
public class QqShareHelper {
    /**
     * The code names no QQ app id, so this is a placeholder.
     */
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Null until createTencent runs; after that it holds the most recently created instance.
     */
    private static Tencent tencent;

    public static void createTencent(Application application) {
        tencent = Tencent.createInstance(QQ_APP_ID, application);
    }

    public static Tencent getTencent() {
        return tencent;
    }

    /**
     * Shares through the instance the caller passes, not the stored one.
     */
    public static void shareSongToQQ(Tencent tencent, SongDetailBean songDetail, Activity activity, String url,
                                     IUiListener listener) {
        tencent.shareToQQ(activity, buildShareParams(songDetail, url), listener);
    }

    public static void shareSongToQzone(Tencent tencent, Activity activity, SongDetailBean songDetail, String url,
                                        IUiListener listener) {
        tencent.shareToQzone(activity, buildShareParams(songDetail, url), listener);
    }

    /**
     * title holds the share description and summary the share text, both built by AppUtil from the
     * song's name and author for PlatformEnum.QQ.
     */
    private static Bundle buildShareParams(SongDetailBean songDetail, String url) {
        Bundle params = new Bundle();
        params.putString("title", AppUtil.buildShareDescription(songDetail.getName(), songDetail.getAuthor(), PlatformEnum.QQ));
        params.putString("summary", AppUtil.buildShareText(songDetail.getName(), songDetail.getAuthor(), PlatformEnum.QQ));
        params.putString("targetUrl", url);
        return params;
    }
}
