/*
 * Declares the single injection entry point for BrowseHistoryListFragment.
 */
package com.talvivik.xband.component;

import com.talvivik.xband.mvp.ui.fragment.BrowseHistoryListFragment;

public interface BrowseHistoryListComponent {
    void inject(BrowseHistoryListFragment fragment);
}
