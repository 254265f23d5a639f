/*
 * Produces SmsVerifyPresenter objects from six injected providers: the VerifyCodeContract model
 * and view, an RxErrorHandler, the Application, an image loader and the app manager. The
 * constructor and create() only keep them; get() looks up each one and constructs the presenter
 * with the results.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;

import com.talvivik.xband.mvp.contract.VerifyCodeContract;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds SmsVerifyPresenter instances from six providers, passed in the presenter's constructor
 * order.
 */
public final class SmsVerifyPresenterFactory implements Factory {
  /**
   * Model and view are VerifyCodeContract.VerifyCodeModel and VerifyCodeView, the contract types
   * the injector must bind for this factory.
   */
  private final Provider<VerifyCodeContract.VerifyCodeModel> modelProvider;

  private final Provider<VerifyCodeContract.VerifyCodeView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;

  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  /**
   * Keeps the providers without resolving them, so wiring the factory has no side effects.
   */
  public SmsVerifyPresenterFactory(
      Provider<VerifyCodeContract.VerifyCodeModel> modelProvider,
      Provider<VerifyCodeContract.VerifyCodeView> viewProvider,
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
  public SmsVerifyPresenter get() {
    // Nothing is cached: each call does six provider lookups and returns a new presenter.
    return new SmsVerifyPresenter(
        modelProvider.get(),
        viewProvider.get(),
        errorHandlerProvider.get(),
        applicationProvider.get(),
        imageLoaderProvider.get(),
        appManagerProvider.get());
  }

  public static Factory<SmsVerifyPresenter> create(
      Provider<VerifyCodeContract.VerifyCodeModel> modelProvider,
      Provider<VerifyCodeContract.VerifyCodeView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    return new SmsVerifyPresenterFactory(
        modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
