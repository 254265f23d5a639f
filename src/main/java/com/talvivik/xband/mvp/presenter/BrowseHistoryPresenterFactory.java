/*
 * Supplies BrowseHistoryPresenter objects through six stored providers: the BrowseHistoryContract
 * model and view, an RxErrorHandler, the Application, an image loader and the app manager. The
 * providers are not called until get(), which resolves each one in the order the presenter's
 * constructor expects.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;

import com.talvivik.xband.mvp.contract.BrowseHistoryContract;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds BrowseHistoryPresenter instances from six providers, passed in the presenter's constructor
 * order.
 */
public final class BrowseHistoryPresenterFactory implements Factory {
  /**
   * The model and view providers are typed by BrowseHistoryContract, so any binding offered to
   * this factory must supply those contract types.
   */
  private final Provider<BrowseHistoryContract.Model> modelProvider;

  private final Provider<BrowseHistoryContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;

  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  /**
   * Stores the six providers without calling them, so building the factory triggers no dependency
   * lookup.
   */
  public BrowseHistoryPresenterFactory(
      Provider<BrowseHistoryContract.Model> modelProvider,
      Provider<BrowseHistoryContract.View> viewProvider,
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
  public BrowseHistoryPresenter get() {
    // Resolves all six providers on every call and returns a newly constructed presenter each
    // time.
    return new BrowseHistoryPresenter(
        modelProvider.get(),
        viewProvider.get(),
        errorHandlerProvider.get(),
        applicationProvider.get(),
        imageLoaderProvider.get(),
        appManagerProvider.get());
  }

  public static Factory<BrowseHistoryPresenter> create(
      Provider<BrowseHistoryContract.Model> modelProvider,
      Provider<BrowseHistoryContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    return new BrowseHistoryPresenterFactory(
        modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
