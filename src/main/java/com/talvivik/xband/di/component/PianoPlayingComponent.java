/*
 * Declares injection for the three piano activities; DaggerPianoPlayingComponent implements it and
 * gives all three the same presenter per component instance.
 */
package com.talvivik.xband.di.component;

import com.talvivik.xband.mvp.ui.activity.PianoGuideActivity;
import com.talvivik.xband.mvp.ui.activity.PianoPlayForSoloActivity;
import com.talvivik.xband.mvp.ui.activity.PianoPlayingActivity;

public interface PianoPlayingComponent {
    void inject(PianoGuideActivity activity);

    void inject(PianoPlayForSoloActivity activity);

    void inject(PianoPlayingActivity activity);
}
