/*
 * Builds a DrumSecondClassPresenter each time inject is called. A DrumSecondClassModelFactory is
 * created over method references to the app component's repository manager, Gson and application,
 * and it is asked for a model at once. That model goes through the module's provider, the view
 * comes from the module, and FragmentPresenterBinder attaches the presenter. Only the builder
 * creates instances, and it demands both inputs.
 */
package com.talvivik.xband.di.component;

import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.DrumSecondClassModule;
import com.talvivik.xband.mvp.model.DrumSecondClassModel;
import com.talvivik.xband.mvp.model.DrumSecondClassModelFactory;
import com.talvivik.xband.mvp.presenter.DrumSecondClassPresenter;
import com.talvivik.xband.mvp.ui.fragment.FragmentPresenterBinder;
import com.talvivik.xband.mvp.ui.fragment.DrumSecondClassFragment;

import dagger.internal.Preconditions;

/**
 * Hands DrumSecondClassFragment its presenter, built from the app component and the module's view.
 */
public final class DaggerDrumSecondClassComponent {
  private final AppComponent appComponent;

  private final DrumSecondClassModule drumSecondClassModule;

  /**
   * Builder values are read once here, so later builder changes do not reach this instance.
   */
  private DaggerDrumSecondClassComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.drumSecondClassModule = builder.drumSecondClassModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(DrumSecondClassFragment drumSecondClassFragment) {
    // The method references leave the app-component calls to the factory, and a new factory is
    // created on every inject.
    DrumSecondClassModel model = DrumSecondClassModelFactory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get();
    FragmentPresenterBinder.attachPresenter(drumSecondClassFragment, new DrumSecondClassPresenter(drumSecondClassModule.provideDrumSecondClassModel(model), drumSecondClassModule.getView(),
        appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager()));
  }

  public static final class Builder {
    private DrumSecondClassModule drumSecondClassModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * The module is tested before the app component, so builder().appComponent(app).build()
     * reports DrumSecondClassModule.
     */
    public DaggerDrumSecondClassComponent build() {
      if (drumSecondClassModule == null) {
        throw new IllegalStateException(DrumSecondClassModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDrumSecondClassComponent(this);
    }

    /**
     * Rejects null immediately; a repeated call simply overwrites the previous module.
     */
    public Builder drumSecondClassModule(DrumSecondClassModule drumSecondClassModule) {
      this.drumSecondClassModule = Preconditions.checkNotNull(drumSecondClassModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
