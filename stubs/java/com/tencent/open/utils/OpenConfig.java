// Stand-in for the QQ SDK's OpenConfig (com.tencent.open.utils), which no registry here serves;
// without the QQ service no settings are fetched, so every setting reads as unset (0) and callers
// keep their defaults.
package com.tencent.open.utils;

import android.content.Context;

public class OpenConfig {

    private OpenConfig() {
    }

    public static OpenConfig getInstance(Context context, String appId) {
        return new OpenConfig();
    }

    public int getInt(String key) {
        return 0;
    }
}
