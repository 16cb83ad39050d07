/*
 * Dagger members injector for VoIPBaseService that keeps six providers, one for each injected
 * field. When injectMembers runs, it takes one value from each provider and assigns it to the
 * matching field of the service. Each static inject method sets one field and can be called on its
 * own by generated components. The constructor and create take the providers in the same parameter
 * order.
 */
package com.syrano.nativechat.ui.service;

import app.chat.ChatCommandSender;

import app.repository.Repository;

import app.util2.AudioServiceController;

import app.webrtc.ContactChatView;

import app.scheduler.SchedulerProvider;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoIPBaseService_MembersInjector implements MembersInjector<VoIPBaseService> {
  /**
   * Like every provider here, it is asked once per injectMembers call.
   */
  private final Provider<Repository> dataSourceProvider;

  private final Provider<ChatCommandSender> messageControllerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ContactChatView> rtcClientProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AudioServiceController> audioHelperProvider;

  /**
   * Only stores the providers, so no dependency is created until injectMembers runs.
   */
  public VoIPBaseService_MembersInjector(Provider<Repository> dataSourceProvider,
      Provider<ChatCommandSender> messageControllerProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<ContactChatView> rtcClientProvider,
      Provider<Gson> gsonProvider, Provider<AudioServiceController> audioHelperProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.messageControllerProvider = messageControllerProvider;
    this.schedulerProvider = schedulerProvider;
    this.rtcClientProvider = rtcClientProvider;
    this.gsonProvider = gsonProvider;
    this.audioHelperProvider = audioHelperProvider;
  }

  public static MembersInjector<VoIPBaseService> create(Provider<Repository> dataSourceProvider,
      Provider<ChatCommandSender> messageControllerProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<ContactChatView> rtcClientProvider,
      Provider<Gson> gsonProvider, Provider<AudioServiceController> audioHelperProvider) {
    return new VoIPBaseService_MembersInjector(dataSourceProvider, messageControllerProvider, schedulerProvider, rtcClientProvider, gsonProvider, audioHelperProvider);
  }

  /**
   * Fields are set in declaration order, with each get() right before its assignment. If a
   * provider throws, every field after it stays unset.
   */
  public void injectMembers(VoIPBaseService instance) {
    injectDataSource(instance, dataSourceProvider.get());
    injectMessageController(instance, messageControllerProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectRtcClient(instance, rtcClientProvider.get());
    injectGson(instance, gsonProvider.get());
    injectAudioHelper(instance, audioHelperProvider.get());
  }

  public static void injectDataSource(VoIPBaseService instance, Repository dataSource) {
    instance.dataSource = dataSource;
  }

  public static void injectMessageController(VoIPBaseService instance,
      ChatCommandSender messageController) {
    instance.messageController = messageController;
  }

  public static void injectSchedulerProvider(VoIPBaseService instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectRtcClient(VoIPBaseService instance, ContactChatView rtcClient) {
    instance.rtcClient = rtcClient;
  }

  public static void injectGson(VoIPBaseService instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * These methods write straight to the fields, so VoIPBaseService must keep them non-private and
   * reachable from this package.
   */
  public static void injectAudioHelper(VoIPBaseService instance, AudioServiceController audioHelper) {
    instance.audioHelper = audioHelper;
  }
}
