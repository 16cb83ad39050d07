/*
 * Produces a ChatNotifier from seven collaborators: each get call fetches a Context, Repository,
 * SchedulerProvider, Gson, AttachmentDownloader, ChatCommandSender and AudioServiceController from
 * their providers and forwards them with the module to proxyProvide. proxyProvide calls
 * AppModule.provideChatManager and throws NullPointerException if it returns null. create and the
 * constructor only store the providers, so nothing is resolved until get runs.
 */
package app.injection2;

import javax.inject.Provider;

import android.content.Context;

import com.google.gson.Gson;

import app.chat.ChatCommandSender;
import app.repository.Repository;
import app.scheduler.SchedulerProvider;
import app.util2.AttachmentDownloader;
import app.util2.AudioServiceController;
import app.util2.ChatNotifier;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatManagerFactory implements Factory<ChatNotifier> {
  /**
   * The module supplies the construction rule; it is kept so that each get can call it again.
   */
  private final AppModule module;

  private final Provider<Context> context;

  private final Provider<Repository> repository;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<Gson> gson;

  private final Provider<AttachmentDownloader> attachmentDownloader;

  private final Provider<ChatCommandSender> chatCommandSender;

  private final Provider<AudioServiceController> audioServiceController;

  public ChatManagerFactory(
      AppModule module,
      Provider<Context> context,
      Provider<Repository> repository,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<Gson> gson,
      Provider<AttachmentDownloader> attachmentDownloader,
      Provider<ChatCommandSender> chatCommandSender,
      Provider<AudioServiceController> audioServiceController) {
    this.module = module;
    this.context = context;
    this.repository = repository;
    this.schedulerProvider = schedulerProvider;
    this.gson = gson;
    this.attachmentDownloader = attachmentDownloader;
    this.chatCommandSender = chatCommandSender;
    this.audioServiceController = audioServiceController;
  }

  @Override
  public ChatNotifier get() {
    // Providers are queried in parameter order, and if any of them throws, no ChatNotifier is
    // built; the module builds a new one on each successful call.
    return proxyProvide(
        module,
        context.get(),
        repository.get(),
        schedulerProvider.get(),
        gson.get(),
        attachmentDownloader.get(),
        chatCommandSender.get(),
        audioServiceController.get());
  }

  public static ChatManagerFactory create(
      AppModule module,
      Provider<Context> context,
      Provider<Repository> repository,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<Gson> gson,
      Provider<AttachmentDownloader> attachmentDownloader,
      Provider<ChatCommandSender> chatCommandSender,
      Provider<AudioServiceController> audioServiceController) {
    // Storing providers rather than instances means each dependency can be created later, or anew
    // per get, depending on how its provider behaves.
    return new ChatManagerFactory(
        module,
        context,
        repository,
        schedulerProvider,
        gson,
        attachmentDownloader,
        chatCommandSender,
        audioServiceController);
  }

  /** Proxies {@link AppModule#provideChatManager(Context, Repository, SchedulerProvider, Gson, AttachmentDownloader, ChatCommandSender, AudioServiceController)}. */
  public static ChatNotifier proxyProvide(
      AppModule instance,
      Context context,
      Repository repository,
      SchedulerProvider schedulerProvider,
      Gson gson,
      AttachmentDownloader attachmentDownloader,
      ChatCommandSender chatCommandSender,
      AudioServiceController audioServiceController) {
    return Preconditions.checkNotNull(
        instance.provideChatManager(
            context,
            repository,
            schedulerProvider,
            gson,
            attachmentDownloader,
            chatCommandSender,
            audioServiceController));
  }
}
