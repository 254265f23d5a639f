/*
 * Creates SignUpPresenter objects for injection. The constructor or create() stores six providers:
 * the LoginContract model and view, an RxErrorHandler, the Application, an image loader and the
 * app manager. get() resolves each of them to build the presenter.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;

import com.talvivik.xband.mvp.contract.LoginContract;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds SignUpPresenter instances from six providers, passed in the presenter's constructor
 * order.
 */
public final class SignUpPresenterFactory implements Factory {
  /**
   * The model is typed LoginContract.LoginModel2 and the view LoginContract.LoginView, so this
   * presenter is wired through the login contract's types.
   */
  private final Provider<LoginContract.LoginModel2> modelProvider;

  private final Provider<LoginContract.LoginView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;

  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  /**
   * Assignment only; no provider is called until get().
   */
  public SignUpPresenterFactory(
      Provider<LoginContract.LoginModel2> modelProvider,
      Provider<LoginContract.LoginView> viewProvider,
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
  public SignUpPresenter get() {
    // Every call resolves the six providers again and returns a separate presenter, with the
    // arguments in constructor order.
    return new SignUpPresenter(
        modelProvider.get(),
        viewProvider.get(),
        errorHandlerProvider.get(),
        applicationProvider.get(),
        imageLoaderProvider.get(),
        appManagerProvider.get());
  }

  public static Factory<SignUpPresenter> create(
      Provider<LoginContract.LoginModel2> modelProvider,
      Provider<LoginContract.LoginView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    return new SignUpPresenterFactory(
        modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
