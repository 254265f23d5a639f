/*
 * Hands out the ClassroomContract.View stored in a ClassroomModule. get() reads module.getView()
 * on each call and throws NullPointerException with the message if that view is null.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.ClassroomContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClassroomModule_ProvideViewFactory
    implements Factory {
  private final ClassroomModule module;

  public ClassroomModule_ProvideViewFactory(ClassroomModule module) {
    this.module = module;
  }

  @Override
  public ClassroomContract.View get() {
    return Preconditions.checkNotNull(
      module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * No module call happens here, so a null view only shows up in get().
   */
  public static Factory<ClassroomContract.View> create(
      ClassroomModule module) {
    return new ClassroomModule_ProvideViewFactory(module);
  }
}
