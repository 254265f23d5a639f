// Stand-in for MVPArms (com.jess.arms), written from the app's callers.
package com.jess.arms.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.widget.Toast;

import com.jess.arms.integration.AppManager;

/**
 * Starts activities and shows short messages from anywhere, on the activity that is in front.
 */
public final class ArmsUtils {

    private ArmsUtils() {
    }

    /**
     * Starts from the current activity; without one, from the application as a new task.
     */
    public static void startActivity(Intent intent) {
        AppManager appManager = AppManager.getAppManager();
        Activity current = appManager.getCurrentActivity();
        if (current != null) {
            current.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appManager.getApplication().startActivity(intent);
        }
    }

    /**
     * A short Snackbar on the current activity's content; a Toast when no activity is there. Called
     * off the main thread (errors of requests without observeOn), it is shown from the main thread.
     */
    public static void snackbarText(final String text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    snackbarText(text);
                }
            });
            return;
        }
        AppManager appManager = AppManager.getAppManager();
        Activity current = appManager.getCurrentActivity();
        if (current != null) {
            Snackbar.make(current.findViewById(android.R.id.content), text, Snackbar.LENGTH_SHORT).show();
        } else {
            Toast.makeText(appManager.getApplication(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
