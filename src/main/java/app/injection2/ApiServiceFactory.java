/*
 * Builds a FileUploadManager on demand: get pulls a SchedulerProvider and a ChatCommandSender from
 * their providers, then passes them with the module to proxyProvide, which calls
 * AppModule.provideApiService and rejects a null result.
 */
package app.injection2;

import javax.inject.Provider;

import app.chat.ChatCommandSender;
import app.scheduler.SchedulerProvider;
import app.util2.FileUploadManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiServiceFactory implements Factory<FileUploadManager> {
  private final AppModule module;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ChatCommandSender> chatCommandSender;

  public ApiServiceFactory(
      AppModule module,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ChatCommandSender> chatCommandSender) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.chatCommandSender = chatCommandSender;
  }

  @Override
  public FileUploadManager get() {
    // Both providers are asked again on each call, so whether the collaborators are shared depends
    // on those providers; the module constructs a new FileUploadManager every time.
    return proxyProvide(module, schedulerProvider.get(), chatCommandSender.get());
  }

  public static ApiServiceFactory create(
      AppModule module,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ChatCommandSender> chatCommandSender) {
    return new ApiServiceFactory(module, schedulerProvider, chatCommandSender);
  }

  /** Proxies {@link AppModule#provideApiService(SchedulerProvider, ChatCommandSender)}. */
  public static FileUploadManager proxyProvide(AppModule instance, SchedulerProvider schedulerProvider, ChatCommandSender chatCommandSender) {
    // Preconditions.checkNotNull throws NullPointerException if the module method returns null, so
    // a caller of get never receives null.
    return Preconditions.checkNotNull(
        instance.provideApiService(schedulerProvider, chatCommandSender));
  }
}
