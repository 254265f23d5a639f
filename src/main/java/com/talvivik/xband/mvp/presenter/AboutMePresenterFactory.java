/*
 * Builds AboutMePresenter instances for dependency injection from six providers captured at
 * construction. create only stores the providers in a new factory, and each get or createPresenter
 * call then pulls one value from every provider. Those values are passed to the presenter
 * constructor in the same order they were received.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;

import com.talvivik.xband.mvp.contract.UserInfoContract;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AboutMePresenterFactory implements Factory {
  private final Provider<UserInfoContract.UserInfoModel2> modelProvider;

  private final Provider<UserInfoContract.UserInfoView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Supplies the ImageLoader that goes in as the presenter's fifth constructor argument.
   */
  private final Provider<com.jess.arms.http.imageloader.ImageLoader> repositoryManagerProvider;

  /**
   * Supplies the AppManager that goes in as the presenter's sixth constructor argument.
   */
  private final Provider<com.jess.arms.integration.AppManager> imageLoaderProvider;

  public AboutMePresenterFactory(
      Provider<UserInfoContract.UserInfoModel2> modelProvider,
      Provider<UserInfoContract.UserInfoView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<com.jess.arms.http.imageloader.ImageLoader> repositoryManagerProvider,
      Provider<com.jess.arms.integration.AppManager> imageLoaderProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public Object get() {
    return createPresenter();
  }

  /**
   * Static entry point equivalent to the constructor; the providers are stored, not invoked, so
   * nothing is resolved until get or createPresenter runs.
   */
  public static Factory<AboutMePresenter> create(
      Provider<UserInfoContract.UserInfoModel2> modelProvider,
      Provider<UserInfoContract.UserInfoView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<com.jess.arms.http.imageloader.ImageLoader> repositoryManagerProvider,
      Provider<com.jess.arms.integration.AppManager> imageLoaderProvider) {
    return new AboutMePresenterFactory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        repositoryManagerProvider,
        imageLoaderProvider);
  }

  /**
   * Calls get on all six providers at this moment, in the order model, view, error handler,
   * application, ImageLoader, AppManager, which matches the presenter constructor's parameter
   * order.
   */
  public AboutMePresenter createPresenter() {
    return new AboutMePresenter(
        modelProvider.get(),
        viewProvider.get(),
        errorHandlerProvider.get(),
        applicationProvider.get(),
        repositoryManagerProvider.get(),
        imageLoaderProvider.get());
  }
}
