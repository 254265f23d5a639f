/*
 * Supplies the AnnouncementContract.View stored in an AnnouncementModule. Each get() reads
 * module.getView() and throws NullPointerException with the given message when no view was set.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.AnnouncementContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnnouncementModule_ProvideViewFactory
    implements Factory {
  private final AnnouncementModule module;

  public AnnouncementModule_ProvideViewFactory(AnnouncementModule module) {
    this.module = module;
  }

  @Override
  public AnnouncementContract.View get() {
    return Preconditions.checkNotNull(
      module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create only wraps the module, so the view is not read until get() is called.
   */
  public static Factory<AnnouncementContract.View> create(
      AnnouncementModule module) {
    return new AnnouncementModule_ProvideViewFactory(module);
  }
}
