// Stand-in for MVPArms (com.jess.arms), written from the app's callers.
package com.jess.arms.integration;

import android.app.Activity;
import android.app.Application;

/**
 * Knows the application and the activity in front, as ActivityLifecycle reports it.
 */
public final class AppManager {
    private static AppManager sAppManager;

    private final Application mApplication;
    private Activity mCurrentActivity;

    public AppManager(Application application) {
        this.mApplication = application;
        sAppManager = this;
    }

    /**
     * The instance of the running application.
     */
    public static AppManager getAppManager() {
        return sAppManager;
    }

    public Application getApplication() {
        return mApplication;
    }

    /**
     * The last created or resumed activity that is not destroyed yet, or null.
     */
    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    void setCurrentActivity(Activity activity) {
        this.mCurrentActivity = activity;
    }
}
