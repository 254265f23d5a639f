/*
 * Builds AboutMeModel instances for Dagger from three providers: a repository manager, a Gson and
 * the Application. The providers are stored at construction and read only when get runs, so
 * building the factory itself does no work. create is a static shortcut to the constructor with
 * the same three providers.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AboutMeModel_Factory implements Factory<AboutMeModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public AboutMeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AboutMeModel get() {
    // Each call makes a new AboutMeModel, asking the repository manager, Gson and Application
    // providers in that order, left to right.
    return new AboutMeModel(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static Factory<AboutMeModel> create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new AboutMeModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
