/*
 * Builds a WXPayEntryModel directly from the app component's repository manager, Gson and
 * application, with no module provider step. It pairs that model with the module's view in a
 * WXPayEntryPresenter, which is injected into the activity. The builder sets the app component
 * through a method named initialize, and build requires both that and the module.
 */
package com.talvivik.xband.di.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.WXPayEntryModule;
import com.talvivik.xband.mvp.model.WXPayEntryModel;
import com.talvivik.xband.mvp.presenter.WXPayEntryPresenter;
import com.talvivik.xband.wxapi.WXPayEntryActivity;

import dagger.internal.Preconditions;

/**
 * Hands WXPayEntryActivity a new presenter on its own model, with the rest taken from the app
 * component.
 */
public final class DaggerWXPayEntryComponent {
  private final WXPayEntryModule module;

  private final AppComponent appComponent;

  private DaggerWXPayEntryComponent(Builder builder) {
    this.module = builder.module;
    this.appComponent = builder.appComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call constructs a new model and a new presenter, and the component keeps neither.
   */
  public void inject(WXPayEntryActivity activity) {
    WXPayEntryModel model = new WXPayEntryModel(appComponent.repositoryManager(), appComponent.gson(), appComponent.application());
    BaseActivity_MembersInjector.injectMPresenter(activity, new WXPayEntryPresenter(model, module.getView(),
        appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager()));
  }

  public static final class Builder {
    private WXPayEntryModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is tested first, so a builder given only initialize(app) fails naming
     * WXPayEntryModule.
     */
    public DaggerWXPayEntryComponent build() {
      if (module == null) {
        throw new IllegalStateException(WXPayEntryModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWXPayEntryComponent(this);
    }

    public Builder wxPayEntryModule(WXPayEntryModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Stores the app component used by build and rejects null with NullPointerException; calling
     * it again replaces the value.
     */
    public Builder initialize(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
