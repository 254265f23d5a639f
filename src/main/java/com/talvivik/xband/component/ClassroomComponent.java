/*
 * Builds ClassroomFragment's presenter in the pattern of a Dagger component. The builder requires
 * a ClassroomModule and an AppComponent. Each inject call creates a new presenter: the model comes
 * from the module's factory, fed by the app component's repository manager, Gson and application,
 * and the view from the module's view factory. The rest comes straight from the app component.
 */
package com.talvivik.xband.component;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.ClassroomModule;
import com.talvivik.xband.di.ClassroomModule_ProvideClassroomModelFactory;
import com.talvivik.xband.di.ClassroomModule_ProvideViewFactory;
import com.talvivik.xband.mvp.model.ClassroomModel;
import com.talvivik.xband.mvp.presenter.ClassroomPresenter;
import com.talvivik.xband.mvp.ui.fragment.ClassroomFragment;

import dagger.internal.Preconditions;

/**
 * Wires one ClassroomFragment to its presenter: model and view come through ClassroomModule's
 * factories, everything else from the app component.
 */
public final class ClassroomComponent {
  private final AppComponent appComponent;

  private final ClassroomModule module;

  private ClassroomComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.module = builder.classroomModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Nothing is cached, so injecting twice gives two presenters and two models.
   */
  public void inject(ClassroomFragment fragment) {
    // The lambda builds ClassroomModel only when the factory's get asks for it, and it does so
    // here at once.
    ClassroomPresenter presenter = new ClassroomPresenter(
        ClassroomModule_ProvideClassroomModelFactory.create(module,
            () -> new ClassroomModel(appComponent.repositoryManager(), appComponent.gson(), appComponent.application())).get(),
        ClassroomModule_ProvideViewFactory.create(module).get(),
        appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager());
    // Sets the fragment's presenter field through the base fragment's members injector.
    BaseFragment_MembersInjector.injectMPresenter(fragment, presenter);
  }

  public static final class Builder {
    private ClassroomModule classroomModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both dependencies are checked here, so inject can use them without null checks.
     */
    public ClassroomComponent build() {
      if (classroomModule == null) {
        throw new IllegalStateException(ClassroomModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ClassroomComponent(this);
    }

    public Builder classroomModule(ClassroomModule classroomModule) {
      // A null module fails at once through Preconditions instead of being stored.
      this.classroomModule = Preconditions.checkNotNull(classroomModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
