/*
 * Builds the graph that supplies a BrowseHistoryListFragment with its presenter. A
 * BrowseHistoryListModule and an AppComponent come in through the Builder, and initialize() chains
 * adapters over the AppComponent into the model factory. The module's provide methods turn that
 * model into the contract model and supply the view, which the presenter factory then consumes.
 * Unlike the activity components, injection passes the presenter to FragmentPresenterBinder rather
 * than to the activity members injector.
 */
package com.talvivik.xband.component;

import android.app.Application;

import com.google.gson.Gson;
import com.talvivik.xband.di.BrowseHistoryListModule;
import com.talvivik.xband.di.BrowseHistoryListModule_ProvideBrowseHistoryListModelFactory;
import com.talvivik.xband.di.BrowseHistoryListModule_ProvideViewFactory;
import com.talvivik.xband.mvp.contract.SongDetailContract;
import com.talvivik.xband.mvp.model.BrowseHistoryListModel;
import com.talvivik.xband.mvp.model.BrowseHistoryListModelFactory;
import com.talvivik.xband.mvp.presenter.BrowseHistoryListPresenter;
import com.talvivik.xband.mvp.presenter.BrowseHistoryListPresenterFactory;
import com.talvivik.xband.mvp.ui.fragment.BrowseHistoryListFragment;
import com.talvivik.xband.mvp.ui.fragment.FragmentPresenterBinder;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Wires one BrowseHistoryListFragment to its presenter. Its contract types come from
 * SongDetailContract, so the module's provide methods must return SongDetailContract.Model and
 * SongDetailContract.View. Instances come only through builder().
 */
public final class DaggerBrowseHistoryListComponent implements BrowseHistoryListComponent {
  private Provider<com.jess.arms.integration.IRepositoryManager> repositoryManager;

  private Provider<Gson> gson;

  private Provider<Application> application;

  /**
   * The concrete model, cached by DoubleCheck so a single instance backs contractModel for this
   * component.
   */
  private Provider<BrowseHistoryListModel> model;

  /**
   * Typed as SongDetailContract.Model, so whatever the module returns must implement that
   * interface.
   */
  private Provider<SongDetailContract.Model> contractModel;

  private Provider<SongDetailContract.View> view;

  private Provider<RxErrorHandler> errorHandler;

  private Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoader;

  private Provider<com.jess.arms.integration.AppManager> appManager;

  /**
   * Cached: one presenter per component, shared by every fragment injected through it.
   */
  private Provider<BrowseHistoryListPresenter> presenter;

  /**
   * Only Builder.build() calls this, after confirming both inputs are set.
   */
  private DaggerBrowseHistoryListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each adapter keeps just the AppComponent; no accessor is called until some provider's get()
    // runs.
    this.repositoryManager = new RepositoryManagerProvider(builder.appComponent);

    this.gson = new GsonProvider(builder.appComponent);

    this.application = new ApplicationProvider(builder.appComponent);

    // Placed after the adapters because create() captures the provider fields as they are at this
    // moment.
    this.model =
        DoubleCheck.provider(
            BrowseHistoryListModelFactory.create(repositoryManager, gson, application));

    // Wraps the module's provide method around the cached model; the module decides what
    // SongDetailContract.Model the presenter receives.
    this.contractModel =
        DoubleCheck.provider(
            BrowseHistoryListModule_ProvideBrowseHistoryListModelFactory.create(
                builder.module, model));

    // Module-only dependency and cached, so the view object is created once per component.
    this.view =
        DoubleCheck.provider(BrowseHistoryListModule_ProvideViewFactory.create(builder.module));

    // These three are consumed only by the presenter factory and re-read the AppComponent on each
    // get().
    this.errorHandler = new ErrorHandlerProvider(builder.appComponent);

    this.imageLoader = new ImageLoaderProvider(builder.appComponent);

    this.appManager = new AppManagerProvider(builder.appComponent);

    // Set up last since it needs all the providers above; the application adapter is the same one
    // the model factory uses.
    this.presenter =
        DoubleCheck.provider(
            BrowseHistoryListPresenterFactory.create(
                contractModel,
                view,
                errorHandler,
                application,
                imageLoader,
                appManager));
  }

  @Override
  public void inject(BrowseHistoryListFragment fragment) {
    // The returned fragment from injectFragment is ignored; only the binding step matters.
    injectFragment(fragment);
  }

  private BrowseHistoryListFragment injectFragment(BrowseHistoryListFragment instance) {
    // presenter.get() runs first and may build the whole chain. A null from any AppComponent
    // accessor ends here as a NullPointerException before attachPresenter is reached.
    FragmentPresenterBinder.attachPresenter(instance, presenter.get());
    return instance;
  }

  /**
   * Holds the two inputs; a setter throws NullPointerException on null, and a repeated call
   * replaces the earlier value.
   */
  public static final class Builder {
    private BrowseHistoryListModule module;

    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {}

    /**
     * With neither input set, the module check runs first, so the IllegalStateException names
     * BrowseHistoryListModule.
     */
    public BrowseHistoryListComponent build() {
      if (module == null) {
        throw new IllegalStateException(
            BrowseHistoryListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBrowseHistoryListComponent(this);
    }

    public Builder browseHistoryListModule(BrowseHistoryListModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Pattern shared by all six adapters: call one AppComponent accessor on every get(), with no
   * caching, and throw NullPointerException with the message if it returns null.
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

  /**
   * Read by both the model and presenter factories.
   */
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

  /**
   * The presenter is the only consumer of the image loader in this component.
   */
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
   * Called when the presenter is first created; because of presenter caching, later injections do
   * not call appManager() again.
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
