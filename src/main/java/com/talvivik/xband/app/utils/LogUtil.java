package com.talvivik.xband.app.utils;

import com.orhanobut.logger.Logger;

/**
 * Writes through the logger that GlobalConfiguration sets up with the "xBand" tag.
 */
public class LogUtil {

    public static void logInfo(String message) {
        Logger.i(message);
    }

    public static void logWarning(String message) {
        Logger.w(message);
    }
}
