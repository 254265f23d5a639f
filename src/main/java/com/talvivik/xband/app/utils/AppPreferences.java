package com.talvivik.xband.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file: the signed-in account and the music
 * book display options.
 */
public class AppPreferences {

    private static final String PREFERENCES_NAME = "app_preferences";

    private static final String KEY_LOGIN = "login";
    private static final String KEY_USER_UID = "userUid";
    private static final String KEY_USER_SIGN = "userSign";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_LAUNCHED_VERSION_CODE = "launchedVersionCode";
    private static final String KEY_SHOW_MEASURES = "showMeasures";
    private static final String KEY_NOTE_LETTER_MODE = "noteLetterMode";
    private static final String KEY_SHOW_PIANO = "showPiano";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isLogin(Context context) {
        return getPreferences(context).getBoolean(KEY_LOGIN, false);
    }

    public static void setLogin(Context context, boolean login) {
        getPreferences(context).edit().putBoolean(KEY_LOGIN, login).apply();
    }

    /**
     * Null until a login or sign-up has stored one.
     */
    public static String getUserUid(Context context) {
        return getPreferences(context).getString(KEY_USER_UID, null);
    }

    public static void setUserUid(Context context, String userUid) {
        getPreferences(context).edit().putString(KEY_USER_UID, userUid).apply();
    }

    /**
     * Null until a login or sign-up has stored one.
     */
    public static String getUserSign(Context context) {
        return getPreferences(context).getString(KEY_USER_SIGN, null);
    }

    public static void setUserSign(Context context, String userSign) {
        getPreferences(context).edit().putString(KEY_USER_SIGN, userSign).apply();
    }

    public static void saveAccount(Context context, String account, String password) {
        getPreferences(context).edit()
                .putString(KEY_ACCOUNT, account)
                .remove(KEY_PASSWORD)
                .apply();
    }

    /**
     * True on the first call after the app is installed or updated to a new version code, false
     * on every later call. The calls of all screens share this one mark.
     */
    public static boolean isFirstLaunchForVersion(Context context) {
        int versionCode = AppUtil.getVersionCode(context);
        SharedPreferences preferences = getPreferences(context);
        if (preferences.getInt(KEY_LAUNCHED_VERSION_CODE, -1) == versionCode) {
            return false;
        }
        preferences.edit().putInt(KEY_LAUNCHED_VERSION_CODE, versionCode).apply();
        return true;
    }

    /**
     * The three music book options below default to no bar numbers, no note names and the piano
     * shown.
     */
    public static boolean isShowMeasures(Context context) {
        return getPreferences(context).getBoolean(KEY_SHOW_MEASURES, false);
    }

    public static void setShowMeasures(Context context, boolean showMeasures) {
        getPreferences(context).edit().putBoolean(KEY_SHOW_MEASURES, showMeasures).apply();
    }

    public static int getNoteLetterMode(Context context) {
        return getPreferences(context).getInt(KEY_NOTE_LETTER_MODE, 0);
    }

    public static void setNoteLetterMode(Context context, int noteLetterMode) {
        getPreferences(context).edit().putInt(KEY_NOTE_LETTER_MODE, noteLetterMode).apply();
    }

    public static boolean isShowPiano(Context context) {
        return getPreferences(context).getBoolean(KEY_SHOW_PIANO, true);
    }

    public static void setShowPiano(Context context, boolean showPiano) {
        getPreferences(context).edit().putBoolean(KEY_SHOW_PIANO, showPiano).apply();
    }
}
