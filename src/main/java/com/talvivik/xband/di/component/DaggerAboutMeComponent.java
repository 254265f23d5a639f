/*
 * Turns an AboutMeModule and an AppComponent, both required by the builder, into an injector whose
 * single method assembles the presenter through factories. The model factory draws on the
 * repository manager, Gson and application, and its product passes through the module. The
 * presenter factory receives every dependency as a supplier. The component stores only its two
 * inputs, so every inject call runs this assembly again.
 */
package com.talvivik.xband.di.component;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.module.AboutMeModule;
import com.talvivik.xband.mvp.model.AboutMeModel_Factory;
import com.talvivik.xband.mvp.presenter.AboutMePresenterFactory;
import com.talvivik.xband.mvp.ui.fragment.AboutMeFragment;

import dagger.internal.Preconditions;

/**
 * Supplies AboutMeFragment with its presenter: the model and the view come through AboutMeModule,
 * the rest from the app component. Instances come only through builder().
 */
public final class DaggerAboutMeComponent {
  private final AppComponent appComponent;

  private final AboutMeModule aboutMeModule;

  private DaggerAboutMeComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.aboutMeModule = builder.aboutMeModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The model lambda, and the model factory inside it, run only when the presenter factory invokes
   * that supplier. The other arguments are method references, so each app-component accessor is
   * likewise called only on demand.
   */
  public void inject(AboutMeFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, AboutMePresenterFactory.create(
        () -> aboutMeModule.provideAboutMeModel(AboutMeModel_Factory.create(
            appComponent::repositoryManager, appComponent::gson, appComponent::application).get()),
        aboutMeModule::getView,
        appComponent::rxErrorHandler,
        appComponent::application,
        appComponent::imageLoader,
        appComponent::appManager).get());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private AboutMeModule aboutMeModule;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder aboutMeModule(AboutMeModule aboutMeModule) {
      this.aboutMeModule = Preconditions.checkNotNull(aboutMeModule);
      return this;
    }

    /**
     * The module is checked first, so builder().appComponent(app).build() fails naming
     * AboutMeModule. The setters already refuse null, so these checks catch only a setter that was
     * never called.
     */
    public DaggerAboutMeComponent build() {
      if (aboutMeModule == null) {
        throw new IllegalStateException(AboutMeModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAboutMeComponent(this);
    }
  }
}
