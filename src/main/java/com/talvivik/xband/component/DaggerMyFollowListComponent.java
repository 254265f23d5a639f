/*
 * Creates a MyFollowListPresenter and sets it on a MyFollowListActivity. A Builder gathers the
 * module and the app component, and build() checks that both were given. Each inject call then
 * builds a new presenter from those two sources.
 */
package com.talvivik.xband.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.MyFollowListModule;
import com.talvivik.xband.mvp.model.MyFollowListModelFactory;
import com.talvivik.xband.mvp.presenter.MyFollowListPresenter;
import com.talvivik.xband.mvp.ui.activity.MyFollowListActivity;

import dagger.internal.Preconditions;

/**
 * Wires one MyFollowListActivity to its presenter: the model from MyFollowListModelFactory through
 * MyFollowListModule, the view from MyFollowListModule.
 */
public final class DaggerMyFollowListComponent {
  private final AppComponent appComponent;

  private final MyFollowListModule module;

  /**
   * The component keeps the builder's references as they were at build(); setting new ones on the
   * builder afterwards has no effect here.
   */
  private DaggerMyFollowListComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.module = builder.module;
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(MyFollowListActivity target) {
    // The factory gets method references to the repository manager, Gson and application instead
    // of their values. Its model passes through the module's provide method, and the presenter
    // also takes the module's view and four app component services.
    MyFollowListPresenter presenter = new MyFollowListPresenter(
        module.provideMyFollowListModel(MyFollowListModelFactory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        module.getView(),
        appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager());
    BaseActivity_MembersInjector.injectMPresenter(target, presenter);
  }

  public static final class Builder {
    private MyFollowListModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public DaggerMyFollowListComponent build() {
      // Because the module is checked before the app component, a builder with neither set reports
      // the module.
      if (module == null) {
        throw new IllegalStateException(MyFollowListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyFollowListComponent(this);
    }

    public Builder myFollowListModule(MyFollowListModule module) {
      // Null is refused immediately, so a builder that reaches build() can only lack a value whose
      // setter was never called.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
