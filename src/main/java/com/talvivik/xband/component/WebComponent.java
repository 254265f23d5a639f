/*
 * Builds a WebPresenter for a WebActivity on each inject call and gives it to that activity
 * through BaseActivity_MembersInjector. A new WebActivityModel is made from the app component's
 * repository manager, Gson and application. It passes through
 * WebActivityModule.provideWebActivityModel before reaching the presenter. Builder requires both
 * the module and the app component, and build checks the module first.
 */
package com.talvivik.xband.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.WebActivityModule;
import com.talvivik.xband.mvp.model.WebActivityModel;
import com.talvivik.xband.mvp.presenter.WebPresenter;
import com.talvivik.xband.mvp.ui.activity.WebActivity;

import dagger.internal.Preconditions;

/**
 * Wires one WebActivity to its presenter: the model through WebActivityModule, the view from
 * WebActivityModule.
 */
public final class WebComponent {
  private final AppComponent appComponent;

  private final WebActivityModule module;

  private WebComponent(Builder builder) {
    // The values are copied once here, so changing the builder afterwards does not affect this
    // component.
    this.appComponent = builder.appComponent;
    this.module = builder.module;
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(WebActivity target) {
    // Arguments are evaluated left to right, so the model is built and passed through the module
    // before getView is read.
    WebPresenter presenter = new WebPresenter(
        module.provideWebActivityModel(new WebActivityModel(appComponent.repositoryManager(), appComponent.gson(), appComponent.application())),
        module.getView(),
        appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager());
    BaseActivity_MembersInjector.injectMPresenter(target, presenter);
  }

  public static final class Builder {
    private WebActivityModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public WebComponent build() {
      if (module == null) {
        throw new IllegalStateException(WebActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new WebComponent(this);
    }

    public Builder webActivityModule(WebActivityModule module) {
      // A null argument throws NullPointerException at once.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
