/*
 * Holds the construction rules for application-wide objects; each method either builds a new
 * instance from the collaborators passed in or returns its argument as a wider interface type. The
 * factory classes in this package call these methods through proxyProvide, so every argument
 * arrives already resolved. Several outputs have types that appear as inputs elsewhere:
 * provideGsonHelper's ChatCommandSender, provideNetwork's SchedulerProvider and provideAppHelper's
 * AudioServiceController are parameters of provideApiService, provideChatRepository and
 * provideChatManager.
 */
package app.injection2;

import android.content.Context;

import com.google.gson.Gson;
import com.syrano.nativechat.SyranoChatApp;

import app.bugreport.BugReportRepository;
import app.bugreport.BugReportSource;
import app.chat.ChatCommandSender;
import app.chat.db.ChatDao;
import app.chat.db.ChatQueries;
import app.locale.LocaleManager;
import app.prefs.AppPreferences;
import app.prefs.AppPreferencesImpl;
import app.repository.CompositeRepository;
import app.repository.Repository;
import app.scheduler.DefaultSchedulerProvider;
import app.scheduler.SchedulerProvider;
import app.util2.AttachmentDownloader;
import app.util2.AudioServiceController;
import app.util2.ChatDataObserver;
import app.util2.ChatNotifier;
import app.util2.FileUploadManager;
import app.util2.VoIPPermissions;

/**
 * Creates and binds the application-wide dependencies.
 */
public class AppModule {

    FileUploadManager provideApiService(SchedulerProvider schedulerProvider, ChatCommandSender chatCommandSender) {
        return new FileUploadManager( schedulerProvider , chatCommandSender);
    }

    AudioServiceController provideAppHelper(SyranoChatApp app) {
        return new AudioServiceController(app);
    }

    ChatDataObserver provideChatRepository(Repository repository, SchedulerProvider schedulerProvider, ChatCommandSender chatCommandSender) {
        return new ChatDataObserver(repository, schedulerProvider , chatCommandSender);
    }

    LocaleManager provideChatService(SyranoChatApp app, Repository repository) {
        return new LocaleManager(app, repository);
    }

    ChatCommandSender provideGsonHelper(Gson gson) {
        return new ChatCommandSender(gson);
    }

    ChatNotifier provideChatManager(Context context, Repository repository, SchedulerProvider schedulerProvider, Gson gson, AttachmentDownloader attachmentDownloader, ChatCommandSender chatCommandSender, AudioServiceController audioServiceController) {
        return new ChatNotifier(context, repository, schedulerProvider, gson, attachmentDownloader, chatCommandSender , audioServiceController);
    }

    SchedulerProvider provideNetwork() {
        return new DefaultSchedulerProvider();
    }

    VoIPPermissions provideHelper() {
        return new VoIPPermissions();
    }

    /**
     * The application object itself is returned as the Context, so code asking for a Context
     * through this method gets the app-wide instance rather than an activity.
     */
    Context provideContext(SyranoChatApp app) {
        return app;
    }

    /**
     * Binding methods like this one return the argument unchanged; they only let a
     * CompositeRepository be requested as a Repository.
     */
    Repository bindDataSource(CompositeRepository repository) {
        return repository;
    }

    ChatDao bindStore(ChatQueries controller) {
        return controller;
    }

    /**
     * Returns a fixed constant; PrefsNameFactory exposes it as a plain String dependency.
     */
    String providePrefsName() {
        return "syrano_prefs";
    }

    AppPreferences bindPresenter(AppPreferencesImpl helper) {
        return helper;
    }

    BugReportSource bindViewModel(BugReportRepository repository) {
        return repository;
    }
}
