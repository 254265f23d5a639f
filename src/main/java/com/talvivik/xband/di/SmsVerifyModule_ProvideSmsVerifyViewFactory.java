/*
 * Supplies the verify-code view by reading SmsVerifyModule.getSmsVerifyView on each get.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.VerifyCodeContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SmsVerifyModule_ProvideSmsVerifyViewFactory implements Factory {
  private final SmsVerifyModule module;

  public SmsVerifyModule_ProvideSmsVerifyViewFactory(SmsVerifyModule module) {
    this.module = module;
  }

  @Override
  public VerifyCodeContract.VerifyCodeView get() {
    // Nothing is cached: each get rereads the module, and a null view throws NullPointerException
    // with this message.
    return Preconditions.checkNotNull(
      module.getSmsVerifyView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VerifyCodeContract.VerifyCodeView> create(SmsVerifyModule module) {
    return new SmsVerifyModule_ProvideSmsVerifyViewFactory(module);
  }
}
