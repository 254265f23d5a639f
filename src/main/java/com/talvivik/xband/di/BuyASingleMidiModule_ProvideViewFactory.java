/*
 * Supplies the SingleMidiPayContract.View held by a BuyASingleMidiModule. Each get() calls
 * module.getView() and throws NullPointerException with the given message if the stored view is
 * null.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.SingleMidiPayContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuyASingleMidiModule_ProvideViewFactory
    implements Factory {
  private final BuyASingleMidiModule module;

  public BuyASingleMidiModule_ProvideViewFactory(BuyASingleMidiModule module) {
    this.module = module;
  }

  @Override
  public SingleMidiPayContract.View get() {
    return Preconditions.checkNotNull(
      module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only the module is captured here, so getView() is not called until get().
   */
  public static Factory<SingleMidiPayContract.View> create(
      BuyASingleMidiModule module) {
    return new BuyASingleMidiModule_ProvideViewFactory(module);
  }
}
