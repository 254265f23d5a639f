/*
 * Hands out the BindPhoneContract.View stored in a BindUserPhoneModule. get() calls
 * module.getView() each time and throws NullPointerException with the message if the module holds
 * null.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.BindPhoneContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BindUserPhoneModule_ProvideViewFactory implements Factory {
  private final BindUserPhoneModule module;

  public BindUserPhoneModule_ProvideViewFactory(BindUserPhoneModule module) {
    this.module = module;
  }

  @Override
  public BindPhoneContract.View get() {
    return Preconditions.checkNotNull(
      module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wrapping happens here with no call into the module, so the view is read lazily in get().
   */
  public static Factory<BindPhoneContract.View> create(
      BindUserPhoneModule module) {
    return new BindUserPhoneModule_ProvideViewFactory(module);
  }
}
