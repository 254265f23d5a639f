package com.talvivik.xband.app.utils;

import android.content.Context;

import com.talvivik.xband.R;
import com.talvivik.xband.app.constant.PlatformEnum;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in and sharing. WXEntryActivity receives WeChat's answers.
 */
public class WXUtil {
    /**
     * The code names no WeChat app id or secret, so these are placeholders.
     */
    private static final String APP_ID = "YOUR_WEIXIN_APP_ID";
    private static final String APP_SECRET = "YOUR_WEIXIN_APP_SECRET";

    /**
     * Where the running WeChat authorisation was started; WXEntryActivity routes the answer by it.
     */
    public static FromFlag fromFlag;
    /**
     * Raised when a WeChat login succeeded, so that the login screen closes when it shows again.
     */
    public static boolean authPending;

    private static IWXAPI api;

    public enum FromFlag {
        Login, Bind
    }

    public static IWXAPI registerApi(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
        return api;
    }

    public static IWXAPI getApi() {
        return api;
    }

    public static String getAppId() {
        return APP_ID;
    }

    public static String getAppSecret() {
        return APP_SECRET;
    }

    /**
     * false when the request was not sent, for example because WeChat is not installed.
     */
    public static boolean sendAuthRequest() {
        if (!api.isWXAppInstalled()) {
            return false;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "xband_wx_auth";
        return api.sendReq(req);
    }

    public static void shareToFriend(Context context, String songName, String artist, String url) {
        shareWebpage(context, songName, artist, url, SendMessageToWX.Req.WXSceneSession);
    }

    public static void shareToTimeline(Context context, String songName, String artist, String url) {
        shareWebpage(context, songName, artist, url, SendMessageToWX.Req.WXSceneTimeline);
    }

    private static void shareWebpage(Context context, String songName, String artist, String url, int scene) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = AppUtil.buildShareDescription(songName, artist, PlatformEnum.WEI_XIN);
        message.description = AppUtil.buildShareText(songName, artist, PlatformEnum.WEI_XIN);
        message.setThumbImage(BitmapLoader.decodeBitmap(context.getResources(), R.mipmap.logo_with_background, 3));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }
}
