/*
 * Declares one inject method for SmsVerifyActivity; what it supplies depends on the
 * implementation.
 */
package com.talvivik.xband.component;

import com.talvivik.xband.mvp.ui.activity.SmsVerifyActivity;

public interface SmsVerifyComponent {
    void inject(SmsVerifyActivity activity);
}
