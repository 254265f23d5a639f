/*
 * Builds the graph that gives a BrowseHistoryActivity its presenter, in the same way as the other
 * components in this package. Builder.build() requires a BrowseHistoryModule and an AppComponent,
 * then initialize() links adapters over the AppComponent to the model, contract model, view and
 * presenter factories. Those providers create objects only when inject() asks for the presenter.
 * The model, contract model, view and presenter are each cached once per component instance.
 */
package com.talvivik.xband.component;

import android.app.Application;

import com.google.gson.Gson;
import com.talvivik.xband.di.BrowseHistoryModule;
import com.talvivik.xband.di.BrowseHistoryModule_ProvideBrowseHistoryModelFactory;
import com.talvivik.xband.di.BrowseHistoryModule_ProvideViewFactory;
import com.talvivik.xband.mvp.contract.BrowseHistoryContract;
import com.talvivik.xband.mvp.model.BrowseHistoryModel;
import com.talvivik.xband.mvp.model.BrowseHistoryModelFactory;
import com.talvivik.xband.mvp.presenter.BrowseHistoryPresenter;
import com.talvivik.xband.mvp.presenter.BrowseHistoryPresenterFactory;
import com.talvivik.xband.mvp.ui.activity.BrowseHistoryActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerBrowseHistoryComponent implements BrowseHistoryComponent {
  private Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager;

  private Provider<Gson> gson;

  private Provider<Application> application;

  /**
   * DoubleCheck makes this lazy and single: one BrowseHistoryModel per component, created on the
   * first get().
   */
  private Provider<BrowseHistoryModel> model;

  private Provider<BrowseHistoryContract.Model> contractModel;

  private Provider<BrowseHistoryContract.View> view;

  private Provider<RxErrorHandler> errorHandler;

  private Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoader;

  private Provider<com.jess.arms.integration.AppManager> appManager;

  /**
   * Every inject() on this component returns this one cached presenter, no matter how many
   * activities are injected.
   */
  private Provider<BrowseHistoryPresenter> presenter;

  /**
   * Reachable only through Builder.build(), after both inputs are known to be non-null.
   */
  private DaggerBrowseHistoryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Creating an adapter only stores the AppComponent reference; its accessor runs later, inside
    // get().
    this.repositoryManager = new RepositoryManagerProvider(builder.appComponent);

    this.gson = new GsonProvider(builder.appComponent);

    this.application = new ApplicationProvider(builder.appComponent);

    // Must come after the three adapters above, because create() keeps the field values it is
    // given now; an earlier call would capture null.
    this.model =
        DoubleCheck.provider(
            BrowseHistoryModelFactory.create(repositoryManager, gson, application));

    // Chains the module's provide method onto the cached model, so the presenter sees
    // BrowseHistoryContract.Model as the module returns it.
    this.contractModel =
        DoubleCheck.provider(
            BrowseHistoryModule_ProvideBrowseHistoryModelFactory.create(builder.module, model));

    // Built from the module alone and cached, so repeated get() calls share one view object.
    this.view =
        DoubleCheck.provider(BrowseHistoryModule_ProvideViewFactory.create(builder.module));

    // Uncached: each get() calls rxErrorHandler() on the AppComponent again.
    this.errorHandler = new ErrorHandlerProvider(builder.appComponent);

    this.imageLoader = new ImageLoaderProvider(builder.appComponent);

    this.appManager = new AppManagerProvider(builder.appComponent);

    // Last in order because it depends on every provider set above, including the application
    // adapter that the model factory also uses.
    this.presenter =
        DoubleCheck.provider(
            BrowseHistoryPresenterFactory.create(
                contractModel,
                view,
                errorHandler,
                application,
                imageLoader,
                appManager));
  }

  @Override
  public void inject(BrowseHistoryActivity activity) {
    injectActivity(activity);
  }

  private BrowseHistoryActivity injectActivity(BrowseHistoryActivity instance) {
    // The first presenter.get() creates the presenter and, through it, the model chain; later
    // calls return the cached presenter.
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, presenter.get());
    return instance;
  }

  /**
   * Setters fail fast with NullPointerException on null; build() throws IllegalStateException for
   * any input never set, checking the module first.
   */
  public static final class Builder {
    private BrowseHistoryModule module;

    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {}

    public BrowseHistoryComponent build() {
      if (module == null) {
        throw new IllegalStateException(
            BrowseHistoryModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBrowseHistoryComponent(this);
    }

    public Builder browseHistoryModule(BrowseHistoryModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Same shape as the five adapters below it: read one AppComponent accessor per get() and reject
   * a null result with a NullPointerException.
   */
  private static class RepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    GsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ImageLoaderProvider implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.http.imageloader.ImageLoader get() {
      return Preconditions.checkNotNull(
          appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the presenter factory; nothing else in this component reads it.
   */
  private static class AppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    AppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.AppManager get() {
      return Preconditions.checkNotNull(
          appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
