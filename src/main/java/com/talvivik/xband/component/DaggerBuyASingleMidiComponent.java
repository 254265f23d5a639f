/*
 * Builds the graph that supplies a BuyASingleMidiActivity with its presenter. The Builder requires
 * a BuyASingleMidiModule and an AppComponent. initialize() connects adapters over the AppComponent
 * to the model factory, routes the model through the module to get a SingleMidiPayContract.Model,
 * takes the view from the module, and feeds all of them to the presenter factory. Objects come
 * into being only when inject() first asks for the presenter; the model, contract model, view and
 * presenter are then kept once per component.
 */
package com.talvivik.xband.component;

import android.app.Application;

import com.google.gson.Gson;
import com.talvivik.xband.di.BuyASingleMidiModule;
import com.talvivik.xband.di.BuyASingleMidiModule_ProvideBuyASingleMidiModelFactory;
import com.talvivik.xband.di.BuyASingleMidiModule_ProvideViewFactory;
import com.talvivik.xband.mvp.contract.SingleMidiPayContract;
import com.talvivik.xband.mvp.model.BuyASingleMidiModel;
import com.talvivik.xband.mvp.model.BuyASingleMidiModelFactory;
import com.talvivik.xband.mvp.presenter.BuyASingleMidiPresenter;
import com.talvivik.xband.mvp.presenter.BuyASingleMidiPresenterFactory;
import com.talvivik.xband.mvp.ui.activity.BuyASingleMidiActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerBuyASingleMidiComponent implements BuyASingleMidiComponent {
  private Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager;

  private Provider<Gson> gson;

  private Provider<Application> application;

  /**
   * Lazily created and cached by DoubleCheck, giving one BuyASingleMidiModel per component.
   */
  private Provider<BuyASingleMidiModel> model;

  /**
   * Declared as SingleMidiPayContract.Model, so the module's provide method must return that type,
   * whatever the model class is called.
   */
  private Provider<SingleMidiPayContract.Model> contractModel;

  private Provider<SingleMidiPayContract.View> view;

  private Provider<RxErrorHandler> errorHandler;

  private Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoader;

  private Provider<com.jess.arms.integration.AppManager> appManager;

  /**
   * Shared by every activity injected through this component, because DoubleCheck returns the
   * first instance on each later get().
   */
  private Provider<BuyASingleMidiPresenter> presenter;

  /**
   * Reached only via Builder.build(), so both builder fields are non-null here.
   */
  private DaggerBuyASingleMidiComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Only the AppComponent reference is stored here; its repositoryManager() runs when the model
    // is first built.
    this.repositoryManager = new RepositoryManagerProvider(builder.appComponent);

    this.gson = new GsonProvider(builder.appComponent);

    this.application = new ApplicationProvider(builder.appComponent);

    // Must follow the three adapter assignments, since create() keeps the field values it receives
    // at this point rather than reading the fields later.
    this.model =
        DoubleCheck.provider(
            BuyASingleMidiModelFactory.create(repositoryManager, gson, application));

    // The module maps the cached model to the contract type the presenter depends on.
    this.contractModel =
        DoubleCheck.provider(
            BuyASingleMidiModule_ProvideBuyASingleMidiModelFactory.create(
                builder.module, model));

    // Built from the module alone; caching means one view object per component.
    this.view =
        DoubleCheck.provider(BuyASingleMidiModule_ProvideViewFactory.create(builder.module));

    // Not cached: every get() calls the AppComponent's rxErrorHandler() afresh.
    this.errorHandler = new ErrorHandlerProvider(builder.appComponent);

    this.imageLoader = new ImageLoaderProvider(builder.appComponent);

    this.appManager = new AppManagerProvider(builder.appComponent);

    // Assigned last since it uses contractModel, view and four adapters; application is also the
    // model factory's adapter.
    this.presenter =
        DoubleCheck.provider(
            BuyASingleMidiPresenterFactory.create(
                contractModel,
                view,
                errorHandler,
                application,
                imageLoader,
                appManager));
  }

  @Override
  public void inject(BuyASingleMidiActivity activity) {
    injectActivity(activity);
  }

  private BuyASingleMidiActivity injectActivity(BuyASingleMidiActivity instance) {
    // On first use this builds presenter, contract model, model and the AppComponent lookups in
    // turn; afterwards it only returns the cached presenter.
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, presenter.get());
    return instance;
  }

  /**
   * Setters reject null with NullPointerException, so build() fails only for a missing input, and
   * then with IllegalStateException.
   */
  public static final class Builder {
    private BuyASingleMidiModule module;

    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked before the AppComponent, so an empty builder reports
     * BuyASingleMidiModule as missing.
     */
    public BuyASingleMidiComponent build() {
      if (module == null) {
        throw new IllegalStateException(
            BuyASingleMidiModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBuyASingleMidiComponent(this);
    }

    public Builder buyASingleMidiModule(BuyASingleMidiModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Like the five adapters after it, this calls one AppComponent accessor per get() and rejects
   * null with a NullPointerException using the message shown.
   */
  private static class RepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    GsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ImageLoaderProvider implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.http.imageloader.ImageLoader get() {
      return Preconditions.checkNotNull(
          appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Read only when the presenter is created; since the presenter is cached, this runs at most once
   * per component unless the presenter build fails.
   */
  private static class AppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    AppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.AppManager get() {
      return Preconditions.checkNotNull(
          appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
