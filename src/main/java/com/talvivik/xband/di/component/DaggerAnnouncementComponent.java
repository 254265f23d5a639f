/*
 * Creates an AnnouncementPresenter for the fragment on each inject call. The model comes through
 * AnnouncementModule's model factory, which is given a supplier that constructs an
 * AnnouncementModel from the app component's repository manager, Gson and application. The view
 * comes from the module's view factory. The builder requires both the module and the app component
 * before any component exists.
 */
package com.talvivik.xband.di.component;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.AnnouncementModule;
import com.talvivik.xband.di.AnnouncementModule_ProvideAnnouncementModelFactory;
import com.talvivik.xband.di.AnnouncementModule_ProvideViewFactory;
import com.talvivik.xband.mvp.model.AnnouncementModel;
import com.talvivik.xband.mvp.presenter.AnnouncementPresenter;
import com.talvivik.xband.mvp.ui.fragment.AnnouncementFragment;

import dagger.internal.Preconditions;

/**
 * Hands AnnouncementFragment its presenter: the model and the view through AnnouncementModule's
 * factories, everything else from the app component.
 */
public final class DaggerAnnouncementComponent {
  private final AppComponent appComponent;

  private final AnnouncementModule announcementModule;

  /**
   * Values are copied from the builder at construction, so the builder can be reused without
   * changing this component.
   */
  private DaggerAnnouncementComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.announcementModule = builder.announcementModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new AnnouncementModel is constructed whenever the supplier lambda is invoked, and the
   * component stores no model or presenter between calls.
   */
  public void inject(AnnouncementFragment announcementFragment) {
    AnnouncementPresenter presenter = new AnnouncementPresenter(
        AnnouncementModule_ProvideAnnouncementModelFactory.create(announcementModule,
            () -> new AnnouncementModel(appComponent.repositoryManager(), appComponent.gson(), appComponent.application())).get(),
        AnnouncementModule_ProvideViewFactory.create(announcementModule).get(),
        appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager());
    // The presenter is handed to the fragment's injector only after it has been fully constructed.
    BaseFragment_MembersInjector.injectMPresenter(announcementFragment, presenter);
  }

  public static final class Builder {
    private AnnouncementModule announcementModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * A missing module is reported first: builder().appComponent(app).build() throws
     * IllegalStateException naming AnnouncementModule.
     */
    public DaggerAnnouncementComponent build() {
      if (announcementModule == null) {
        throw new IllegalStateException(AnnouncementModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAnnouncementComponent(this);
    }

    public Builder announcementModule(AnnouncementModule announcementModule) {
      this.announcementModule = Preconditions.checkNotNull(announcementModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
