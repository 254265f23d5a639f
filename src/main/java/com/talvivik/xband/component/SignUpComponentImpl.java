/*
 * Wires the object graph for SignUpActivity: a Builder collects a SignUpModule and an
 * AppComponent, and the constructor runs initialize once to link every provider. Six small
 * provider classes read shared objects from the AppComponent on each get(). The model, the
 * LoginModel2 and LoginView from the module, and the presenter are each wrapped in DoubleCheck, so
 * one component reuses a single instance of each. inject asks for the presenter and hands it to
 * the activity, and that request is what first builds the whole chain.
 */
package com.talvivik.xband.component;

import android.app.Application;

import com.talvivik.xband.di.SignUpModule;
import com.talvivik.xband.di.SignUpModule_ProvideSignUpModelFactory;
import com.talvivik.xband.di.SignUpModule_ProvideSignUpViewFactory;
import com.talvivik.xband.mvp.contract.LoginContract;
import com.talvivik.xband.mvp.model.SignUpModel;
import com.talvivik.xband.mvp.model.SignUpModelFactory;
import com.talvivik.xband.mvp.presenter.SignUpPresenter;
import com.talvivik.xband.mvp.presenter.SignUpPresenterFactory;
import com.talvivik.xband.mvp.ui.activity.SignUpActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SignUpComponentImpl implements SignUpComponent {
  /**
   * Holds the AppComponent's repository manager rather than an image loader; it is the first of
   * the three inputs to the model factory.
   */
  private Provider<com.jess.arms.integration.IRepositoryManager> imageLoader;

  private Provider<com.google.gson.Gson> gson;

  private Provider<Application> application;

  private Provider<SignUpModel> signUpModel;

  /**
   * Holds the LoginModel2 that the module derives from signUpModel, so resolving it resolves
   * signUpModel first.
   */
  private Provider<LoginContract.LoginModel2> signUpView;

  private Provider<LoginContract.LoginView> signUpViewBinding;

  private Provider<RxErrorHandler> rxErrorHandler;

  /**
   * Holds the ImageLoader read from appComponent.imageLoader(), passed to the presenter factory as
   * its fifth argument.
   */
  private Provider<com.jess.arms.http.imageloader.ImageLoader> httpClient;

  private Provider<com.jess.arms.integration.AppManager> appManager;

  private Provider<SignUpPresenter> signUpPresenter;

  private SignUpComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory keeps the provider references it is given, so every field
   * must be assigned before the line that passes it on, or the factory would hold null and fail on
   * a later get().
   */
  private void initialize(final Builder builder) {
    this.imageLoader = new ImageLoaderProvider(builder.appComponent);
    this.gson = new GsonProvider(builder.appComponent);
    this.application = new ApplicationProvider(builder.appComponent);
    // DoubleCheck caches the first result: the first signUpModel.get() builds a model from the
    // three AppComponent providers, and each later get() on this component returns that same
    // model, while a second component builds its own.
    this.signUpModel = DoubleCheck.provider(SignUpModelFactory.create(imageLoader, gson, application));
    this.signUpView = DoubleCheck.provider(SignUpModule_ProvideSignUpModelFactory.create(builder.signUpModule, signUpModel));
    this.signUpViewBinding = DoubleCheck.provider(SignUpModule_ProvideSignUpViewFactory.create(builder.signUpModule));
    this.rxErrorHandler = new RxErrorHandlerProvider(builder.appComponent);
    this.httpClient = new HttpClientProvider(builder.appComponent);
    this.appManager = new AppManagerProvider(builder.appComponent);
    // The presenter is cached as well, so repeated inject calls on one component give every
    // activity the same presenter instance.
    this.signUpPresenter = DoubleCheck.provider(SignUpPresenterFactory.create(signUpView, signUpViewBinding, rxErrorHandler, application, httpClient, appManager));
  }

  @Override
  public void inject(SignUpActivity signUpActivity) {
    injectSignUpActivity(signUpActivity);
  }

  /**
   * Calling signUpPresenter.get() here is what first builds the presenter, and through it
   * signUpView and signUpModel; inject ignores the returned activity.
   */
  private SignUpActivity injectSignUpActivity(SignUpActivity instance) {
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, signUpPresenter.get());
    return instance;
  }

  public static final class Builder {
    private SignUpModule signUpModule;

    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both checks run before construction, so a missing dependency fails here with an
     * IllegalStateException naming the absent class instead of during inject. Calling build again
     * yields a new component with fresh caches.
     */
    public SignUpComponent build() {
      if (signUpModule == null) {
        throw new IllegalStateException(SignUpModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new SignUpComponentImpl(this);
    }

    /**
     * checkNotNull rejects null at once with a NullPointerException, so build() can only fail when
     * a setter was never called.
     */
    public Builder signUpModule(SignUpModule signUpModule) {
      this.signUpModule = Preconditions.checkNotNull(signUpModule);
      return this;
    }

    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * None of the AppComponent-backed providers cache: each get() calls the AppComponent method
   * again and throws NullPointerException with the given message if it returns null.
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
   * Returns appComponent.repositoryManager(), the value the model factory receives as its first
   * argument.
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
