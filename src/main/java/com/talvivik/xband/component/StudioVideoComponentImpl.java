/*
 * Builds what StudioVideoFragment needs from a StudioVideoModule and an AppComponent supplied
 * through the Builder. initialize, run once, links AppComponent-backed providers into
 * StudioVideoModel, then the module's HomeDynamicsModel and HomeDynamicsView, then
 * StudioVideoPresenter, each of these four cached per component by DoubleCheck. Unlike an activity
 * injector, inject hands the presenter to FragmentPresenterBinder.attachPresenter rather than to a
 * BaseFragment members injector.
 */
package com.talvivik.xband.component;

import android.app.Application;

import com.talvivik.xband.di.StudioVideoModule;
import com.talvivik.xband.di.StudioVideoModule_ProvideStudioVideoModelFactory;
import com.talvivik.xband.di.StudioVideoModule_ProvideStudioVideoViewFactory;
import com.talvivik.xband.mvp.contract.HomeDynamicsContract;
import com.talvivik.xband.mvp.model.StudioVideoModel;
import com.talvivik.xband.mvp.model.StudioVideoModelFactory;
import com.talvivik.xband.mvp.presenter.StudioVideoPresenter;
import com.talvivik.xband.mvp.presenter.StudioVideoPresenterFactory;
import com.talvivik.xband.mvp.ui.fragment.FragmentPresenterBinder;
import com.talvivik.xband.mvp.ui.fragment.StudioVideoFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class StudioVideoComponentImpl implements StudioVideoComponent {
  /**
   * Holds the repository manager from the AppComponent, not an image loader; it is the first
   * argument to StudioVideoModelFactory.
   */
  private Provider<com.jess.arms.integration.IRepositoryManager> imageLoader;

  private Provider<com.google.gson.Gson> gson;

  private Provider<Application> application;

  private Provider<StudioVideoModel> studioVideoModel;

  /**
   * Holds the HomeDynamicsModel that the module derives from studioVideoModel, so the model must
   * resolve first.
   */
  private Provider<HomeDynamicsContract.HomeDynamicsModel> studioVideoView;

  private Provider<HomeDynamicsContract.HomeDynamicsView> studioVideoViewBinding;

  private Provider<RxErrorHandler> rxErrorHandler;

  /**
   * Holds the ImageLoader from appComponent.imageLoader(), which only the presenter factory uses.
   */
  private Provider<com.jess.arms.http.imageloader.ImageLoader> httpClient;

  private Provider<com.jess.arms.integration.AppManager> appManager;

  private Provider<StudioVideoPresenter> studioVideoPresenter;

  private StudioVideoComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order is required because factories capture the provider objects passed to them; each field
   * must be assigned before any line that hands it to a factory, or that factory would keep null.
   */
  private void initialize(final Builder builder) {
    this.imageLoader = new ImageLoaderProvider(builder.appComponent);
    this.gson = new GsonProvider(builder.appComponent);
    this.application = new ApplicationProvider(builder.appComponent);
    // The first get() builds a StudioVideoModel from the repository manager, Gson and Application
    // providers, and DoubleCheck returns that instance on every later get() from this component.
    this.studioVideoModel = DoubleCheck.provider(StudioVideoModelFactory.create(imageLoader, gson, application));
    this.studioVideoView = DoubleCheck.provider(StudioVideoModule_ProvideStudioVideoModelFactory.create(builder.studioVideoModule, studioVideoModel));
    this.studioVideoViewBinding = DoubleCheck.provider(StudioVideoModule_ProvideStudioVideoViewFactory.create(builder.studioVideoModule));
    this.rxErrorHandler = new RxErrorHandlerProvider(builder.appComponent);
    this.httpClient = new HttpClientProvider(builder.appComponent);
    this.appManager = new AppManagerProvider(builder.appComponent);
    // Six inputs in order: the cached model and view from the module, then the error handler,
    // application, image loader and app manager read live from the AppComponent.
    this.studioVideoPresenter = DoubleCheck.provider(StudioVideoPresenterFactory.create(studioVideoView, studioVideoViewBinding, rxErrorHandler, application, httpClient, appManager));
  }

  @Override
  public void inject(StudioVideoFragment studioVideoFragment) {
    injectStudioVideoFragment(studioVideoFragment);
  }

  /**
   * The get() here is the first request for the presenter, so it also builds the cached model and
   * view. attachPresenter receives that single cached instance on every inject from this
   * component.
   */
  private StudioVideoFragment injectStudioVideoFragment(StudioVideoFragment instance) {
    FragmentPresenterBinder.attachPresenter(instance, studioVideoPresenter.get());
    return instance;
  }

  public static final class Builder {
    private StudioVideoModule studioVideoModule;

    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {
    }

    /**
     * Fails with IllegalStateException naming the missing class if either setter was skipped,
     * module checked first; calling it again makes a new component with its own caches.
     */
    public StudioVideoComponent build() {
      if (studioVideoModule == null) {
        throw new IllegalStateException(StudioVideoModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new StudioVideoComponentImpl(this);
    }

    /**
     * A null module is rejected here by a NullPointerException from checkNotNull, before build()
     * is reached.
     */
    public Builder studioVideoModule(StudioVideoModule studioVideoModule) {
      this.studioVideoModule = Preconditions.checkNotNull(studioVideoModule);
      return this;
    }

    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Calls appComponent.appManager() on every get() with no caching; a null result raises
   * NullPointerException with the given message.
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
   * Returns appComponent.imageLoader(), the presenter factory's fifth argument.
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
   * Returns appComponent.repositoryManager(), consumed first by the model factory.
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
