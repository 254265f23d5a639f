/*
 * Lets the Dagger injector build BindUserPhonePresenter objects on demand. The constructor or
 * create() stores six providers: the BindPhoneContract model and view, the Rx error handler, the
 * Application, the image loader and the app manager. get() resolves each of them and hands the
 * results to the presenter's constructor.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;

import com.talvivik.xband.mvp.contract.BindPhoneContract;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds BindUserPhonePresenter instances from six providers, passed in the presenter's constructor
 * order.
 */
public final class BindUserPhonePresenterFactory implements Factory {
  /**
   * Model and view are typed by BindPhoneContract, so the injector must bind those two contract
   * interfaces for this factory to be usable.
   */
  private final Provider<BindPhoneContract.Model> modelProvider;

  private final Provider<BindPhoneContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;

  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  /**
   * Only assigns the providers; nothing is resolved here, so a provider that cannot supply a value
   * shows up only when get() runs.
   */
  public BindUserPhonePresenterFactory(
      Provider<BindPhoneContract.Model> modelProvider,
      Provider<BindPhoneContract.View> viewProvider,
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
  public BindUserPhonePresenter get() {
    // Every call asks all six providers again and returns a new presenter; the argument order
    // follows the presenter's constructor.
    return new BindUserPhonePresenter(
        modelProvider.get(),
        viewProvider.get(),
        errorHandlerProvider.get(),
        applicationProvider.get(),
        imageLoaderProvider.get(),
        appManagerProvider.get());
  }

  public static Factory<BindUserPhonePresenter> create(
      Provider<BindPhoneContract.Model> modelProvider,
      Provider<BindPhoneContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    return new BindUserPhonePresenterFactory(
        modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
