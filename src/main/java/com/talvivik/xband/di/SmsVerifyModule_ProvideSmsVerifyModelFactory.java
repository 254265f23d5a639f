/*
 * Supplies the SMS verify model on demand. Each get takes a SmsVerifyModel from modelProvider,
 * passes it through SmsVerifyModule.provideSmsVerifyModel and returns it as a
 * VerifyCodeContract.VerifyCodeModel.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.VerifyCodeContract;
import com.talvivik.xband.mvp.model.SmsVerifyModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SmsVerifyModule_ProvideSmsVerifyModelFactory implements Factory {
  private final SmsVerifyModule module;
  private final Provider<SmsVerifyModel> modelProvider;

  public SmsVerifyModule_ProvideSmsVerifyModelFactory(SmsVerifyModule module, Provider<SmsVerifyModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public VerifyCodeContract.VerifyCodeModel get() {
    // The module returns its argument, so a NullPointerException with this message means the
    // provider gave null.
    return Preconditions.checkNotNull(
      module.provideSmsVerifyModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call makes a new factory wrapping the same module and provider.
   */
  public static Factory<VerifyCodeContract.VerifyCodeModel> create(SmsVerifyModule module, Provider<SmsVerifyModel> modelProvider) {
    return new SmsVerifyModule_ProvideSmsVerifyModelFactory(module, modelProvider);
  }
}
