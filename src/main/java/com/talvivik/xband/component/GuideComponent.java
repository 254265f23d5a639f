/*
 * Creates a GuidePresenter and stores it on a GuideActivity. The Builder collects the module and
 * the app component in either order, and build() throws until both are set. Each inject call then
 * assembles a new presenter.
 */
package com.talvivik.xband.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.GuideModule;
import com.talvivik.xband.mvp.model.GuideModelFactory;
import com.talvivik.xband.mvp.presenter.GuidePresenter;
import com.talvivik.xband.mvp.ui.activity.GuideActivity;

import dagger.internal.Preconditions;

/**
 * Wires one GuideActivity to its presenter: the model comes from GuideModelFactory through
 * GuideModule, the view from GuideModule, everything else from the app component.
 */
public final class GuideComponent {
  private final AppComponent appComponent;

  private final GuideModule module;

  /**
   * Takes the builder's references once, so changes made to that builder after build() have no
   * effect here.
   */
  private GuideComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.module = builder.guideModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(GuideActivity activity) {
    // The factory is given method references to the repository manager, Gson and application. The
    // model it returns passes through the module's provide method, then joins the module's view
    // and four app component services in the presenter.
    GuidePresenter presenter = new GuidePresenter(
        module.provideGuideModel(GuideModelFactory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        module.getView(), appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager());
    BaseActivity_MembersInjector.injectMPresenter(activity, presenter);
  }

  public static final class Builder {
    private GuideModule guideModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public GuideComponent build() {
      // Because the module is checked first, a builder with neither value set reports the module.
      if (guideModule == null) {
        throw new IllegalStateException(GuideModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new GuideComponent(this);
    }

    public Builder guideModule(GuideModule guideModule) {
      // A null argument fails at once rather than in build(); a later call overwrites this module.
      this.guideModule = Preconditions.checkNotNull(guideModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
