package com.orhanobut.logger;

/**
 * Creates LogSettings for a given tag.
 */
public interface LogSettingsFactory {

    /**
     * Creates new instance of {@link LogSettings}
     *
     * @return log settings
     */
    LogSettings createSettings(String tag);

}
