/*
 * Builds a MidiCollectionsContract.Model from a CollectionListModel. Each get() requests a value
 * from modelProvider and returns it through CollectionListModule.provideCollectionListModel, which
 * passes it back as is, so whether the same instance is returned each time depends on that
 * provider.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.MidiCollectionsContract;
import com.talvivik.xband.mvp.model.CollectionListModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CollectionListModule_ProvideCollectionListModelFactory
    implements Factory {
  private final CollectionListModule module;
  private final Provider<CollectionListModel> modelProvider;

  public CollectionListModule_ProvideCollectionListModelFactory(
      CollectionListModule module, Provider<CollectionListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public MidiCollectionsContract.Model get() {
    // When the module returns null, this throws NullPointerException with the message, so get()
    // never hands out null.
    return Preconditions.checkNotNull(
      module.provideCollectionListModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MidiCollectionsContract.Model> create(
      CollectionListModule module, Provider<CollectionListModel> modelProvider) {
    return new CollectionListModule_ProvideCollectionListModelFactory(module, modelProvider);
  }
}
