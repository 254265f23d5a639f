/*
 * Assembles the dependencies for StudioFragment from a StudioModule and an AppComponent supplied
 * through the Builder. initialize links the providers once in dependency order: AppComponent
 * values feed StudioModel, the module turns that into a CarouselModel and supplies a CarouselView,
 * and these with more AppComponent values feed StudioPresenter. DoubleCheck caches the model, the
 * view pieces and the presenter per component. inject resolves the presenter and sets it on the
 * fragment through BaseFragment_MembersInjector.
 */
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

public final class StudioComponentImpl implements StudioComponent {
  /**
   * Despite the name, holds the AppComponent's repository manager, the first input to
   * StudioModelFactory.
   */
  private Provider<com.jess.arms.integration.IRepositoryManager> imageLoader;

  private Provider<com.google.gson.Gson> gson;

  private Provider<Application> application;

  private Provider<StudioModel> studioModel;

  /**
   * Holds the CarouselModel the module produces from studioModel, so resolving it builds the
   * StudioModel first.
   */
  private Provider<CarouselContract.CarouselModel> studioView;

  private Provider<CarouselContract.CarouselView> studioViewBinding;

  private Provider<RxErrorHandler> rxErrorHandler;

  /**
   * Holds the ImageLoader from appComponent.imageLoader(), used only by the presenter factory.
   */
  private Provider<com.jess.arms.http.imageloader.ImageLoader> httpClient;

  private Provider<com.jess.arms.integration.AppManager> appManager;

  private Provider<StudioPresenter> studioPresenter;

  private StudioComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The assignments must stay in this order because each factory stores the provider it receives;
   * a provider used before its field is set would be captured as null.
   */
  private void initialize(final Builder builder) {
    this.imageLoader = new ImageLoaderProvider(builder.appComponent);
    this.gson = new GsonProvider(builder.appComponent);
    this.application = new ApplicationProvider(builder.appComponent);
    // DoubleCheck creates the StudioModel on the first get() and returns that same object
    // afterwards, so one component never builds two models; a separate component builds its own.
    this.studioModel = DoubleCheck.provider(StudioModelFactory.create(imageLoader, gson, application));
    this.studioView = DoubleCheck.provider(StudioModule_ProvideStudioModelFactory.create(builder.studioModule, studioModel));
    this.studioViewBinding = DoubleCheck.provider(StudioModule_ProvideStudioViewFactory.create(builder.studioModule));
    this.rxErrorHandler = new RxErrorHandlerProvider(builder.appComponent);
    this.httpClient = new HttpClientProvider(builder.appComponent);
    this.appManager = new AppManagerProvider(builder.appComponent);
    // Cached like the model, so every fragment injected by this component receives the same
    // presenter.
    this.studioPresenter = DoubleCheck.provider(StudioPresenterFactory.create(studioView, studioViewBinding, rxErrorHandler, application, httpClient, appManager));
  }

  @Override
  public void inject(StudioFragment studioFragment) {
    injectStudioFragment(studioFragment);
  }

  /**
   * The first call here constructs the presenter and its cached model and view; the fragment is
   * returned but inject discards it.
   */
  private StudioFragment injectStudioFragment(StudioFragment instance) {
    com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, studioPresenter.get());
    return instance;
  }

  public static final class Builder {
    private StudioModule studioModule;

    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming whichever dependency is absent, checking the module
     * before the AppComponent; each successful call creates a new component with empty caches.
     */
    public StudioComponent build() {
      if (studioModule == null) {
        throw new IllegalStateException(StudioModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new StudioComponentImpl(this);
    }

    /**
     * checkNotNull throws NullPointerException on null, so a null module is caught here rather
     * than in build().
     */
    public Builder studioModule(StudioModule studioModule) {
      this.studioModule = Preconditions.checkNotNull(studioModule);
      return this;
    }

    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Reads appComponent.appManager() fresh on each get() and throws NullPointerException with the
   * given message if it is null.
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
   * Supplies appComponent.imageLoader() as the presenter factory's fifth argument.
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
   * Supplies appComponent.repositoryManager(), which the model factory takes first.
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
