/*
 * Supplies the sign-up model on demand. Each get asks modelProvider for a SignUpModel, passes it
 * through SignUpModule.provideSignUpModel and returns it as LoginContract.LoginModel2.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.LoginContract;
import com.talvivik.xband.mvp.model.SignUpModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SignUpModule_ProvideSignUpModelFactory implements Factory {
  private final SignUpModule module;
  private final Provider<SignUpModel> modelProvider;

  public SignUpModule_ProvideSignUpModelFactory(SignUpModule module, Provider<SignUpModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public LoginContract.LoginModel2 get() {
    // provideSignUpModel returns its argument, so this throws NullPointerException with the
    // message only when the provider yields null.
    return Preconditions.checkNotNull(
      module.provideSignUpModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginContract.LoginModel2> create(SignUpModule module, Provider<SignUpModel> modelProvider) {
    return new SignUpModule_ProvideSignUpModelFactory(module, modelProvider);
  }
}
