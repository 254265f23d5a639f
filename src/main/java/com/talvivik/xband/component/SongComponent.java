/*
 * Builds a SongDetailsPresenter on each inject call, for either a PianoSongDetailsActivity or a
 * DrumSongDetailsActivity, and gives it to that activity. Both overloads end in injectPresenter,
 * so the two screens get the same wiring. The presenter's view is always the view inside the
 * module given to the builder, not the activity passed to inject, so the module must wrap the same
 * screen that is injected. Build throws IllegalStateException unless both the module and the app
 * component are set.
 */
package com.talvivik.xband.component;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.SongDetailsModule;
import com.talvivik.xband.mvp.model.SongDetailsModel;
import com.talvivik.xband.mvp.presenter.SongDetailsPresenter;
import com.talvivik.xband.mvp.ui.activity.DrumSongDetailsActivity;
import com.talvivik.xband.mvp.ui.activity.PianoSongDetailsActivity;

import dagger.internal.Preconditions;

/**
 * Hands a song detail screen, piano or drum, a new SongDetailsPresenter on its own model, with the
 * rest taken from the app component. Instances come only through builder().
 */
public final class SongComponent {
  private final SongDetailsModule module;

  private final AppComponent appComponent;

  private SongComponent(Builder builder) {
    this.module = builder.module;
    this.appComponent = builder.appComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Separate overloads let callers pass either concrete activity. Both must be a
   * BaseActivity<SongDetailsPresenter> to reach injectPresenter.
   */
  public void inject(PianoSongDetailsActivity activity) {
    injectPresenter(activity);
  }

  public void inject(DrumSongDetailsActivity activity) {
    injectPresenter(activity);
  }

  private void injectPresenter(BaseActivity<SongDetailsPresenter> activity) {
    // The model and presenter are new on every call. Injected activities share nothing except the
    // module's view and the app-wide objects.
    SongDetailsModel model = new SongDetailsModel(appComponent.repositoryManager(), appComponent.gson(), appComponent.application());
    BaseActivity_MembersInjector.injectMPresenter(activity, new SongDetailsPresenter(model, module.getView(),
        appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager()));
  }

  public static final class Builder {
    private SongDetailsModule module;

    private AppComponent appComponent;

    private Builder() {}

    public SongComponent build() {
      if (module == null) {
        throw new IllegalStateException(SongDetailsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new SongComponent(this);
    }

    public Builder songDetailsModule(SongDetailsModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
