package com.talvivik.xband.component;

import android.app.Application;

import com.talvivik.xband.di.StudioModule;
import com.talvivik.xband.di.StudioModule_ProvideStudioModelFactory;
import com.talvivik.xband.di.StudioModule_ProvideStudioViewFactory;
import com.talvivik.xband.mvp.contract.CarouselContract;
import com.talvivik.xband.mvp.model.StudioModel;
import com.talvivik.xband.mvp.model.StudioModelFactory;
import com.talvivik.xband.mvp.presenter.StudioPresenter;
import com.talvivik.xband.mvp.presenter.StudioPresenterFactory;
import com.talvivik.xband.mvp.ui.fragment.StudioFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Supplies StudioFragment with its presenter. Model, module bindings and presenter live as long as
 * this component; the app-level objects are looked up each time they are requested.
 */
public final class StudioComponentImpl implements StudioComponent {
  private Provider<com.jess.arms.b.g> imageLoader;

  private Provider<com.google.gson.e> gson;

  private Provider<Application> application;

  private Provider<StudioModel> studioModel;

  private Provider<CarouselContract.CarouselModel> studioView;

  private Provider<CarouselContract.CarouselView> studioViewBinding;

  private Provider<RxErrorHandler> rxErrorHandler;

  private Provider<com.jess.arms.http.a.c> httpClient;

  private Provider<com.jess.arms.b.c> appManager;

  private Provider<StudioPresenter> studioPresenter;

  private StudioComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order is load-bearing. Factories receive the provider fields by value at this
   * point, so any field still unset would reach them as null.
   */
  private void initialize(final Builder builder) {
    this.imageLoader = new ImageLoaderProvider(builder.appComponent);
    this.gson = new GsonProvider(builder.appComponent);
    this.application = new ApplicationProvider(builder.appComponent);
    // DoubleCheck keeps the first StudioModel built and returns it from then on.
    this.studioModel = DoubleCheck.provider(StudioModelFactory.create(imageLoader, gson, application));
    // Requires studioModel to be assigned already, since it is passed in here.
    this.studioView = DoubleCheck.provider(StudioModule_ProvideStudioModelFactory.create(builder.studioModule, studioModel));
    // Built from the module only. Memoized, so the presenter and any other caller see one
    // instance.
    this.studioViewBinding = DoubleCheck.provider(StudioModule_ProvideStudioViewFactory.create(builder.studioModule));
    // Left unmemoized: each request goes back to the app component, which decides whether to
    // return a shared object.
    this.rxErrorHandler = new RxErrorHandlerProvider(builder.appComponent);
    this.httpClient = new HttpClientProvider(builder.appComponent);
    this.appManager = new AppManagerProvider(builder.appComponent);
    // Uses every field above. It must remain the last assignment.
    this.studioPresenter = DoubleCheck.provider(StudioPresenterFactory.create(studioView, studioViewBinding, rxErrorHandler, application, httpClient, appManager));
  }

  @Override
  public void inject(StudioFragment studioFragment) {
    injectStudioFragment(studioFragment);
  }

  private StudioFragment injectStudioFragment(StudioFragment instance) {
    // Passes the fragment and the presenter on. The first get() builds the whole chain, and repeat
    // injections reuse it.
    com.jess.arms.base.e.a(instance, studioPresenter.get());
    return instance;
  }

  public static final class Builder {
    private StudioModule studioModule;

    private com.jess.arms.a.a.a_2 appComponent;

    private Builder() {
    }

    /**
     * Both inputs must be set beforehand. Otherwise build fails with an IllegalStateException that
     * names the missing class.
     */
    public StudioComponent build() {
      if (studioModule == null) {
        throw new IllegalStateException(StudioModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.a.a.a_2.class.getCanonicalName() + " must be set");
      }
      return new StudioComponentImpl(this);
    }

    /**
     * Null throws straight away. A second call overwrites the first module.
     */
    public Builder setStudioModule(StudioModule studioModule) {
      this.studioModule = Preconditions.checkNotNull(studioModule);
      return this;
    }

    public Builder setAppComponent(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class AppManagerProvider implements Provider<com.jess.arms.b.c> {
    private final com.jess.arms.a.a.a_2 appComponent;

    AppManagerProvider(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.b.c get() {
      // A null from the app component becomes a NullPointerException with this message, checked
      // afresh on each call.
      return Preconditions.checkNotNull(appComponent.hP(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class HttpClientProvider implements Provider<com.jess.arms.http.a.c> {
    private final com.jess.arms.a.a.a_2 appComponent;

    HttpClientProvider(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.http.a.c get() {
      return Preconditions.checkNotNull(appComponent.hS(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final com.jess.arms.a.a.a_2 appComponent;

    RxErrorHandlerProvider(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(appComponent.hR(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final com.jess.arms.a.a.a_2 appComponent;

    ApplicationProvider(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(appComponent.hO(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<com.google.gson.e> {
    private final com.jess.arms.a.a.a_2 appComponent;

    GsonProvider(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.google.gson.e get() {
      return Preconditions.checkNotNull(appComponent.hU(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ImageLoaderProvider implements Provider<com.jess.arms.b.g> {
    private final com.jess.arms.a.a.a_2 appComponent;

    ImageLoaderProvider(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.b.g get() {
      return Preconditions.checkNotNull(appComponent.hQ(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
