/*
 * Declares the single injection entry point for BuyASingleMidiActivity.
 */
package com.talvivik.xband.component;

import com.talvivik.xband.mvp.ui.activity.BuyASingleMidiActivity;

public interface BuyASingleMidiComponent {
  void inject(BuyASingleMidiActivity activity);
}
