/*
 * Shows toasts and dialogs in one call each. The simple and wait variants call the general alert
 * and progress methods with fixed arguments, and every dialog method returns the shown dialog so
 * the caller can dismiss it later.
 */
package com.talvivik.xband.app.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

public class UiUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Builds and shows a dialog. A null title, message or view is left out, and a button whose
     * text is null is not shown.
     */
    public static AlertDialog showAlertDialog(Context context, String title, String message, View view,
                                              String positiveText, DialogInterface.OnClickListener positiveListener,
                                              String negativeText, DialogInterface.OnClickListener negativeListener,
                                              boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(view)
                .setCancelable(cancelable);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.show();
    }

    /**
     * A dialog without buttons.
     */
    public static AlertDialog showSimpleAlertDialog(Context context, String title, String message, View view,
                                                    boolean cancelable) {
        // All four button arguments are null, so both button checks fail; with cancelable false,
        // such a dialog can then be closed only from code.
        return showAlertDialog(context, title, message, view, null, null, null, null, cancelable);
    }

    public static ProgressDialog showProgressDialog(Context context, String title, String message, boolean cancelable) {
        // The true argument makes the progress indeterminate, a spinner with no percentage.
        return ProgressDialog.show(context, title, message, true, cancelable);
    }

    public static ProgressDialog showWaitDialog(Context context) {
        // No title, a fixed waiting message and not cancelable, so the caller must dismiss the
        // returned dialog itself.
        return showProgressDialog(context, null, "请稍候...", false);
    }
}
