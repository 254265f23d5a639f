/*
 * Builds a CollectionListPresenter for each fragment passed to inject and attaches it through
 * FragmentPresenterBinder rather than the base fragment injector. The model goes through
 * CollectionListModule's model factory, which is given a supplier that constructs a
 * CollectionListModel from the app component. The view is read straight from module.getView(). The
 * other four presenter arguments come from the app component.
 */
package com.talvivik.xband.di.component;

import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.CollectionListModule;
import com.talvivik.xband.di.CollectionListModule_ProvideCollectionListModelFactory;
import com.talvivik.xband.mvp.model.CollectionListModel;
import com.talvivik.xband.mvp.presenter.CollectionListPresenter;
import com.talvivik.xband.mvp.ui.fragment.FragmentPresenterBinder;
import com.talvivik.xband.mvp.ui.fragment.CollectionListFragment;

import dagger.internal.Preconditions;

/**
 * Hands one CollectionListFragment its presenter: the model through CollectionListModule's factory,
 * the view from CollectionListModule.
 */
public final class DaggerCollectionListComponent {
  private final AppComponent appComponent;

  private final CollectionListModule module;

  private DaggerCollectionListComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.module = builder.module;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call constructs a new presenter, and the component keeps no reference to it after the
   * call.
   */
  public void inject(CollectionListFragment target) {
    CollectionListPresenter presenter = new CollectionListPresenter(
        CollectionListModule_ProvideCollectionListModelFactory.create(module,
            () -> new CollectionListModel(appComponent.repositoryManager(), appComponent.gson(), appComponent.application())).get(),
        module.getView(),
        appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager());
    FragmentPresenterBinder.attachPresenter(target, presenter);
  }

  public static final class Builder {
    private CollectionListModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both inputs must be set, and the module is checked first. The setters already reject null,
     * so these checks catch a setter that was never called.
     */
    public DaggerCollectionListComponent build() {
      if (module == null) {
        throw new IllegalStateException(CollectionListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCollectionListComponent(this);
    }

    /**
     * Calling this again replaces the earlier module; only the value present at build time is
     * used.
     */
    public Builder collectionListModule(CollectionListModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
