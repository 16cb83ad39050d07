package app.injection2;

import android.content.Context;

import com.google.gson.Gson;
import com.syrano.nativechat.SyranoChatApp;
import com.syrano.nativechat.SyranoChatAppInjector;
import com.syrano.nativechat.ui.splash.SplashActivity;
import com.syrano.nativechat.ui.splash.SplashActivity_MembersInjector;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import app.api.LocalApiService;
import app.api.LocalAppUpdateService;
import app.bugreport.BugReportRepository;
import app.bugreport.BugReportSource;
import app.chat.ChatCommandSender;
import app.chat.db.ChatDao;
import app.chat.db.ChatDaoFactory;
import app.chat.db.ChatDatabaseHelperFactory;
import app.locale.LocaleManager;
import app.prefs.AppPreferences;
import app.prefs.AppPreferencesImpl;
import app.repository.CompositeRepository;
import app.repository.CompositeRepositoryFactory;
import app.repository.Repository;
import app.scheduler.SchedulerProvider;
import app.splash.SplashViewModel;
import app.util2.AttachmentDownloader;
import app.util2.AudioServiceController;
import app.util2.CallManagerFactory;
import app.util2.ChatDataObserver;
import app.util2.ChatNotifier;
import app.util2.CountryRepository;
import app.util2.FileUploadManager;
import app.util2.MessageStatusUpdater;
import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import di.internal.DoubleCheck;
import di.internal.InstanceFactory;

/**
 * The application's object graph, written out by hand in the form Dagger generates (the project
 * has no annotation processing): one instance of each app-wide object, built on first use from
 * the AppModule factories, and the injectors of the activities, fragments and services that are
 * bound in {@link #injectorFactories()}.
 */
public final class AppComponentImpl implements AndroidInjector<SyranoChatApp> {
    private final Provider<SyranoChatApp> app;
    private final Provider<Context> context;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<Gson> gson;
    private final Provider<ChatCommandSender> chatCommandSender;
    private final Provider<AppPreferences> preferences;
    private final Provider<CountryRepository> countryRepository;
    private final Provider<ChatDao> chatDao;
    private final Provider<BugReportSource> bugReportSource;
    private final Provider<Repository> repository;
    private final Provider<FileUploadManager> fileUploadManager;
    private final Provider<AttachmentDownloader> attachmentDownloader;
    private final Provider<AudioServiceController> audioServiceController;
    private final Provider<ChatNotifier> chatNotifier;
    private final Provider<LocaleManager> localeManager;
    private final Provider<ChatDataObserver> chatDataObserver;
    private final Provider<MessageStatusUpdater> messageStatusUpdater;
    private final Provider<DispatchingAndroidInjector<Object>> androidInjector;

    private AppComponentImpl(SyranoChatApp instance) {
        AppModule module = new AppModule();
        app = InstanceFactory.of(instance);
        context = single(ContextFactory.create(module, app));
        schedulerProvider = single(NetworkFactory.create(module));
        gson = single(Gson::new);
        chatCommandSender = single(GsonHelperFactory.create(module, gson));
        Provider<String> prefsName = PrefsNameFactory.create(module);
        preferences = single(PresenterFactory.create(module,
                () -> new AppPreferencesImpl(context.get(), prefsName.get())));
        countryRepository = single(() -> new CountryRepository(app.get(), preferences.get(), gson.get()));
        chatDao = single(StoreFactory.create(module,
                ChatDaoFactory.create(single(ChatDatabaseHelperFactory.create(context)))));
        bugReportSource = single(ViewModelFactory.create(module,
                () -> new BugReportRepository(new LocalApiService(context.get()), new LocalAppUpdateService(context.get()))));
        Provider<CompositeRepository> compositeRepository = single(
                CompositeRepositoryFactory.create(chatDao, preferences, bugReportSource, countryRepository));
        repository = single(DataSourceFactory.create(module, compositeRepository));
        fileUploadManager = single(ApiServiceFactory.create(module, schedulerProvider, chatCommandSender));
        attachmentDownloader = single(CallManagerFactory.create(repository, schedulerProvider, fileUploadManager));
        audioServiceController = single(AppHelperFactory.create(module, app));
        chatNotifier = single(ChatManagerFactory.create(module, context, repository, schedulerProvider, gson,
                attachmentDownloader, chatCommandSender, audioServiceController));
        localeManager = single(ChatServiceFactory.create(module, app, repository));
        chatDataObserver = single(ChatRepositoryFactory.create(module, repository, schedulerProvider, chatCommandSender));
        messageStatusUpdater = single(() -> new MessageStatusUpdater(chatCommandSender.get(), schedulerProvider.get()));
        androidInjector = single(() -> DispatchingAndroidInjector_Factory.newInstance(
                injectorFactories(), Collections.emptyMap()));
    }

    private static <T> Provider<T> single(Provider<T> provider) {
        return DoubleCheck.of(provider);
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Makes the graph for the application object (once, from DaggerApplication.onCreate). */
    public static final class Builder {
        public AndroidInjector<SyranoChatApp> inject(SyranoChatApp app) {
            return new AppComponentImpl(app);
        }
    }

    @Override
    public void inject(SyranoChatApp instance) {
        DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjector.get());
        SyranoChatAppInjector.injectNotificationManager(instance, schedulerProvider.get());
        SyranoChatAppInjector.injectChatManager(instance, localeManager.get());
        SyranoChatAppInjector.injectSessionManager(instance, chatNotifier.get());
        SyranoChatAppInjector.injectSettings(instance, repository.get());
        SyranoChatAppInjector.injectContactObserver(instance, chatDataObserver.get());
        SyranoChatAppInjector.injectUserManager(instance, countryRepository.get());
        SyranoChatAppInjector.injectPresenceManager(instance, messageStatusUpdater.get());
    }

    /** The injector of each activity, fragment and service class that asks for injection. */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories() {
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new HashMap<>();
        map.put(SplashActivity.class, () -> (SplashActivityInjector.Builder) activity -> target -> {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(target, androidInjector.get());
            SplashActivity_MembersInjector.injectPresenter(target, new SplashViewModel(
                    app.get(), repository.get(), schedulerProvider.get(), messageStatusUpdater.get()));
        });
        return map;
    }
}
