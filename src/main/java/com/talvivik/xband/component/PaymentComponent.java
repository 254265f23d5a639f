/*
 * Builds a new presenter each time inject is called and gives it to the activity through
 * BaseActivity_MembersInjector. Instances come only from Builder. Both paymentInfoModule and
 * appComponent must be set before build, or build throws IllegalStateException. The component
 * holds no state besides those two references. One instance can therefore inject several
 * activities: each gets its own model and presenter, and all of them share the module's one view.
 */
package com.talvivik.xband.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.talvivik.xband.di.PaymentInfoModule;
import com.talvivik.xband.mvp.model.PaymentInfoModel;
import com.talvivik.xband.mvp.presenter.PaymentInfoPresenter;
import com.talvivik.xband.mvp.ui.activity.PaymentInfoActivity;

import dagger.internal.Preconditions;

/**
 * Hands PaymentInfoActivity a new presenter on its own model, with the rest taken from the app
 * component.
 */
public final class PaymentComponent {
  private final PaymentInfoModule module;

  private final AppComponent appComponent;

  private PaymentComponent(Builder builder) {
    this.module = builder.module;
    this.appComponent = builder.appComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(PaymentInfoActivity activity) {
    // A new model is made on every call and is not cached in the component.
    PaymentInfoModel model = new PaymentInfoModel(appComponent.repositoryManager(), appComponent.gson(), appComponent.application());
    BaseActivity_MembersInjector.injectMPresenter(activity, new PaymentInfoPresenter(model, module.getView(),
        appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager()));
  }

  public static final class Builder {
    private PaymentInfoModule module;

    private AppComponent appComponent;

    private Builder() {}

    public PaymentComponent build() {
      // The module is checked first, so with both missing the message names it, e.g.
      // "com.talvivik.xband.di.PaymentInfoModule must be set".
      if (module == null) {
        throw new IllegalStateException(PaymentInfoModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new PaymentComponent(this);
    }

    public Builder paymentInfoModule(PaymentInfoModule module) {
      // A null argument fails here with NullPointerException, so build's checks only catch a
      // setter that was never called.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
