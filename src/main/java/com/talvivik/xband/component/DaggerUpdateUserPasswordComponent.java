/*
 * Creates an UpdateUserPasswordPresenter and sets it on an UpdateUserPasswordActivity. The Builder
 * gathers the app component and the module, and build() fails unless both are set. Every inject
 * call constructs a new model and presenter, asking the app component for each dependency at that
 * moment.
 */
package com.talvivik.xband.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.UpdateUserPasswordModule;
import com.talvivik.xband.mvp.model.UpdateUserPasswordModel;
import com.talvivik.xband.mvp.presenter.UpdateUserPasswordPresenter;
import com.talvivik.xband.mvp.ui.activity.UpdateUserPasswordActivity;

import dagger.internal.Preconditions;

/**
 * Supplies UpdateUserPasswordActivity with its presenter: the model and the view come through
 * UpdateUserPasswordModule, the rest from the app component. Instances come only through
 * builder().
 */
public final class DaggerUpdateUserPasswordComponent {
  private final AppComponent appComponent;

  private final UpdateUserPasswordModule updateUserPasswordModule;

  /**
   * Only reads the builder's two fields without checking them, since build() has already rejected
   * a missing one.
   */
  private DaggerUpdateUserPasswordComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.updateUserPasswordModule = builder.updateUserPasswordModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(UpdateUserPasswordActivity instance) {
    // The model is constructed directly from the repository manager, Gson and application, then
    // passed through the module's provide method. application() is asked for twice, once for the
    // model and once for the presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, new UpdateUserPasswordPresenter(
        updateUserPasswordModule.provideUpdateUserPasswordModel(new UpdateUserPasswordModel(appComponent.repositoryManager(), appComponent.gson(), appComponent.application())),
        updateUserPasswordModule.getView(),
        appComponent.rxErrorHandler(),
        appComponent.application(),
        appComponent.imageLoader(),
        appComponent.appManager()));
  }

  public static final class Builder {
    private AppComponent appComponent;

    private UpdateUserPasswordModule updateUserPasswordModule;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // Null fails here straight away; calling this again replaces the earlier app component.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder updateUserPasswordModule(UpdateUserPasswordModule updateUserPasswordModule) {
      this.updateUserPasswordModule = Preconditions.checkNotNull(updateUserPasswordModule);
      return this;
    }

    public DaggerUpdateUserPasswordComponent build() {
      // The module is tested before the app component, so a builder missing both names only the
      // module in its exception.
      if (updateUserPasswordModule == null) {
        throw new IllegalStateException(UpdateUserPasswordModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUpdateUserPasswordComponent(this);
    }
  }
}
