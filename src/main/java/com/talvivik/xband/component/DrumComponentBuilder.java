/*
 * Builds a DrumPlayingPresenter and places it on a DrumPlayingActivity. The nested Builder takes
 * the module and the app component, and build() throws until both are set. Each inject call then
 * makes a new presenter from the module and the app component.
 */
package com.talvivik.xband.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.DrumPlayingModule;
import com.talvivik.xband.mvp.model.DrumPlayingModelFactory;
import com.talvivik.xband.mvp.presenter.DrumPlayingPresenter;
import com.talvivik.xband.mvp.ui.activity.DrumPlayingActivity;

import dagger.internal.Preconditions;

/**
 * Wires one DrumPlayingActivity to its presenter: the model comes from DrumPlayingModelFactory
 * through DrumPlayingModule, the view from DrumPlayingModule, everything else from the app
 * component.
 */
public final class DrumComponentBuilder {
  private final AppComponent appComponent;

  private final DrumPlayingModule module;

  /**
   * The builder's field is named drumPlayingModule while this class stores it as module. Both
   * references are copied once, so later builder changes do not reach this instance.
   */
  private DrumComponentBuilder(Builder builder) {
    this.appComponent = builder.appComponent;
    this.module = builder.drumPlayingModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(DrumPlayingActivity activity) {
    // The factory receives method references to the repository manager, Gson and application, not
    // their values. Its model goes through the module's provide method before the presenter
    // receives it.
    DrumPlayingPresenter presenter = new DrumPlayingPresenter(
        module.provideDrumPlayingModel(DrumPlayingModelFactory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        module.getView(), appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager());
    BaseActivity_MembersInjector.injectMPresenter(activity, presenter);
  }

  public static final class Builder {
    private DrumPlayingModule drumPlayingModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public DrumComponentBuilder build() {
      // The module is tested first, so an empty builder reports the module.
      if (drumPlayingModule == null) {
        throw new IllegalStateException(DrumPlayingModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DrumComponentBuilder(this);
    }

    public Builder drumPlayingModule(DrumPlayingModule drumPlayingModule) {
      // Null fails immediately; calling the setter again replaces the earlier module.
      this.drumPlayingModule = Preconditions.checkNotNull(drumPlayingModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
