/*
 * Declares the single injection entry point for BindUserPhoneActivity.
 */
package com.talvivik.xband.component;

import com.talvivik.xband.mvp.ui.activity.BindUserPhoneActivity;

public interface BindUserPhoneComponent {
    void inject(BindUserPhoneActivity activity);
}
