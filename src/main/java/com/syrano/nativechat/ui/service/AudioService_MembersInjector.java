package com.syrano.nativechat.ui.service;

import app.repository.Repository;

import scheduler.SchedulerProvider;

import lc.a_2;

/**
 * Writes the repository and scheduler provider straight into AudioService fields, so those fields
 * must stay non-private and in this package.
 */
public final class AudioService_MembersInjector implements a_2<AudioService> {
  private final ld.a_2<Repository> dataSourceProvider;

  private final ld.a_2<SchedulerProvider> schedulerProvider;

  public AudioService_MembersInjector(ld.a_2<Repository> dataSourceProvider,
      ld.a_2<SchedulerProvider> schedulerProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static a_2<AudioService> create(ld.a_2<Repository> dataSourceProvider,
      ld.a_2<SchedulerProvider> schedulerProvider) {
    return new AudioService_MembersInjector(dataSourceProvider, schedulerProvider);
  }

  /**
   * Each provider is queried once per call. Calling this again replaces both fields with whatever
   * the providers return then.
   */
  public void injectMembers(AudioService instance) {
    injectDataSource(instance, dataSourceProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
  }

  public static void injectDataSource(AudioService instance, Repository dataSource) {
    instance.dataSource = dataSource;
  }

  public static void injectSchedulerProvider(AudioService instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }
}
