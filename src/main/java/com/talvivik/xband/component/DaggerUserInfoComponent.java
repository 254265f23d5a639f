/*
 * Builds a UserInfoPresenter and stores it on a UserInfoActivity. The Builder takes the app
 * component and the module in any order, and build() throws unless both were set. Each inject call
 * constructs a new model and presenter, calling the app component for each dependency at that
 * time.
 */
package com.talvivik.xband.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.UserInfoModule;
import com.talvivik.xband.mvp.model.UserInfoModel;
import com.talvivik.xband.mvp.presenter.UserInfoPresenter;
import com.talvivik.xband.mvp.ui.activity.UserInfoActivity;

import dagger.internal.Preconditions;

/**
 * Supplies UserInfoActivity with its presenter: the model and the view come through
 * UserInfoModule, the rest from the app component. Instances come only through builder().
 */
public final class DaggerUserInfoComponent {
  private final AppComponent appComponent;

  private final UserInfoModule userInfoModule;

  /**
   * Takes the builder's references once; later setter calls on that builder do not change this
   * component.
   */
  private DaggerUserInfoComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.userInfoModule = builder.userInfoModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(UserInfoActivity instance) {
    // The model is made with new from the repository manager, Gson and application, then handed to
    // the module's provide method. The presenter gets that result, the module's view and four app
    // component services.
    BaseActivity_MembersInjector.injectMPresenter(instance, new UserInfoPresenter(
        userInfoModule.provideUserInfoModel(new UserInfoModel(appComponent.repositoryManager(), appComponent.gson(), appComponent.application())),
        userInfoModule.getView(),
        appComponent.rxErrorHandler(),
        appComponent.application(),
        appComponent.imageLoader(),
        appComponent.appManager()));
  }

  public static final class Builder {
    private AppComponent appComponent;

    private UserInfoModule userInfoModule;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument fails here rather than in build(); a later call overwrites this value.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder userInfoModule(UserInfoModule userInfoModule) {
      this.userInfoModule = Preconditions.checkNotNull(userInfoModule);
      return this;
    }

    public DaggerUserInfoComponent build() {
      // The module check runs first, so with neither set the exception reports the module.
      if (userInfoModule == null) {
        throw new IllegalStateException(UserInfoModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserInfoComponent(this);
    }
  }
}
