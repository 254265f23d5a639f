// Stand-in for the QQ SDK's Global (com.tencent.open.utils), which no registry here serves: the
// application context that Tencent.createInstance hands it.
package com.tencent.open.utils;

import android.content.Context;

public class Global {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        Global.context = context;
    }
}
