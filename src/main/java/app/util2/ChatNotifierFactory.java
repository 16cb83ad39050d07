/*
 * Builds StartupController instances for Dagger from providers of a Repository, a
 * SchedulerProvider and a ChatNotifier. get() takes one value from each provider per call and
 * passes them to newInstance, which calls the constructor.
 */
package app.util2;

import app.repository.Repository;

import app.scheduler.SchedulerProvider;

import dagger.internal.Factory;

public final class ChatNotifierFactory implements Factory<StartupController> {
  private final javax.inject.Provider<Repository> sessionProvider;

  private final javax.inject.Provider<SchedulerProvider> schedulerProvider;

  private final javax.inject.Provider<ChatNotifier> handlerProvider;

  public ChatNotifierFactory(javax.inject.Provider<Repository> sessionProvider,
      javax.inject.Provider<SchedulerProvider> schedulerProvider, javax.inject.Provider<ChatNotifier> handlerProvider) {
    this.sessionProvider = sessionProvider;
    this.schedulerProvider = schedulerProvider;
    this.handlerProvider = handlerProvider;
  }

  public static ChatNotifierFactory create(javax.inject.Provider<Repository> sessionProvider,
      javax.inject.Provider<SchedulerProvider> schedulerProvider, javax.inject.Provider<ChatNotifier> handlerProvider) {
    return new ChatNotifierFactory(sessionProvider, schedulerProvider, handlerProvider);
  }

  /**
   * Static so generated components can build a StartupController from values they already hold,
   * without a factory object.
   */
  public static StartupController newInstance(Repository session,
      SchedulerProvider schedulerProvider, ChatNotifier handler) {
    return new StartupController(session, schedulerProvider, handler);
  }

  /**
   * Each call asks all three providers, so whether the ChatNotifier is shared depends on how its
   * provider is scoped.
   */
  @Override
  public StartupController get() {
    return newInstance(sessionProvider.get(), schedulerProvider.get(), handlerProvider.get());
  }
}
