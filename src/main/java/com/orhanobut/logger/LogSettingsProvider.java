package com.orhanobut.logger;

/**
 * Static access point that hands out a fresh LogSettings per call.
 */
public final class LogSettingsProvider {

    private static LogSettingsFactory factory = new DefaultLogSettingsFactory();

    /**
     * @return a new instance of log settings
     */
    public static LogSettings getSettings(String tag) {
        // The factory is replaced with a new default one on every call, so any other factory held
        // in this field is used for at most one call.
        factory = new DefaultLogSettingsFactory();
        return factory.createSettings(tag);
    }

}
