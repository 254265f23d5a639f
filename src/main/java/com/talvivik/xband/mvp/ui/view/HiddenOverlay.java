/*
 * A DifficultyChooseView whose commonView is hidden as soon as it is built.
 */
package com.talvivik.xband.mvp.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;

public class HiddenOverlay extends DifficultyChooseView {

    public HiddenOverlay(@NonNull Context context) {
        super(context);
        commonView.setVisibility(GONE);
    }
}
