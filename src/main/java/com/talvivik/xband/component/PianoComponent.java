/*
 * Builds a PianoPresenter for a PianoActivity on each inject call and gives it to that activity.
 * The model comes from PianoModel_Factory and then passes through PianoModule.providePianoModel,
 * which returns it as a FeedbackContract.FeedbackModel. The view is the one the module was built
 * with. Builder requires both the module and the app component before build.
 */
package com.talvivik.xband.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.PianoModule;
import com.talvivik.xband.mvp.model.PianoModel;
import com.talvivik.xband.mvp.model.PianoModel_Factory;
import com.talvivik.xband.mvp.presenter.PianoPresenter;
import com.talvivik.xband.mvp.ui.activity.PianoActivity;

import dagger.internal.Preconditions;

/**
 * Hands PianoActivity its presenter, built from the app component and the module's view.
 */
public final class PianoComponent {
  private final AppComponent appComponent;

  private final PianoModule pianoModule;

  private PianoComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.pianoModule = builder.pianoModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(PianoActivity pianoActivity) {
    // The method references bind appComponent now but call its getters only when the factory asks
    // for them. The factory is used once and then discarded.
    PianoModel model = PianoModel_Factory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get();
    BaseActivity_MembersInjector.injectMPresenter(pianoActivity, new PianoPresenter(pianoModule.providePianoModel(model), pianoModule.getView(),
        appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager()));
  }

  public static final class Builder {
    private PianoModule pianoModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public PianoComponent build() {
      // A setter that was never called fails here with IllegalStateException naming the missing
      // class; a null passed to a setter has already failed there.
      if (pianoModule == null) {
        throw new IllegalStateException(PianoModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new PianoComponent(this);
    }

    public Builder pianoModule(PianoModule pianoModule) {
      this.pianoModule = Preconditions.checkNotNull(pianoModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
