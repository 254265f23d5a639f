/*
 * Builds MusicZoneFragment's presenter in the pattern of a Dagger component. The builder requires
 * a MusicZoneModule and an AppComponent. Each inject call makes a fresh model from
 * MusicZoneModelFactory using the app component's repository manager, Gson and application, sends
 * it through the module, takes the view from the module, and sets the presenter on the fragment.
 */
package com.talvivik.xband.component;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.MusicZoneModule;
import com.talvivik.xband.mvp.model.MusicZoneModelFactory;
import com.talvivik.xband.mvp.presenter.MusicZonePresenter;
import com.talvivik.xband.mvp.ui.fragment.MusicZoneFragment;

import dagger.internal.Preconditions;

/**
 * Wires one MusicZoneFragment to its presenter: the model comes from MusicZoneModelFactory through
 * MusicZoneModule, the view from MusicZoneModule, everything else from the app component.
 */
public final class DaggerMusicZoneComponent {
  private final AppComponent appComponent;

  private final MusicZoneModule module;

  private DaggerMusicZoneComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.module = builder.musicZoneModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Nothing is cached between calls: every inject builds a new model and presenter.
   */
  public void inject(MusicZoneFragment fragment) {
    // The method references are looked up when the factory's get runs, which is at once here.
    MusicZonePresenter presenter = new MusicZonePresenter(
        module.provideMusicZoneModel(MusicZoneModelFactory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        module.getView(), appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager());
    BaseFragment_MembersInjector.injectMPresenter(fragment, presenter);
  }

  public static final class Builder {
    private MusicZoneModule musicZoneModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both dependencies are checked here, so a missing one fails at build time, not inside inject.
     */
    public DaggerMusicZoneComponent build() {
      if (musicZoneModule == null) {
        throw new IllegalStateException(MusicZoneModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMusicZoneComponent(this);
    }

    public Builder musicZoneModule(MusicZoneModule musicZoneModule) {
      // A null module fails at once through Preconditions instead of being stored.
      this.musicZoneModule = Preconditions.checkNotNull(musicZoneModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
