/*
 * Declares one inject method for StudioFragment; the supplied values depend on the implementation.
 */
package com.talvivik.xband.component;

import com.talvivik.xband.mvp.ui.fragment.StudioFragment;

public interface StudioComponent {
    void inject(StudioFragment fragment);
}
