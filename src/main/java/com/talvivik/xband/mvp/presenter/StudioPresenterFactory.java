/*
 * Gives the injector StudioPresenter objects built from six providers: the CarouselContract model
 * and view, an RxErrorHandler, the Application, an image loader and the app manager. The providers
 * are recorded at construction and resolved only inside get(), in the order the presenter's
 * constructor takes them.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;

import com.talvivik.xband.mvp.contract.CarouselContract;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds StudioPresenter instances from six providers, passed in the presenter's constructor order.
 */
public final class StudioPresenterFactory implements Factory {
  /**
   * Model and view are CarouselContract.CarouselModel and CarouselView, so this presenter is bound
   * through the carousel contract.
   */
  private final Provider<CarouselContract.CarouselModel> modelProvider;

  private final Provider<CarouselContract.CarouselView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;

  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  /**
   * Only stores the providers; create() reaches this same constructor.
   */
  public StudioPresenterFactory(
      Provider<CarouselContract.CarouselModel> modelProvider,
      Provider<CarouselContract.CarouselView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public StudioPresenter get() {
    // Each call makes a new presenter from whatever the six providers return at that moment.
    return new StudioPresenter(
        modelProvider.get(),
        viewProvider.get(),
        errorHandlerProvider.get(),
        applicationProvider.get(),
        imageLoaderProvider.get(),
        appManagerProvider.get());
  }

  public static Factory<StudioPresenter> create(
      Provider<CarouselContract.CarouselModel> modelProvider,
      Provider<CarouselContract.CarouselView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    return new StudioPresenterFactory(
        modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
