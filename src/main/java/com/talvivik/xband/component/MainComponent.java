/*
 * Builds a MainPresenter and stores it on a MainActivity. The Builder takes the module through
 * module() and the app component through initialize(), and build() fails until both are set. Each
 * inject call then creates a new presenter.
 */
package com.talvivik.xband.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.MainModule;
import com.talvivik.xband.mvp.model.MainModelFactory;
import com.talvivik.xband.mvp.presenter.MainPresenter;
import com.talvivik.xband.mvp.ui.activity.MainActivity;

import dagger.internal.Preconditions;

/**
 * Wires one MainActivity to its presenter: the model comes from MainModelFactory through
 * MainModule, the view from MainModule, everything else from the app component.
 */
public final class MainComponent {
  private final AppComponent appComponent;

  private final MainModule module;

  /**
   * Reads the builder's fields once; later setter calls on that builder do not affect this
   * instance.
   */
  private MainComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.module = builder.module;
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(MainActivity activity) {
    // The factory gets method references to the repository manager, Gson and application instead
    // of values. Its model goes through the module's provide method before reaching the presenter.
    MainPresenter presenter = new MainPresenter(
        module.provideMainModel(MainModelFactory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        module.getView(), appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager());
    BaseActivity_MembersInjector.injectMPresenter(activity, presenter);
  }

  public static final class Builder {
    private MainModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public MainComponent build() {
      // Checked before the app component, so an empty builder reports the module.
      if (module == null) {
        throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new MainComponent(this);
    }

    public Builder module(MainModule module) {
      // Null fails immediately rather than in build(); a repeated call overwrites the module.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder initialize(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
