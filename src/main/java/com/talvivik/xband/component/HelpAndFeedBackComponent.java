/*
 * Builds a HelpAndFeedBackPresenter and stores it on a HelpAndFeedBackActivity. The Builder
 * gathers the module and the app component, and build() will not finish until both are present.
 * Every inject call creates a new presenter from those two sources.
 */
package com.talvivik.xband.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.HelpAndFeedBackModule;
import com.talvivik.xband.mvp.model.HelpAndFeedBackModelFactory;
import com.talvivik.xband.mvp.presenter.HelpAndFeedBackPresenter;
import com.talvivik.xband.mvp.ui.activity.HelpAndFeedBackActivity;

import dagger.internal.Preconditions;

/**
 * Wires one HelpAndFeedBackActivity to its presenter: the model from HelpAndFeedBackModelFactory
 * through HelpAndFeedBackModule, the view from HelpAndFeedBackModule.
 */
public final class HelpAndFeedBackComponent {
  private final AppComponent appComponent;

  private final HelpAndFeedBackModule module;

  /**
   * Copies the builder's references at build time; setting new ones on the builder afterwards does
   * not change this component.
   */
  private HelpAndFeedBackComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.module = builder.module;
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(HelpAndFeedBackActivity target) {
    // The factory receives method references to the repository manager, Gson and application
    // rather than values. The model it yields goes through the module's provide method, and the
    // presenter also takes the module's view and four app component services.
    HelpAndFeedBackPresenter presenter = new HelpAndFeedBackPresenter(
        module.provideHelpAndFeedBackModel(HelpAndFeedBackModelFactory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        module.getView(),
        appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager());
    BaseActivity_MembersInjector.injectMPresenter(target, presenter);
  }

  public static final class Builder {
    private HelpAndFeedBackModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public HelpAndFeedBackComponent build() {
      // The module is tested before the app component, so an empty builder's message names the
      // module.
      if (module == null) {
        throw new IllegalStateException(HelpAndFeedBackModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new HelpAndFeedBackComponent(this);
    }

    public Builder helpAndFeedBackModule(HelpAndFeedBackModule module) {
      // Null is rejected here, so build() can only find a value missing when its setter was never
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
