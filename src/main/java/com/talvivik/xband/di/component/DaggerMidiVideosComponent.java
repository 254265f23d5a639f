/*
 * Creates the model through MidiVideosModelFactory, which gets method references to the app
 * component's repository manager, Gson and application. The model goes straight to the presenter
 * without a module provider step, and the module contributes only the view.
 * FragmentPresenterBinder then attaches the presenter. The builder checks that both inputs were
 * given.
 */
package com.talvivik.xband.di.component;

import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.MidiVideosModule;
import com.talvivik.xband.mvp.model.MidiVideosModel;
import com.talvivik.xband.mvp.model.MidiVideosModelFactory;
import com.talvivik.xband.mvp.presenter.MidiVideosPresenter;
import com.talvivik.xband.mvp.ui.fragment.FragmentPresenterBinder;
import com.talvivik.xband.mvp.ui.fragment.MidiVideosFragment;

import dagger.internal.Preconditions;

/**
 * Hands MidiVideosFragment a new presenter on its own model, with the rest taken from the app
 * component. Instances come only through builder().
 */
public final class DaggerMidiVideosComponent {
  private final MidiVideosModule module;

  private final AppComponent appComponent;

  /**
   * Copies both references, so later builder changes do not affect this component.
   */
  private DaggerMidiVideosComponent(Builder builder) {
    this.module = builder.module;
    this.appComponent = builder.appComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(MidiVideosFragment fragment) {
    // The factory and model are made again on every inject call, and nothing is held between
    // calls.
    MidiVideosModel model = MidiVideosModelFactory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get();
    FragmentPresenterBinder.attachPresenter(fragment, new MidiVideosPresenter(model, module.getView(),
        appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager()));
  }

  public static final class Builder {
    private MidiVideosModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is tested first, so a builder with neither input reports MidiVideosModule.
     */
    public DaggerMidiVideosComponent build() {
      if (module == null) {
        throw new IllegalStateException(MidiVideosModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMidiVideosComponent(this);
    }

    /**
     * Null is rejected with NullPointerException; calling this twice keeps the later module.
     */
    public Builder midiVideosModule(MidiVideosModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
