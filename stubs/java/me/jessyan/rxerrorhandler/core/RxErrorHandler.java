// Stand-in for RxErrorHandler (me.jessyan.rxerrorhandler), written from the app's callers.
package me.jessyan.rxerrorhandler.core;

import android.content.Context;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

/**
 * Hands errors to the app's ResponseErrorListener with the application context.
 */
public final class RxErrorHandler {
    private final Context mContext;
    private final ResponseErrorListener mResponseErrorListener;

    public RxErrorHandler(Context context, ResponseErrorListener responseErrorListener) {
        this.mContext = context;
        this.mResponseErrorListener = responseErrorListener;
    }

    public void handleError(Throwable t) {
        mResponseErrorListener.handleResponseError(mContext, t);
    }
}
