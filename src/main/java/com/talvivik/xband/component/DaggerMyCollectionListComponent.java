/*
 * Builds a MyCollectionListPresenter and stores it on a MyCollectionListActivity. The Builder
 * collects the module and the app component, and build() refuses to finish until both are set.
 * Each inject call then makes a new presenter from them, so no presenter is shared between
 * activities.
 */
package com.talvivik.xband.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.MyCollectionListModule;
import com.talvivik.xband.mvp.model.MyCollectionListModelFactory;
import com.talvivik.xband.mvp.presenter.MyCollectionListPresenter;
import com.talvivik.xband.mvp.ui.activity.MyCollectionListActivity;

import dagger.internal.Preconditions;

/**
 * Wires one MyCollectionListActivity to its presenter: the model from MyCollectionListModelFactory
 * through MyCollectionListModule, the view from MyCollectionListModule.
 */
public final class DaggerMyCollectionListComponent {
  private final AppComponent appComponent;

  private final MyCollectionListModule module;

  /**
   * Copies the builder's two references once, so setter calls made on the same builder after
   * build() do not reach this component.
   */
  private DaggerMyCollectionListComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.module = builder.module;
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(MyCollectionListActivity target) {
    // The factory receives method references to the app component's repository manager, Gson and
    // application rather than their values. The model it yields passes through the module's
    // provide method before the presenter gets it.
    MyCollectionListPresenter presenter = new MyCollectionListPresenter(
        module.provideMyCollectionListModel(MyCollectionListModelFactory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        module.getView(),
        appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager());
    BaseActivity_MembersInjector.injectMPresenter(target, presenter);
  }

  public static final class Builder {
    private MyCollectionListModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public DaggerMyCollectionListComponent build() {
      // The module is checked before the app component, so a builder missing both reports only the
      // module.
      if (module == null) {
        throw new IllegalStateException(MyCollectionListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyCollectionListComponent(this);
    }

    public Builder module(MyCollectionListModule module) {
      // Null fails here at once, so build()'s null checks only catch a setter that was never
      // called; calling it again replaces the earlier value.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder initialize(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
