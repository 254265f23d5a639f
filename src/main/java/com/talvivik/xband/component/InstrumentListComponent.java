/*
 * Sets a new InstrumentListPresenter on an InstrumentListActivity on each inject call. The Builder
 * requires both the module and the app component before build() succeeds.
 */
package com.talvivik.xband.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.InstrumentListModule;
import com.talvivik.xband.mvp.model.InstrumentListModel;
import com.talvivik.xband.mvp.model.InstrumentListModelFactory;
import com.talvivik.xband.mvp.presenter.InstrumentListPresenter;
import com.talvivik.xband.mvp.ui.activity.InstrumentListActivity;

import dagger.internal.Preconditions;

/**
 * Hands InstrumentListActivity its presenter, built from the app component and the module's view.
 */
public final class InstrumentListComponent {
  private final AppComponent appComponent;

  private final InstrumentListModule instrumentListModule;

  /**
   * Reads the builder's two fields once; later setter calls on the builder leave this instance
   * unchanged.
   */
  private InstrumentListComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.instrumentListModule = builder.instrumentListModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(InstrumentListActivity instrumentListActivity) {
    // The factory is given method references to the repository manager, Gson and application
    // rather than their values, and its model is held in a local before use.
    InstrumentListModel model = InstrumentListModelFactory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get();
    // The local model still goes through the module's provide method, and the presenter receives
    // whatever that returns together with the module's view.
    BaseActivity_MembersInjector.injectMPresenter(instrumentListActivity, new InstrumentListPresenter(instrumentListModule.provideInstrumentListModel(model), instrumentListModule.getView(),
        appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager()));
  }

  public static final class Builder {
    private InstrumentListModule instrumentListModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public InstrumentListComponent build() {
      // The module is checked before the app component, so a builder missing both names the module
      // in its exception.
      if (instrumentListModule == null) {
        throw new IllegalStateException(InstrumentListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new InstrumentListComponent(this);
    }

    public Builder instrumentListModule(InstrumentListModule instrumentListModule) {
      // A null argument fails immediately; repeated calls keep only the last module.
      this.instrumentListModule = Preconditions.checkNotNull(instrumentListModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
