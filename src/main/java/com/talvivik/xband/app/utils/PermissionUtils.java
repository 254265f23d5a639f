/*
 * Wraps one runtime permission request from RxPermissions in a two-way callback, with stream
 * errors sent to the RxErrorHandler.
 */
package com.talvivik.xband.app.utils;

import android.Manifest;

import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class PermissionUtils {

    /**
     * One of the two methods runs for each answer the request emits.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Asks for READ_PHONE_STATE, which the device id needs, and answers through the callback.
     */
    public static void requestPhonePermission(final PermissionCallback callback, RxPermissions rxPermissions,
                                              RxErrorHandler errorHandler) {
        // A failed stream goes to the error handler, so neither callback method runs then.
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(new ErrorHandleSubscriber<Boolean>(errorHandler) {
                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            callback.onGranted();
                        } else {
                            callback.onDenied();
                        }
                    }
                });
    }
}
