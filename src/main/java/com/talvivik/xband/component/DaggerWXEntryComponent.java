/*
 * Creates a WXEntryPresenter and sets it on a WXEntryActivity. The Builder needs the app
 * component, set through initialize, and the module before build() succeeds. Every inject call
 * constructs a new model and presenter, calling the app component for each dependency at that
 * point.
 */
package com.talvivik.xband.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.WXEntryModule;
import com.talvivik.xband.mvp.model.WXEntryModel;
import com.talvivik.xband.mvp.presenter.WXEntryPresenter;
import com.talvivik.xband.wxapi.WXEntryActivity;

import dagger.internal.Preconditions;

/**
 * Supplies WXEntryActivity with its presenter: the model and the view come through WXEntryModule,
 * the rest from the app component. Instances come only through builder().
 */
public final class DaggerWXEntryComponent {
  private final AppComponent appComponent;

  private final WXEntryModule wxEntryModule;

  /**
   * Reads the builder's two fields once; later setter calls on that builder leave this component
   * unchanged.
   */
  private DaggerWXEntryComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.wxEntryModule = builder.wxEntryModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(WXEntryActivity instance) {
    // The model is made with new from the repository manager, Gson and application, then passed to
    // the module's provide method. application() is called twice, once for the model and once for
    // the presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, new WXEntryPresenter(
        wxEntryModule.provideWXEntryModel(new WXEntryModel(appComponent.repositoryManager(), appComponent.gson(), appComponent.application())),
        wxEntryModule.getView(),
        appComponent.rxErrorHandler(),
        appComponent.application(),
        appComponent.imageLoader(),
        appComponent.appManager()));
  }

  public static final class Builder {
    private AppComponent appComponent;

    private WXEntryModule wxEntryModule;

    private Builder() {
    }

    public Builder initialize(AppComponent appComponent) {
      // Null fails here at once; calling initialize again replaces the previous app component.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder wxEntryModule(WXEntryModule wxEntryModule) {
      this.wxEntryModule = Preconditions.checkNotNull(wxEntryModule);
      return this;
    }

    public DaggerWXEntryComponent build() {
      // Checked before the app component, so a builder missing both reports the module.
      if (wxEntryModule == null) {
        throw new IllegalStateException(WXEntryModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWXEntryComponent(this);
    }
  }
}
