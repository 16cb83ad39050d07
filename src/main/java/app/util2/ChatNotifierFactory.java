package app.util2;

import app.repository.Repository;

import cc.SchedulerProvider;

import di.internal.Factory;

public final class ChatNotifierFactory implements Factory<StartupController> {
  private final ld.a_2<Repository> sessionProvider;

  private final ld.a_2<SchedulerProvider> schedulerProvider;

  private final ld.a_2<ChatNotifier> handlerProvider;

  public ChatNotifierFactory(ld.a_2<Repository> sessionProvider,
      ld.a_2<SchedulerProvider> schedulerProvider, ld.a_2<ChatNotifier> handlerProvider) {
    this.sessionProvider = sessionProvider;
    this.schedulerProvider = schedulerProvider;
    this.handlerProvider = handlerProvider;
  }

  public static ChatNotifierFactory create(ld.a_2<Repository> sessionProvider,
      ld.a_2<SchedulerProvider> schedulerProvider, ld.a_2<ChatNotifier> handlerProvider) {
    return new ChatNotifierFactory(sessionProvider, schedulerProvider, handlerProvider);
  }

  public static StartupController newInstance(Repository session,
      SchedulerProvider schedulerProvider, ChatNotifier handler) {
    return new StartupController(session, schedulerProvider, handler);
  }

  @Override
  public StartupController get() {
    return newInstance(sessionProvider.get(), schedulerProvider.get(), handlerProvider.get());
  }
}
