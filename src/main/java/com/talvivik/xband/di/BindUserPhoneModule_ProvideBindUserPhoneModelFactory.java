/*
 * Yields a BindPhoneContract.Model by pulling a BindUserPhoneModel from modelProvider and
 * returning it through BindUserPhoneModule.provideBindUserPhoneModel, which changes nothing.
 * Instance sharing follows the provider, because every get() calls it again.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.BindPhoneContract;
import com.talvivik.xband.mvp.model.BindUserPhoneModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BindUserPhoneModule_ProvideBindUserPhoneModelFactory implements Factory {
  private final BindUserPhoneModule module;
  private final Provider<BindUserPhoneModel> modelProvider;

  public BindUserPhoneModule_ProvideBindUserPhoneModelFactory(
      BindUserPhoneModule module, Provider<BindUserPhoneModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public BindPhoneContract.Model get() {
    // If the module returns null, this throws NullPointerException with the message instead of
    // passing null on.
    return Preconditions.checkNotNull(
      module.provideBindUserPhoneModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BindPhoneContract.Model> create(
      BindUserPhoneModule module, Provider<BindUserPhoneModel> modelProvider) {
    return new BindUserPhoneModule_ProvideBindUserPhoneModelFactory(module, modelProvider);
  }
}
