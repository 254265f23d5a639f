/*
 * A single no-argument callback interface that reports something has finished.
 */
package com.talvivik.xband.app;

public interface OnFinishListener {
    void onFinish();
}
