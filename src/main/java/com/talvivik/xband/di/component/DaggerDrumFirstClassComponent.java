/*
 * Builds a DrumFirstClassPresenter on each inject call. A new DrumFirstClassModel made from the
 * app component's repository manager, Gson and application goes through the module's provider, and
 * the module supplies the view. FragmentPresenterBinder then attaches the result to the fragment.
 * Construction goes through the builder, which requires both the module and the app component.
 */
package com.talvivik.xband.di.component;

import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.DrumFirstClassModule;
import com.talvivik.xband.mvp.model.DrumFirstClassModel;
import com.talvivik.xband.mvp.presenter.DrumFirstClassPresenter;
import com.talvivik.xband.mvp.ui.fragment.FragmentPresenterBinder;
import com.talvivik.xband.mvp.ui.fragment.DrumFirstClassFragment;

import dagger.internal.Preconditions;

/**
 * Hands DrumFirstClassFragment its presenter, built from the app component and the module's view.
 */
public final class DaggerDrumFirstClassComponent {
  private final AppComponent appComponent;

  private final DrumFirstClassModule drumFirstClassModule;

  /**
   * Fields are copied once, so changing the builder afterwards leaves this component unchanged.
   */
  private DaggerDrumFirstClassComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.drumFirstClassModule = builder.drumFirstClassModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The model is built before the presenter, so a failing app-component accessor stops injection
   * before anything is attached.
   */
  public void inject(DrumFirstClassFragment drumFirstClassFragment) {
    DrumFirstClassModel model = new DrumFirstClassModel(appComponent.repositoryManager(), appComponent.gson(), appComponent.application());
    FragmentPresenterBinder.attachPresenter(drumFirstClassFragment, new DrumFirstClassPresenter(drumFirstClassModule.provideDrumFirstClassModel(model), drumFirstClassModule.getView(),
        appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager()));
  }

  public static final class Builder {
    private DrumFirstClassModule drumFirstClassModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * With neither input set, the module error wins because it is tested first.
     */
    public DaggerDrumFirstClassComponent build() {
      if (drumFirstClassModule == null) {
        throw new IllegalStateException(DrumFirstClassModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDrumFirstClassComponent(this);
    }

    /**
     * Null throws NullPointerException here, at the setter, not later in build.
     */
    public Builder drumFirstClassModule(DrumFirstClassModule drumFirstClassModule) {
      this.drumFirstClassModule = Preconditions.checkNotNull(drumFirstClassModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
