/*
 * Creates a LoginPresenter and sets it on a LoginActivity. The Builder takes the app component and
 * the module in any order, and build() throws unless both were set. Each inject call builds a new
 * presenter.
 */
package com.talvivik.xband.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.LoginModule;
import com.talvivik.xband.mvp.model.LoginModelFactory;
import com.talvivik.xband.mvp.presenter.LoginPresenter;
import com.talvivik.xband.mvp.ui.activity.LoginActivity;

import dagger.internal.Preconditions;

/**
 * Supplies LoginActivity with its presenter: the model and the view come through LoginModule, the
 * rest from the app component. Instances come only through builder().
 */
public final class LoginComponent {
  private final AppComponent appComponent;

  private final LoginModule loginModule;

  /**
   * Copies the builder's references once, so later changes to the builder do not reach this
   * component.
   */
  private LoginComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.loginModule = builder.loginModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(LoginActivity instance) {
    // The factory receives method references to the repository manager, Gson and application; its
    // model goes through the module's provide method before the presenter receives it alongside
    // the view and four app component services.
    BaseActivity_MembersInjector.injectMPresenter(instance, new LoginPresenter(
        loginModule.provideLoginModel(LoginModelFactory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        loginModule.getView(),
        appComponent.rxErrorHandler(),
        appComponent.application(),
        appComponent.imageLoader(),
        appComponent.appManager()));
  }

  public static final class Builder {
    private AppComponent appComponent;

    private LoginModule loginModule;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // Null fails here at once; calling again replaces the earlier app component.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder loginModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }

    public LoginComponent build() {
      // The module check comes first, so with neither set the exception reports the module.
      if (loginModule == null) {
        throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new LoginComponent(this);
    }
  }
}
