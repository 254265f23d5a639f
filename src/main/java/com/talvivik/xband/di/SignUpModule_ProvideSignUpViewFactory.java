/*
 * Supplies the sign-up view by reading SignUpModule.getSignUpView on each get, returning the
 * stored view as is.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.LoginContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignUpModule_ProvideSignUpViewFactory implements Factory {
  private final SignUpModule module;

  public SignUpModule_ProvideSignUpViewFactory(SignUpModule module) {
    this.module = module;
  }

  @Override
  public LoginContract.LoginView get() {
    // A module built with a null view fails here on every get, not at construction.
    return Preconditions.checkNotNull(
      module.getSignUpView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginContract.LoginView> create(SignUpModule module) {
    return new SignUpModule_ProvideSignUpViewFactory(module);
  }
}
