/*
 * Builds a WishListPresenter for a WishListActivity on each inject call and gives it to that
 * activity. Both the model and the view come from WishListModule through its two factory classes,
 * each created and queried once per call. The app component supplies the repository manager, Gson
 * and application for the model. It also supplies the error handler, application, image loader and
 * app manager for the presenter. Builder requires both the module and the app component before
 * build.
 */
package com.talvivik.xband.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.WishListModule;
import com.talvivik.xband.di.WishListModule_ProvideViewFactory;
import com.talvivik.xband.di.WishListModule_ProvideWishListModelFactory;
import com.talvivik.xband.mvp.model.WishListModel;
import com.talvivik.xband.mvp.presenter.WishListPresenter;
import com.talvivik.xband.mvp.ui.activity.WishListActivity;

import dagger.internal.Preconditions;

/**
 * Wires one WishListActivity to its presenter: the model and the view through WishListModule's
 * factories.
 */
public final class WishListComponent {
  private final AppComponent appComponent;

  private final WishListModule module;

  private WishListComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.module = builder.module;
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(WishListActivity target) {
    WishListPresenter presenter = new WishListPresenter(
        WishListModule_ProvideWishListModelFactory.create(module,
            () -> new WishListModel(appComponent.repositoryManager(), appComponent.gson(), appComponent.application())).get(),
        WishListModule_ProvideViewFactory.create(module).get(),
        appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager());
    BaseActivity_MembersInjector.injectMPresenter(target, presenter);
  }

  public static final class Builder {
    private WishListModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public WishListComponent build() {
      if (module == null) {
        throw new IllegalStateException(WishListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new WishListComponent(this);
    }

    public Builder wishListModule(WishListModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
