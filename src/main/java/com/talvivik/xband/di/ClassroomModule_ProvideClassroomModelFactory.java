/*
 * Yields a ClassroomContract.Model by fetching a ClassroomModel from modelProvider on every get()
 * and returning it through ClassroomModule.provideClassroomModel, which passes it through. Whether
 * instances are reused is decided by the provider.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.ClassroomContract;
import com.talvivik.xband.mvp.model.ClassroomModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ClassroomModule_ProvideClassroomModelFactory
    implements Factory {
  private final ClassroomModule module;
  private final Provider<ClassroomModel> modelProvider;

  public ClassroomModule_ProvideClassroomModelFactory(
      ClassroomModule module, Provider<ClassroomModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ClassroomContract.Model get() {
    // A null from the module becomes NullPointerException with this message instead of a null
    // return.
    return Preconditions.checkNotNull(
      module.provideClassroomModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ClassroomContract.Model> create(
      ClassroomModule module, Provider<ClassroomModel> modelProvider) {
    return new ClassroomModule_ProvideClassroomModelFactory(module, modelProvider);
  }
}
