// Stand-in for the logger library's default settings factory, which logger 1.15 does not ship:
// LogSettingsProvider (in the tree) asks it for a new LogSettings per tag.
package com.orhanobut.logger;

public class DefaultLogSettingsFactory implements LogSettingsFactory {

    @Override
    public LogSettings createSettings(String tag) {
        return new LogSettings();
    }
}
