/*
 * Builds the object graph that gives a BindUserPhoneActivity its presenter. The Builder collects a
 * BindUserPhoneModule and an AppComponent, and build() checks both before initialize() wires a
 * chain of providers. Six small adapters read shared objects out of the AppComponent, the model
 * factory combines three of them, and the module turns that model into the contract model and
 * supplies the view. The presenter factory then takes the contract model, the view and four
 * AppComponent objects. Nothing is created at build time; inject() calls presenter.get(), which
 * builds the chain on demand and keeps one model, view and presenter per component.
 */
package com.talvivik.xband.component;

import android.app.Application;

import com.google.gson.Gson;
import com.talvivik.xband.di.BindUserPhoneModule;
import com.talvivik.xband.di.BindUserPhoneModule_ProvideBindUserPhoneModelFactory;
import com.talvivik.xband.di.BindUserPhoneModule_ProvideViewFactory;
import com.talvivik.xband.mvp.contract.BindPhoneContract;
import com.talvivik.xband.mvp.model.BindUserPhoneModel;
import com.talvivik.xband.mvp.model.BindUserPhoneModelFactory;
import com.talvivik.xband.mvp.presenter.BindUserPhonePresenter;
import com.talvivik.xband.mvp.presenter.BindUserPhonePresenterFactory;
import com.talvivik.xband.mvp.ui.activity.BindUserPhoneActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerBindUserPhoneComponent implements BindUserPhoneComponent {
  private Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager;

  private Provider<Gson> gson;

  private Provider<Application> application;

  /**
   * Wrapped in DoubleCheck, so the first get() builds the model and later calls return that same
   * object for the life of this component.
   */
  private Provider<BindUserPhoneModel> model;

  private Provider<BindPhoneContract.Model> contractModel;

  private Provider<BindPhoneContract.View> view;

  private Provider<RxErrorHandler> errorHandler;

  private Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoader;

  private Provider<com.jess.arms.integration.AppManager> appManager;

  /**
   * Cached like model: injecting two activities through one component gives both the same
   * presenter object.
   */
  private Provider<BindUserPhonePresenter> presenter;

  /**
   * Private, so instances come only from Builder.build(), which has already checked that module
   * and appComponent are non-null.
   */
  private DaggerBindUserPhoneComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The adapters hold only the AppComponent reference and read nothing from it until a get()
    // call, so build() never touches the AppComponent's objects.
    this.repositoryManager = new RepositoryManagerProvider(builder.appComponent);

    this.gson = new GsonProvider(builder.appComponent);

    this.application = new ApplicationProvider(builder.appComponent);

    // Field order matters here: each factory keeps the provider values passed to create() at this
    // moment. If repositoryManager, gson or application were assigned later, the factory would
    // hold null and fail on its first get().
    this.model =
        DoubleCheck.provider(
            BindUserPhoneModelFactory.create(repositoryManager, gson, application));

    // Depends on model above; the module decides which BindPhoneContract.Model the presenter sees,
    // built here from the cached BindUserPhoneModel.
    this.contractModel =
        DoubleCheck.provider(
            BindUserPhoneModule_ProvideBindUserPhoneModelFactory.create(
                builder.module, model));

    // Takes only the module, so the view is whatever the module supplies; it is cached, so there
    // is one view object per component.
    this.view =
        DoubleCheck.provider(
            BindUserPhoneModule_ProvideViewFactory.create(builder.module));

    // These three adapters are used only by the presenter. They are not cached, so they re-read
    // the AppComponent on every get().
    this.errorHandler = new ErrorHandlerProvider(builder.appComponent);

    this.imageLoader = new ImageLoaderProvider(builder.appComponent);

    this.appManager = new AppManagerProvider(builder.appComponent);

    // Assigned last because it consumes contractModel, view and the adapters above; application is
    // the same adapter the model factory uses.
    this.presenter =
        DoubleCheck.provider(
            BindUserPhonePresenterFactory.create(
                contractModel,
                view,
                errorHandler,
                application,
                imageLoader,
                appManager));
  }

  @Override
  public void inject(BindUserPhoneActivity activity) {
    // The injectActivity return value is dropped here; only the presenter assignment matters.
    injectActivity(activity);
  }

  private BindUserPhoneActivity injectActivity(BindUserPhoneActivity instance) {
    // The first call triggers the whole chain: presenter, then contractModel, model and the
    // AppComponent lookups. A null from any of those lookups surfaces here as a
    // NullPointerException.
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, presenter.get());
    return instance;
  }

  /**
   * Each setter rejects null at once, so build() fails only for an input that was never set;
   * calling a setter twice keeps the last value.
   */
  public static final class Builder {
    private BindUserPhoneModule module;

    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {}

    /**
     * Checks the module before the AppComponent, so with neither set the IllegalStateException
     * names BindUserPhoneModule.
     */
    public BindUserPhoneComponent build() {
      if (module == null) {
        throw new IllegalStateException(
            BindUserPhoneModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBindUserPhoneComponent(this);
    }

    public Builder bindUserPhoneModule(BindUserPhoneModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * This is one of six adapters with the same shape: each turns one AppComponent accessor into a
   * Provider. It calls the accessor again on every get() and throws NullPointerException with the
   * given message if the accessor returns null.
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

  /**
   * Shared by the model and presenter factories, so both see whatever application() returns at the
   * time of their own get().
   */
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
   * As with the other adapters, a null from appManager() is caught here rather than being passed
   * into the presenter.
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
