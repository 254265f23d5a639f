/*
 * Builds PianoSecondClassPresenter for a fragment and attaches it to that fragment. A caller gets
 * a Builder, sets both the module and the AppComponent, and calls build, which fails if either is
 * missing. Each inject call makes a model from the app component's repository manager, Gson and
 * application. It narrows that model through the module and passes it to the presenter, together
 * with the module's view and the app component's shared services.
 */
package com.talvivik.xband.di.component;

import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.module.PianoSecondClassModule;
import com.talvivik.xband.mvp.model.PianoSecondClassModel;
import com.talvivik.xband.mvp.model.PianoSecondClassModel_Factory;
import com.talvivik.xband.mvp.presenter.PianoSecondClassPresenter;
import com.talvivik.xband.mvp.ui.fragment.FragmentPresenterBinder;
import com.talvivik.xband.mvp.ui.fragment.PianoSecondClassFragment;

import dagger.internal.Preconditions;

/**
 * Hands PianoSecondClassFragment its presenter, built from the app component and the module's view.
 */
public final class PianoSecondClassComponentImpl {
  private final AppComponent appComponent;

  private final PianoSecondClassModule pianoSecondClassModule;

  private PianoSecondClassComponentImpl(Builder builder) {
    this.appComponent = builder.appComponent;
    this.pianoSecondClassModule = builder.pianoSecondClassModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(PianoSecondClassFragment pianoSecondClassFragment) {
    // Every call creates a new factory and takes the model from its get().
    PianoSecondClassModel model = PianoSecondClassModel_Factory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get();
    // The module returns the same model object typed as SongListContract.SongListModel, so the
    // presenter sees only that contract.
    FragmentPresenterBinder.attachPresenter(pianoSecondClassFragment, new PianoSecondClassPresenter(pianoSecondClassModule.providePianoSecondClassModel(model), pianoSecondClassModule.getView(),
        appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager()));
  }

  public static final class Builder {
    private PianoSecondClassModule pianoSecondClassModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public PianoSecondClassComponentImpl build() {
      // The module is checked first, so when neither value was set the message names
      // PianoSecondClassModule.
      if (pianoSecondClassModule == null) {
        throw new IllegalStateException(PianoSecondClassModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new PianoSecondClassComponentImpl(this);
    }

    public Builder pianoSecondClassModule(PianoSecondClassModule pianoSecondClassModule) {
      // checkNotNull throws NullPointerException at once on null. Build's own null test therefore
      // only catches a setter that was never called.
      this.pianoSecondClassModule = Preconditions.checkNotNull(pianoSecondClassModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
