/*
 * Builds a PianoFirstClassPresenter each time inject runs. PianoFirstClassModel_Factory, over
 * method references to the app component's repository manager, Gson and application, yields a
 * model that goes through the module's provider. The module gives the view, and
 * FragmentPresenterBinder attaches the presenter. The class implements no interface, so build()
 * hands callers this concrete type.
 */
package com.talvivik.xband.di.component;

import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.module.PianoFirstClassModule;
import com.talvivik.xband.mvp.model.PianoFirstClassModel;
import com.talvivik.xband.mvp.model.PianoFirstClassModel_Factory;
import com.talvivik.xband.mvp.presenter.PianoFirstClassPresenter;
import com.talvivik.xband.mvp.ui.fragment.FragmentPresenterBinder;
import com.talvivik.xband.mvp.ui.fragment.PianoFirstClassFragment;

import dagger.internal.Preconditions;

/**
 * Hands PianoFirstClassFragment its presenter, built from the app component and the module's view.
 */
public final class PianoFirstClassComponentImpl {
  private final AppComponent appComponent;

  private final PianoFirstClassModule pianoFirstClassModule;

  /**
   * Builder values are copied once, so the builder can be changed or reused without affecting this
   * instance.
   */
  private PianoFirstClassComponentImpl(Builder builder) {
    this.appComponent = builder.appComponent;
    this.pianoFirstClassModule = builder.pianoFirstClassModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Nothing is cached: two inject calls create two factories and two presenters.
   */
  public void inject(PianoFirstClassFragment pianoFirstClassFragment) {
    PianoFirstClassModel model = PianoFirstClassModel_Factory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get();
    FragmentPresenterBinder.attachPresenter(pianoFirstClassFragment, new PianoFirstClassPresenter(pianoFirstClassModule.providePianoFirstClassModel(model), pianoFirstClassModule.getView(),
        appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager()));
  }

  public static final class Builder {
    private PianoFirstClassModule pianoFirstClassModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * The module is checked before the app component, so builder().appComponent(app).build()
     * throws IllegalStateException naming PianoFirstClassModule.
     */
    public PianoFirstClassComponentImpl build() {
      if (pianoFirstClassModule == null) {
        throw new IllegalStateException(PianoFirstClassModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new PianoFirstClassComponentImpl(this);
    }

    /**
     * Rejects null with NullPointerException; the last value set before build wins.
     */
    public Builder pianoFirstClassModule(PianoFirstClassModule pianoFirstClassModule) {
      this.pianoFirstClassModule = Preconditions.checkNotNull(pianoFirstClassModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
