/*
 * Wires DrumActivity to a new DrumPresenter on every inject call. DrumModelFactory, given method
 * references to the app component's repository manager, Gson and application, yields the model,
 * which passes through the module's provider. The module also supplies the view, and the presenter
 * goes to BaseActivity_MembersInjector. Instances come only from the builder, which needs both
 * inputs.
 */
package com.talvivik.xband.di.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.module.DrumModule;
import com.talvivik.xband.mvp.model.DrumModel;
import com.talvivik.xband.mvp.model.DrumModelFactory;
import com.talvivik.xband.mvp.presenter.DrumPresenter;
import com.talvivik.xband.mvp.ui.activity.DrumActivity;

import dagger.internal.Preconditions;

/**
 * Hands DrumActivity its presenter, built from the app component and the module's view.
 */
public final class DrumComponent {
  private final AppComponent appComponent;

  private final DrumModule drumModule;

  private DrumComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.drumModule = builder.drumModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(DrumActivity drumActivity) {
    // A new factory is created per call, and the model exists before the presenter, so if model
    // creation fails nothing is injected.
    DrumModel model = DrumModelFactory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get();
    BaseActivity_MembersInjector.injectMPresenter(drumActivity, new DrumPresenter(drumModule.provideDrumModel(model), drumModule.getView(),
        appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager()));
  }

  public static final class Builder {
    private DrumModule drumModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * With neither input set, the module message comes first.
     */
    public DrumComponent build() {
      if (drumModule == null) {
        throw new IllegalStateException(DrumModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DrumComponent(this);
    }

    /**
     * Null throws at once; a second call replaces the first module.
     */
    public Builder drumModule(DrumModule drumModule) {
      this.drumModule = Preconditions.checkNotNull(drumModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
