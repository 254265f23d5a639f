/*
 * Produces PurchasedSingleMidiListModel objects for Dagger from Providers of the repository
 * manager, Gson and Application. The providers are captured when the factory is built, whether
 * through the constructor or the static create method, and are resolved only inside get, once per
 * requested model.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PurchasedSingleMidiListModel_Factory implements Factory<PurchasedSingleMidiListModel> {

    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<Application> applicationProvider;

    public PurchasedSingleMidiListModel_Factory(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public PurchasedSingleMidiListModel get() {
        // Returns a newly constructed model on every call; the three providers are read in
        // argument order, so a provider that fails stops construction at that point.
        return new PurchasedSingleMidiListModel(
                repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    public static Factory<PurchasedSingleMidiListModel> create(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        return new PurchasedSingleMidiListModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
