/*
 * Keeps two memoized providers. One wraps PianoPlayingModel_Factory, fed by anonymous providers
 * over the app component. The other builds a PianoPlayingPresenter from that model, the module's
 * view and app-component services. All three inject overloads go through injectActivity, so the
 * first call creates the model and presenter and later calls reuse them. Nothing is requested from
 * either provider before the first inject.
 */
package com.talvivik.xband.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.talvivik.xband.di.module.PianoPlayingModule;
import com.talvivik.xband.mvp.model.PianoPlayingModel;
import com.talvivik.xband.mvp.model.PianoPlayingModel_Factory;
import com.talvivik.xband.mvp.presenter.PianoPlayingPresenter;
import com.talvivik.xband.mvp.ui.activity.PianoGuideActivity;
import com.talvivik.xband.mvp.ui.activity.PianoPlayForSoloActivity;
import com.talvivik.xband.mvp.ui.activity.PianoPlayingActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Wires the piano screens (guide, solo, accompanied) to one PianoPlayingPresenter over a
 * PianoPlayingModel, both kept for the component's life.
 */
public final class DaggerPianoPlayingComponent implements PianoPlayingComponent {
  /**
   * DoubleCheck makes the first get() create the model, and every later get() returns that same
   * instance.
   */
  private Provider<PianoPlayingModel> model;

  private Provider<PianoPlayingPresenter> presenter;

  private DaggerPianoPlayingComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * appComponent is copied into a final local for the anonymous classes, but builder itself is
   * captured. As a result, builder.module is read when the presenter is first created, not here.
   */
  private void initialize(final Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    // Each of the three anonymous providers calls the app component only when the model factory
    // asks it for a value.
    this.model =
        DoubleCheck.provider(
            PianoPlayingModel_Factory.create(
                new Provider<IRepositoryManager>() {
                  @Override
                  public IRepositoryManager get() {
                    return appComponent.repositoryManager();
                  }
                },
                new Provider<Gson>() {
                  @Override
                  public Gson get() {
                    return appComponent.gson();
                  }
                },
                new Provider<Application>() {
                  @Override
                  public Application get() {
                    return appComponent.application();
                  }
                }));
    this.presenter =
        DoubleCheck.provider(
            new Provider<PianoPlayingPresenter>() {
              @Override
              public PianoPlayingPresenter get() {
                // model.get() returns the cached model, and because this provider is itself
                // cached, this body runs at most once per component.
                return new PianoPlayingPresenter(
                    model.get(),
                    builder.module.getView(),
                    appComponent.rxErrorHandler(),
                    appComponent.application(),
                    appComponent.imageLoader(),
                    appComponent.appManager());
              }
            });
  }

  @Override
  public void inject(PianoGuideActivity activity) {
    injectActivity(activity);
  }

  @Override
  public void inject(PianoPlayForSoloActivity activity) {
    injectActivity(activity);
  }

  @Override
  public void inject(PianoPlayingActivity activity) {
    injectActivity(activity);
  }

  /**
   * Takes any BaseActivity typed on PianoPlayingPresenter, which lets the three activity types
   * share one injection path.
   */
  private void injectActivity(BaseActivity<PianoPlayingPresenter> instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenter.get());
  }

  public static final class Builder {
    private PianoPlayingModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Returns the interface type; with neither input set, the module message comes first.
     */
    public PianoPlayingComponent build() {
      if (module == null) {
        throw new IllegalStateException(PianoPlayingModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPianoPlayingComponent(this);
    }

    /**
     * Setting another module after build but before the first inject changes the view the
     * presenter receives, because the builder's module is read lazily.
     */
    public Builder pianoPlayingModule(PianoPlayingModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
