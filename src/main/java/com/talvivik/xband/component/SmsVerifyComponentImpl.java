/*
 * Links the dependencies SmsVerifyActivity needs: the Builder takes a SmsVerifyModule and an
 * AppComponent, and initialize, run once from the constructor, connects the providers in
 * dependency order. Shared objects come straight from the AppComponent through small provider
 * classes. The SmsVerifyModel, the VerifyCodeModel and VerifyCodeView from the module, and the
 * SmsVerifyPresenter are cached per component by DoubleCheck. inject fetches the presenter and
 * passes it to the activity through BaseActivity_MembersInjector.
 */
package com.talvivik.xband.component;

import android.app.Application;

import com.talvivik.xband.di.SmsVerifyModule;
import com.talvivik.xband.di.SmsVerifyModule_ProvideSmsVerifyModelFactory;
import com.talvivik.xband.di.SmsVerifyModule_ProvideSmsVerifyViewFactory;
import com.talvivik.xband.mvp.contract.VerifyCodeContract;
import com.talvivik.xband.mvp.model.SmsVerifyModel;
import com.talvivik.xband.mvp.model.SmsVerifyModelFactory;
import com.talvivik.xband.mvp.presenter.SmsVerifyPresenter;
import com.talvivik.xband.mvp.presenter.SmsVerifyPresenterFactory;
import com.talvivik.xband.mvp.ui.activity.SmsVerifyActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SmsVerifyComponentImpl implements SmsVerifyComponent {
  /**
   * Holds the repository manager from the AppComponent despite its field name; it feeds the model
   * factory.
   */
  private Provider<com.jess.arms.integration.IRepositoryManager> imageLoader;

  private Provider<com.google.gson.Gson> gson;

  private Provider<Application> application;

  private Provider<SmsVerifyModel> smsVerifyModel;

  /**
   * Holds the VerifyCodeModel the module builds from smsVerifyModel, so it depends on that
   * provider being set first.
   */
  private Provider<VerifyCodeContract.VerifyCodeModel> smsVerifyView;

  private Provider<VerifyCodeContract.VerifyCodeView> smsVerifyViewBinding;

  private Provider<RxErrorHandler> rxErrorHandler;

  /**
   * Holds the ImageLoader from appComponent.imageLoader(); only the presenter factory consumes it.
   */
  private Provider<com.jess.arms.http.imageloader.ImageLoader> httpClient;

  private Provider<com.jess.arms.integration.AppManager> appManager;

  private Provider<SmsVerifyPresenter> smsVerifyPresenter;

  private SmsVerifyComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each line may use only fields assigned above it, because the factories capture the provider
   * references at creation time; moving a line earlier would hand a factory a null provider.
   */
  private void initialize(final Builder builder) {
    this.imageLoader = new ImageLoaderProvider(builder.appComponent);
    this.gson = new GsonProvider(builder.appComponent);
    this.application = new ApplicationProvider(builder.appComponent);
    // The first get() builds one SmsVerifyModel and DoubleCheck returns it on every later get()
    // for this component, so the model and the VerifyCodeModel built from it are shared.
    this.smsVerifyModel = DoubleCheck.provider(SmsVerifyModelFactory.create(imageLoader, gson, application));
    this.smsVerifyView = DoubleCheck.provider(SmsVerifyModule_ProvideSmsVerifyModelFactory.create(builder.smsVerifyModule, smsVerifyModel));
    this.smsVerifyViewBinding = DoubleCheck.provider(SmsVerifyModule_ProvideSmsVerifyViewFactory.create(builder.smsVerifyModule));
    this.rxErrorHandler = new RxErrorHandlerProvider(builder.appComponent);
    this.httpClient = new HttpClientProvider(builder.appComponent);
    this.appManager = new AppManagerProvider(builder.appComponent);
    // The presenter takes six providers in this order: model, view, error handler, application,
    // image loader, app manager; the first two are cached, the last four are read live from the
    // AppComponent.
    this.smsVerifyPresenter = DoubleCheck.provider(SmsVerifyPresenterFactory.create(smsVerifyView, smsVerifyViewBinding, rxErrorHandler, application, httpClient, appManager));
  }

  @Override
  public void inject(SmsVerifyActivity smsVerifyActivity) {
    injectSmsVerifyActivity(smsVerifyActivity);
  }

  /**
   * This get() triggers construction of the presenter and, transitively, the module's model and
   * view on first use.
   */
  private SmsVerifyActivity injectSmsVerifyActivity(SmsVerifyActivity instance) {
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, smsVerifyPresenter.get());
    return instance;
  }

  public static final class Builder {
    private SmsVerifyModule smsVerifyModule;

    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {
    }

    /**
     * An unset module or AppComponent fails here with IllegalStateException naming the missing
     * type, so inject never runs with a half-built graph.
     */
    public SmsVerifyComponent build() {
      if (smsVerifyModule == null) {
        throw new IllegalStateException(SmsVerifyModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new SmsVerifyComponentImpl(this);
    }

    /**
     * Rejects null immediately with a NullPointerException; returns the builder so calls can be
     * chained before build().
     */
    public Builder smsVerifyModule(SmsVerifyModule smsVerifyModule) {
      this.smsVerifyModule = Preconditions.checkNotNull(smsVerifyModule);
      return this;
    }

    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Delegates to the AppComponent on every get() without caching; a null from
   * appComponent.appManager() raises NullPointerException with the given message.
   */
  private static class AppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    AppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.AppManager get() {
      return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns appComponent.imageLoader(); the presenter factory receives it as its fifth argument.
   */
  private static class HttpClientProvider implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    HttpClientProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.http.imageloader.ImageLoader get() {
      return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RxErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<com.google.gson.Gson> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    GsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.google.gson.Gson get() {
      return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns appComponent.repositoryManager() on each call, which the model factory takes as its
   * first argument.
   */
  private static class ImageLoaderProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.IRepositoryManager get() {
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
