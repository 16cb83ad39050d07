/*
 * Dagger members injector that fills an AudioService's dataSource and schedulerProvider fields. On
 * each injectMembers call it takes one value from each stored provider and assigns it through the
 * matching static inject method. Generated components can also call those static methods on their
 * own to set a single field.
 */
package com.syrano.nativechat.ui.service;

import app.repository.Repository;

import app.scheduler.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioService_MembersInjector implements MembersInjector<AudioService> {
  private final Provider<Repository> dataSourceProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public AudioService_MembersInjector(Provider<Repository> dataSourceProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static MembersInjector<AudioService> create(Provider<Repository> dataSourceProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new AudioService_MembersInjector(dataSourceProvider, schedulerProvider);
  }

  public void injectMembers(AudioService instance) {
    // Each get() runs just before its assignment, so if the first provider throws,
    // schedulerProvider is left unset.
    injectDataSource(instance, dataSourceProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
  }

  public static void injectDataSource(AudioService instance, Repository dataSource) {
    // The assignment writes straight to the field, so AudioService must keep dataSource
    // non-private and visible to this package.
    instance.dataSource = dataSource;
  }

  public static void injectSchedulerProvider(AudioService instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }
}
