/*
 * Builds BuyASingleMidiPresenter objects from six providers: the SingleMidiPayContract model and
 * view, an RxErrorHandler, the Application, an image loader and the app manager. It implements the
 * typed Factory<BuyASingleMidiPresenter>, keeps the providers from construction, and asks them for
 * values only inside get().
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;

import com.talvivik.xband.mvp.contract.SingleMidiPayContract;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds BuyASingleMidiPresenter instances from six providers, passed in the presenter's
 * constructor order.
 */
public final class BuyASingleMidiPresenterFactory implements Factory<BuyASingleMidiPresenter> {
  /**
   * Model and view come from SingleMidiPayContract, so those are the contract types the injector
   * must bind for this presenter.
   */
  private final Provider<SingleMidiPayContract.Model> modelProvider;
  private final Provider<SingleMidiPayContract.View> viewProvider;
  private final Provider<RxErrorHandler> errorHandlerProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;
  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  /**
   * Just stores the providers; create() delegates here, so both ways of making the factory behave
   * the same.
   */
  public BuyASingleMidiPresenterFactory(
      Provider<SingleMidiPayContract.Model> modelProvider,
      Provider<SingleMidiPayContract.View> viewProvider,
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
  public BuyASingleMidiPresenter get() {
    // Makes a new presenter on each call, from fresh provider lookups passed in the constructor's
    // parameter order.
    return new BuyASingleMidiPresenter(
        modelProvider.get(),
        viewProvider.get(),
        errorHandlerProvider.get(),
        applicationProvider.get(),
        imageLoaderProvider.get(),
        appManagerProvider.get());
  }

  public static Factory<BuyASingleMidiPresenter> create(
      Provider<SingleMidiPayContract.Model> modelProvider,
      Provider<SingleMidiPayContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    return new BuyASingleMidiPresenterFactory(
        modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
