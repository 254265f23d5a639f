package com.torvalio.yin.yinandroidutils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for the storage write permission and reports the answer. The activity forwards its
 * onRequestPermissionsResult here.
 */
public class PermissionHelper {
    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final int REQUEST_CODE = 1001;
    private final Activity activity;
    private final PermissionCallback callback;

    public PermissionHelper(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * A permission already held is reported at once; otherwise the system asks the user.
     */
    public void requestPermission() {
        if (ContextCompat.checkSelfPermission(activity, PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted(PERMISSION);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{PERMISSION}, REQUEST_CODE);
        }
    }

    /**
     * A refusal after which the system will no longer ask ("don't ask again") is reported as
     * denied forever.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                callback.onPermissionGranted(permissions[i]);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                callback.onPermissionDenied(permissions[i]);
            } else {
                callback.onPermissionDeniedForever(permissions[i]);
            }
        }
    }

    public interface PermissionCallback {
        void onPermissionGranted(String permission);

        void onPermissionDenied(String permission);

        void onPermissionDeniedForever(String permission);
    }
}
