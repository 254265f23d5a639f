/*
 * Builds a fresh AboutUsAndAppPresenter for each activity passed to inject. A new model built from
 * the app component's repository manager, Gson and application goes through the module, and the
 * view comes from the module's view factory. The error handler, application, image loader and app
 * manager come straight from the app component. Components are made only through the builder,
 * which needs both inputs set.
 */
package com.talvivik.xband.di.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.AboutUsAndAppModule;
import com.talvivik.xband.di.AboutUsAndAppModule_ProvideViewFactory;
import com.talvivik.xband.mvp.model.AboutUsAndAppModel;
import com.talvivik.xband.mvp.presenter.AboutUsAndAppPresenter;
import com.talvivik.xband.mvp.ui.activity.AboutUsAndAppActivity;

import dagger.internal.Preconditions;

/**
 * Wires one AboutUsAndAppActivity to its presenter: the model through AboutUsAndAppModule, the view
 * through its view factory.
 */
public final class DaggerAboutUsAndAppComponent {
  private final AppComponent appComponent;

  private final AboutUsAndAppModule module;

  /**
   * Copies the builder's values once, so later setter calls on the same builder do not reach a
   * component already built.
   */
  private DaggerAboutUsAndAppComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.module = builder.module;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The component caches nothing; each call constructs a new model and a new presenter.
   */
  public void inject(AboutUsAndAppActivity target) {
    AboutUsAndAppPresenter presenter = new AboutUsAndAppPresenter(
        module.provideAboutUsAndAppModel(new AboutUsAndAppModel(appComponent.repositoryManager(), appComponent.gson(), appComponent.application())),
        AboutUsAndAppModule_ProvideViewFactory.create(module).get(),
        appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager());
    BaseActivity_MembersInjector.injectMPresenter(target, presenter);
  }

  public static final class Builder {
    private AboutUsAndAppModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * The module is checked first, so with neither input set the message names
     * AboutUsAndAppModule.
     */
    public DaggerAboutUsAndAppComponent build() {
      if (module == null) {
        throw new IllegalStateException(AboutUsAndAppModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAboutUsAndAppComponent(this);
    }

    /**
     * Preconditions.checkNotNull refuses null here and throws NullPointerException at once.
     */
    public Builder aboutUsAndAppModule(AboutUsAndAppModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
