package com.talvivik.xband.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.talvivik.xband.app.constant.PlatformEnum;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.regex.Pattern;

public class AppUtil {

    /**
     * The installation id lives in this file under the app's files folder. It is written once,
     * after the server has registered the app.
     */
    private static final String INSTALLATION_FILE_NAME = "INSTALLATION";

    private static final String SHARE_URL = "http://app.example/xband/app/share.html?midiUid=";

    private static final String APP_NAME = "指尖乐队";

    /**
     * Mainland mobile numbers: 11 digits starting with 1 and then 3 to 9.
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app always finds its own package.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * The phone's IMEI needs READ_PHONE_STATE. Phones that keep it from ordinary apps (Android 10
     * and later) or have none get a random id instead.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        String deviceId = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (telephonyManager != null) {
                deviceId = telephonyManager.getDeviceId();
            }
        } catch (SecurityException e) {
            deviceId = null;
        }
        return deviceId != null ? deviceId : UUID.randomUUID().toString();
    }

    /**
     * Null while no installation id has been written.
     */
    public static String getInstallationId(Context context) {
        File file = new File(context.getFilesDir(), INSTALLATION_FILE_NAME);
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream inputStream = new FileInputStream(file);
            try {
                byte[] bytes = new byte[(int) file.length()];
                int length = inputStream.read(bytes);
                return new String(bytes, 0, Math.max(length, 0), StandardCharsets.UTF_8);
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void writeInstallationId(Context context, String installationId) throws IOException {
        FileOutputStream outputStream = new FileOutputStream(new File(context.getFilesDir(), INSTALLATION_FILE_NAME));
        try {
            outputStream.write(installationId.getBytes(StandardCharsets.UTF_8));
        } finally {
            outputStream.close();
        }
    }

    public static boolean isPhoneNumber(String phoneNumber) {
        return phoneNumber != null && PHONE_NUMBER.matcher(phoneNumber).matches();
    }

    /**
     * For example "http://storage.example/song/a.mp3" gives "a.mp3".
     */
    public static String getLastPathSegment(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    public static String buildShareUrl(String midiUid) {
        return SHARE_URL + midiUid;
    }

    /**
     * The title of a share: the song and its artist.
     */
    public static String buildShareDescription(String songName, String artist, PlatformEnum platform) {
        return songName + " - " + artist;
    }

    /**
     * The text of a share. On Weibo, where the text stands alone in the post, the app's name is
     * added.
     */
    public static String buildShareText(String songName, String artist, PlatformEnum platform) {
        String text = "我在" + APP_NAME + "弹奏了 " + artist + " 的《" + songName + "》";
        if (platform == PlatformEnum.WEI_BO) {
            text = text + " 分享自 " + APP_NAME;
        }
        return text;
    }
}
