/*
 * A single no-argument callback interface named for a refresh event.
 */
package com.talvivik.xband.app;

public interface OnRefreshListener {
    void onRefresh();
}
