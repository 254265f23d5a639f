// Stand-in for MVPArms (com.jess.arms), written from the app's callers.
package com.jess.arms.base;

import com.jess.arms.di.component.AppComponent;

/**
 * The application that holds the one AppComponent.
 */
public interface App {

    AppComponent getAppComponent();
}
