/*
 * Builds BrowseHistoryListPresenter objects for injection from six providers: a model and view
 * typed by SongDetailContract, an RxErrorHandler, the Application, an image loader and the app
 * manager. Construction only records them; get() takes one value from each and constructs the
 * presenter.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;

import com.talvivik.xband.mvp.contract.SongDetailContract;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds BrowseHistoryListPresenter instances from six providers, passed in the presenter's
 * constructor order.
 */
public final class BrowseHistoryListPresenterFactory implements Factory {
  /**
   * Its type is SongDetailContract.Model, so the injector binds this presenter's model through the
   * song detail contract.
   */
  private final Provider<SongDetailContract.Model> modelProvider;

  private final Provider<SongDetailContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;

  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  /**
   * Plain field assignment; create() below calls this same constructor, so both routes give the
   * same kind of factory.
   */
  public BrowseHistoryListPresenterFactory(
      Provider<SongDetailContract.Model> modelProvider,
      Provider<SongDetailContract.View> viewProvider,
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
  public BrowseHistoryListPresenter get() {
    // Nothing is cached: each get() gives a separate presenter built from the values the providers
    // return at that moment.
    return new BrowseHistoryListPresenter(
        modelProvider.get(),
        viewProvider.get(),
        errorHandlerProvider.get(),
        applicationProvider.get(),
        imageLoaderProvider.get(),
        appManagerProvider.get());
  }

  public static Factory<BrowseHistoryListPresenter> create(
      Provider<SongDetailContract.Model> modelProvider,
      Provider<SongDetailContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    return new BrowseHistoryListPresenterFactory(
        modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
