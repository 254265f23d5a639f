/*
 * Creates a VipCenterPresenter for a VipCenterActivity and stores it there. The Builder must be
 * given both the module and the app component before build() succeeds. Each inject call constructs
 * a new model and presenter.
 */
package com.talvivik.xband.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.VipCenterModule;
import com.talvivik.xband.mvp.model.VipCenterModel;
import com.talvivik.xband.mvp.presenter.VipCenterPresenter;
import com.talvivik.xband.mvp.ui.activity.VipCenterActivity;

import dagger.internal.Preconditions;

/**
 * Hands VipCenterActivity a new presenter on its own model, with the rest taken from the app
 * component.
 */
public final class DaggerVipCenterComponent {
  private final VipCenterModule module;

  private final AppComponent appComponent;

  /**
   * Copies the builder's references at build time; the builder can be changed afterwards without
   * affecting this instance.
   */
  private DaggerVipCenterComponent(Builder builder) {
    this.module = builder.module;
    this.appComponent = builder.appComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(VipCenterActivity activity) {
    // The model is built directly and handed to the presenter without passing through the module;
    // from the module only the view is taken.
    VipCenterModel model = new VipCenterModel(appComponent.repositoryManager(), appComponent.gson(), appComponent.application());
    BaseActivity_MembersInjector.injectMPresenter(activity, new VipCenterPresenter(model, module.getView(),
        appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager()));
  }

  public static final class Builder {
    private VipCenterModule module;

    private AppComponent appComponent;

    private Builder() {}

    public DaggerVipCenterComponent build() {
      // The module is checked first, so an empty builder's exception names the module rather than
      // the app component.
      if (module == null) {
        throw new IllegalStateException(VipCenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerVipCenterComponent(this);
    }

    public Builder vipCenterModule(VipCenterModule module) {
      // Null is rejected immediately, so build()'s checks only catch a setter that was never
      // called.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
