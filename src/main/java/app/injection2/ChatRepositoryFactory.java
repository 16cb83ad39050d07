/*
 * Supplies a ChatDataObserver: get resolves a Repository, a SchedulerProvider and a
 * ChatCommandSender from stored providers and passes them to AppModule.provideChatRepository via
 * proxyProvide, which throws NullPointerException on a null result.
 */
package app.injection2;

import javax.inject.Provider;

import app.repository.Repository;
import app.scheduler.SchedulerProvider;
import app.chat.ChatCommandSender;
import app.util2.ChatDataObserver;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatRepositoryFactory implements Factory<ChatDataObserver> {
  private final AppModule module;

  private final Provider<Repository> repository;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ChatCommandSender> chatCommandSender;

  public ChatRepositoryFactory(
      AppModule module,
      Provider<Repository> repository,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ChatCommandSender> chatCommandSender) {
    this.module = module;
    this.repository = repository;
    this.schedulerProvider = schedulerProvider;
    this.chatCommandSender = chatCommandSender;
  }

  @Override
  public ChatDataObserver get() {
    // Each call resolves all three providers again and the module constructs a new
    // ChatDataObserver from them.
    return proxyProvide(
        module, repository.get(), schedulerProvider.get(), chatCommandSender.get());
  }

  /**
   * Static entry point with the same effect as the constructor; it resolves nothing and only
   * stores the providers.
   */
  public static ChatRepositoryFactory create(
      AppModule module,
      Provider<Repository> repository,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ChatCommandSender> chatCommandSender) {
    return new ChatRepositoryFactory(module, repository, schedulerProvider, chatCommandSender);
  }

  /** Proxies {@link AppModule#provideChatRepository(Repository, SchedulerProvider, ChatCommandSender)}. */
  public static ChatDataObserver proxyProvide(
      AppModule instance,
      Repository repository,
      SchedulerProvider schedulerProvider,
      ChatCommandSender chatCommandSender) {
    // The null check lets callers rely on receiving a non-null observer.
    return Preconditions.checkNotNull(
        instance.provideChatRepository(repository, schedulerProvider, chatCommandSender));
  }
}
