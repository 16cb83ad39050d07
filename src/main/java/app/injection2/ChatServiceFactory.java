/*
 * Builds a LocaleManager from the application and a Repository: get resolves both providers and
 * passes them with the module to proxyProvide, which calls AppModule.provideChatService and throws
 * NullPointerException if that returns null.
 */
package app.injection2;

import javax.inject.Provider;

import com.syrano.nativechat.SyranoChatApp;

import app.locale.LocaleManager;
import app.repository.Repository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatServiceFactory implements Factory<LocaleManager> {
  private final AppModule module;

  private final Provider<SyranoChatApp> app;

  private final Provider<Repository> repository;

  public ChatServiceFactory(
      AppModule module,
      Provider<SyranoChatApp> app,
      Provider<Repository> repository) {
    this.module = module;
    this.app = app;
    this.repository = repository;
  }

  @Override
  public LocaleManager get() {
    // The app is resolved before the repository, matching provideChatService's parameter order;
    // the module builds a new LocaleManager each time.
    return proxyProvide(module, app.get(), repository.get());
  }

  public static ChatServiceFactory create(
      AppModule module,
      Provider<SyranoChatApp> app,
      Provider<Repository> repository) {
    return new ChatServiceFactory(module, app, repository);
  }

  /** Proxies {@link AppModule#provideChatService(SyranoChatApp, Repository)}. */
  public static LocaleManager proxyProvide(AppModule instance, SyranoChatApp app, Repository repository) {
    return Preconditions.checkNotNull(instance.provideChatService(app, repository));
  }
}
