/*
 * Declares one inject method for StudioVideoFragment; what gets supplied depends on the
 * implementation.
 */
package com.talvivik.xband.component;

import com.talvivik.xband.mvp.ui.fragment.StudioVideoFragment;

public interface StudioVideoComponent {
    void inject(StudioVideoFragment fragment);
}
