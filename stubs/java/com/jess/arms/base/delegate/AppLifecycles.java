// Stand-in for MVPArms (com.jess.arms), written from the app's callers.
package com.jess.arms.base.delegate;

import android.app.Application;
import android.content.Context;

/**
 * Application lifecycle steps that a ConfigModule adds; BaseApplication runs them.
 */
public interface AppLifecycles {

    void attachBaseContext(Context base);

    void onCreate(Application application);

    void onTerminate(Application application);
}
