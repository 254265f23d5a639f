package com.orhanobut.logger;

/**
 * Stand-in for the logger library's default settings factory, which logger 1.15 does not ship:
 * LogSettingsProvider (in the tree) asks it for a new LogSettings per tag.
 */
public class DefaultLogSettingsFactory implements LogSettingsFactory {

    @Override
    public LogSettings createSettings(String tag) {
        return new LogSettings();
    }
}
