/*
 * Builds PianoListActivity's presenter in the pattern of a Dagger component. The builder requires
 * both an AppComponent and an ActivityModule. Each inject call makes a new PianoListModel from the
 * app component's repository manager, Gson and application, sends it through the module, and sets
 * the resulting presenter on the activity.
 */
package com.talvivik.xband.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.ActivityModule;
import com.talvivik.xband.mvp.model.PianoListModel;
import com.talvivik.xband.mvp.model.PianoListModel_Factory;
import com.talvivik.xband.mvp.presenter.PianoListPresenter;
import com.talvivik.xband.mvp.ui.activity.PianoListActivity;

import dagger.internal.Preconditions;

/**
 * Hands PianoListActivity its presenter, built from the app component and the module's view.
 */
public final class ActivityComponent {
  private final AppComponent appComponent;

  private final ActivityModule activityModule;

  private ActivityComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.activityModule = builder.activityModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(PianoListActivity pianoListActivity) {
    // The method references defer each lookup until the factory's get runs, which here happens at
    // once.
    PianoListModel model = PianoListModel_Factory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get();
    // The model reaches the presenter only through the module's providePianoListModel, and the
    // view only through its getView.
    BaseActivity_MembersInjector.injectMPresenter(pianoListActivity, new PianoListPresenter(activityModule.providePianoListModel(model), activityModule.getView(),
        appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager()));
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both checks run here, so a missing dependency fails at build time rather than inside inject.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // A null argument fails at once through Preconditions instead of being stored.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
