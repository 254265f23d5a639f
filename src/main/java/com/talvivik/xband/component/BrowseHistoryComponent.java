/*
 * Declares the single injection entry point for BrowseHistoryActivity.
 */
package com.talvivik.xband.component;

import com.talvivik.xband.mvp.ui.activity.BrowseHistoryActivity;

public interface BrowseHistoryComponent {
    void inject(BrowseHistoryActivity activity);
}
