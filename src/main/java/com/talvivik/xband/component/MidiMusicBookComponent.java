/*
 * Creates a MidiMusicBookPresenter and places it on a MidiMusicBookActivity. The Builder takes the
 * module through module() and the app component through initialize(), and build() checks both.
 * Each inject call then makes a new presenter.
 */
package com.talvivik.xband.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.MidiMusicBookModule;
import com.talvivik.xband.mvp.model.MidiMusicBookModelFactory;
import com.talvivik.xband.mvp.presenter.MidiMusicBookPresenter;
import com.talvivik.xband.mvp.ui.activity.MidiMusicBookActivity;

import dagger.internal.Preconditions;

/**
 * Wires one MidiMusicBookActivity to its presenter: the model comes from MidiMusicBookModelFactory
 * through MidiMusicBookModule, the view from MidiMusicBookModule.
 */
public final class MidiMusicBookComponent {
  private final AppComponent appComponent;

  private final MidiMusicBookModule module;

  /**
   * Takes the builder's references once; changes made to the builder afterwards leave this
   * component unchanged.
   */
  private MidiMusicBookComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.module = builder.module;
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(MidiMusicBookActivity activity) {
    // The presenter receives only the model and the view. The app component supplies only the
    // factory's repository manager, Gson and application references, though build() still requires
    // it.
    MidiMusicBookPresenter presenter = new MidiMusicBookPresenter(
        module.provideMidiMusicBookModel(MidiMusicBookModelFactory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        module.getView());
    BaseActivity_MembersInjector.injectMPresenter(activity, presenter);
  }

  public static final class Builder {
    private MidiMusicBookModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public MidiMusicBookComponent build() {
      // The module is tested first, so a builder missing both values reports the module.
      if (module == null) {
        throw new IllegalStateException(MidiMusicBookModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new MidiMusicBookComponent(this);
    }

    public Builder module(MidiMusicBookModule module) {
      // Null is rejected here, so build() only finds a value missing when its setter was never
      // called.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder initialize(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
