/*
 * Declares one inject method taking a SignUpActivity; implementations decide what it receives.
 */
package com.talvivik.xband.component;

import com.talvivik.xband.mvp.ui.activity.SignUpActivity;

public interface SignUpComponent {
    void inject(SignUpActivity activity);
}
