/*
 * Supplies new StudioVideoPresenter objects through the Dagger Factory interface. The six
 * providers given at construction are kept unchanged. Each get() asks every provider once and
 * passes the results straight to the presenter's constructor.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;

import com.talvivik.xband.mvp.contract.HomeDynamicsContract;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds StudioVideoPresenter instances from six providers, passed in the presenter's constructor order.
 */
public final class StudioVideoPresenterFactory implements Factory {
  /**
   * The providers are only stored here and are not called until get(), so building the factory
   * creates none of the dependencies.
   */
  private final Provider<HomeDynamicsContract.HomeDynamicsModel> modelProvider;

  private final Provider<HomeDynamicsContract.HomeDynamicsView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;

  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  /**
   * Stores the providers without calling them. Each argument keeps its position, because get()
   * hands them on to the presenter in the same order.
   */
  public StudioVideoPresenterFactory(
      Provider<HomeDynamicsContract.HomeDynamicsModel> modelProvider,
      Provider<HomeDynamicsContract.HomeDynamicsView> viewProvider,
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

  /**
   * Every call builds a new presenter. Whether its dependencies are new or shared is up to each
   * provider's own get().
   */
  @Override
  public StudioVideoPresenter get() {
    return new StudioVideoPresenter(
        modelProvider.get(),
        viewProvider.get(),
        errorHandlerProvider.get(),
        applicationProvider.get(),
        imageLoaderProvider.get(),
        appManagerProvider.get());
  }

  /**
   * Static entry point that gives the same result as the constructor, so callers can depend on the
   * Factory type.
   */
  public static Factory<StudioVideoPresenter> create(
      Provider<HomeDynamicsContract.HomeDynamicsModel> modelProvider,
      Provider<HomeDynamicsContract.HomeDynamicsView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    return new StudioVideoPresenterFactory(
        modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
