/*
 * Creates a MyFansListPresenter and places it on a MyFansListActivity. The Builder takes the
 * module and the app component in either order, and build() fails until both are present. Every
 * inject call then assembles a new presenter.
 */
package com.talvivik.xband.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.MyFansListModule;
import com.talvivik.xband.mvp.model.MyFansListModelFactory;
import com.talvivik.xband.mvp.presenter.MyFansListPresenter;
import com.talvivik.xband.mvp.ui.activity.MyFansListActivity;

import dagger.internal.Preconditions;

/**
 * Wires one MyFansListActivity to its presenter: the model from MyFansListModelFactory through
 * MyFansListModule, the view from MyFansListModule.
 */
public final class DaggerMyFansListComponent {
  private final AppComponent appComponent;

  private final MyFansListModule module;

  /**
   * Reads the builder's fields once; later changes to that builder leave this instance unchanged.
   */
  private DaggerMyFansListComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.module = builder.module;
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(MyFansListActivity target) {
    // The model from the factory, fed method references to the repository manager, Gson and
    // application, goes through the module's provide method. That result, the module's view and
    // four app component services form the presenter.
    MyFansListPresenter presenter = new MyFansListPresenter(
        module.provideMyFansListModel(MyFansListModelFactory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        module.getView(),
        appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager());
    BaseActivity_MembersInjector.injectMPresenter(target, presenter);
  }

  public static final class Builder {
    private MyFansListModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public DaggerMyFansListComponent build() {
      // The module is tested first, so an empty builder's exception names the module, not the app
      // component.
      if (module == null) {
        throw new IllegalStateException(MyFansListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyFansListComponent(this);
    }

    public Builder myFansListModule(MyFansListModule module) {
      // A null argument fails right here, not later in build(); a repeated call overwrites the
      // earlier module.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
