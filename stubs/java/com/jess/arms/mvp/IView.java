// Stand-in for MVPArms (com.jess.arms), written from the app's callers.
package com.jess.arms.mvp;

import android.content.Intent;

/**
 * What a presenter can ask of its screen.
 */
public interface IView {

    void showLoading();

    void hideLoading();

    void showMessage(String message);

    void launchActivity(Intent intent);

    void killMyself();
}
