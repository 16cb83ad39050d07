/*
 * Builds and holds the application's object graph. The constructor wires one lazily created,
 * memoized provider for each app-wide object, and nothing is constructed until some get() call
 * needs it. inject(SyranoChatApp) pulls a first set of these objects and hands them to the
 * application. The Android injector is built on first use from injectorFactories(), which maps
 * each activity, fragment and service class to an injector. Each injector takes shared objects
 * through the same provider fields and constructs a fresh view model per injection, so all targets
 * in one graph share one Repository, SchedulerProvider, Gson and the rest.
 */
package app.injection2;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrano.nativechat.api.deserializer.DateDeserializer;
import com.syrano.nativechat.SyranoChatApp;
import com.syrano.nativechat.SyranoChatAppInjector;
import com.syrano.nativechat.ui.login.LoginActivity;
import com.syrano.nativechat.ui.main.MainActivity;
import com.syrano.nativechat.ui.passcode.PasscodeActivity;
import com.syrano.nativechat.ui.service.AudioService;
import com.syrano.nativechat.ui.service.AudioService_MembersInjector;
import com.syrano.nativechat.ui.service.VoIPBaseService_MembersInjector;
import com.syrano.nativechat.ui.service.VoIPService;
import com.syrano.nativechat.ui.splash.SplashActivity;
import com.syrano.nativechat.ui.tutorial.WalkThroughActivity;
import com.syrano.nativechat.ui.voip.VoIPActivity;
import com.syrano.nativechat.ui.voip.VoIPPermissionActivity;
import com.syrano.nativechat.ui.splash.SplashActivity_MembersInjector;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.inject.Provider;

import org.joda.time.DateTime;

import app.api.ApiClient;
import app.bugreport.BugReportRepository;
import app.bugreport.BugReportSource;
import app.chat.ChatCommandSender;
import app.chat.db.ChatDao;
import app.chat.db.ChatDaoFactory;
import app.chat.db.ChatDatabaseHelperFactory;
import app.locale.LocaleManager;
import app.prefs.AppPreferences;
import app.repository.AppSettingsFactory;
import app.util2.AppUpdateController;
import app.util2.SessionHandlerFactory;
import app.util2.VoIPPermissions;
import app.webrtc.ContactChatView;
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
import dagger.android.support.DaggerFragment;
import dagger.android.support.DaggerFragment_MembersInjector;
import walkthrough.WalkThroughFragment;
import walkthrough.WalkThroughViewModel;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

/**
 * The application's object graph, written out by hand in the form Dagger generates (the project
 * has no annotation processing): one instance of each app-wide object, built on first use from
 * the AppModule factories, and the injectors of the activities, fragments and services that are
 * bound in {@link #injectorFactories()}.
 */
public final class AppComponentImpl implements AndroidInjector<SyranoChatApp> {
    /**
     * The single AppModule passed to every factory below that takes a module.
     */
    private final AppModule module;
    /**
     * Wraps the instance given to the Builder, so get() returns that same object each time and
     * needs no single().
     */
    private final Provider<SyranoChatApp> application;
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
    private final Provider<AppUpdateController> appUpdateController;
    /**
     * The dispatcher handed to the application and to most activity and fragment targets; it is
     * the only provider whose creation reads the class map.
     */
    private final Provider<DispatchingAndroidInjector<Object>> androidInjector;

    /**
     * Assignment order matters. Factories such as GsonHelperFactory.create(module, gson) receive
     * the provider object itself, so each field passed in must already be assigned, and a lambda
     * may name only fields assigned above it. Nothing is built here, because every single() defers
     * work to the first get().
     */
    private AppComponentImpl(SyranoChatApp instance) {
        module = new AppModule();
        application = InstanceFactory.create(instance);
        // For example, the first context.get() asks ContextFactory, which reads application.get();
        // every later call returns the cached Context.
        context = single(ContextFactory.create(module, application));
        schedulerProvider = single(NetworkFactory.create(module));
        // DateDeserializer is registered for Joda DateTime, so any DateTime field parsed with this
        // Gson goes through it; every consumer below gets this one instance.
        gson = single(() -> new GsonBuilder().registerTypeAdapter(DateTime.class, new DateDeserializer()).create());
        chatCommandSender = single(GsonHelperFactory.create(module, gson));
        // This provider is not memoized, but it is read only inside the preferences lambda, which
        // runs at most once under single().
        Provider<String> prefsName = PrefsNameFactory.create(module);
        // PresenterFactory receives a lambda, not a field, so AppPreferencesImpl is built only
        // when that factory asks for it, from the cached Context and the name above.
        preferences = single(PresenterFactory.create(module,
                () -> new AppPreferencesImpl(context.get(), prefsName.get())));
        // Reads application, preferences and gson, all assigned above, and builds one
        // CountryRepository for the whole graph.
        countryRepository = single(() -> new CountryRepository(application.get(), preferences.get(), gson.get()));
        // Caching happens at two levels. The database helper has its own single(), the DAO made by
        // ChatDaoFactory has none, and the StoreFactory result is cached by the outer single().
        chatDao = single(StoreFactory.create(module,
                ChatDaoFactory.create(single(ChatDatabaseHelperFactory.create(context)))));
        // ViewModelFactory receives a lambda, so the ApiClient inside it is created only when the
        // bug report source is first needed.
        bugReportSource = single(ViewModelFactory.create(module,
                () -> {
                    // One ApiClient is passed as both constructor arguments, so both roles share
                    // one client and its state.
                    ApiClient client = new ApiClient(context.get(), gson.get());
                    return new BugReportRepository(client, client);
                }));
        // This is a local variable because only repository reads it. CompositeRepositoryFactory is
        // handed the four providers and decides when their objects are fetched.
        Provider<CompositeRepository> compositeRepository = single(
                CompositeRepositoryFactory.create(chatDao, preferences, bugReportSource, countryRepository));
        // The Repository that every view model and most factories below receive; it is reachable
        // only through compositeRepository.
        repository = single(DataSourceFactory.create(module, compositeRepository));
        fileUploadManager = single(ApiServiceFactory.create(module, schedulerProvider, chatCommandSender));
        // CallManagerFactory takes no module; it needs repository and fileUploadManager, so both
        // must be assigned before this line.
        attachmentDownloader = single(CallManagerFactory.create(repository, schedulerProvider, fileUploadManager));
        audioServiceController = single(AppHelperFactory.create(module, application));
        // This object depends on seven providers besides the module, so all seven must already be
        // assigned above this line.
        chatNotifier = single(ChatManagerFactory.create(module, context, repository, schedulerProvider, gson,
                attachmentDownloader, chatCommandSender, audioServiceController));
        localeManager = single(ChatServiceFactory.create(module, application, repository));
        chatDataObserver = single(ChatRepositoryFactory.create(module, repository, schedulerProvider, chatCommandSender));
        // A plain lambda that reads both fields when first called; the result is the same instance
        // the application and SplashViewModel receive.
        messageStatusUpdater = single(() -> new MessageStatusUpdater(chatCommandSender.get(), schedulerProvider.get()));
        // Every activity injector that calls setAppUpdateManager gets this one instance.
        appUpdateController = single(SessionHandlerFactory.create(repository, schedulerProvider));
        // injectorFactories() runs only on the first get(), so the class map is built once per
        // graph; the empty map is the string-keyed map. The injectors call androidInjector.get()
        // later, at injection time, after this provider has finished, so the self-reference does
        // not form a cycle.
        androidInjector = single(() -> DispatchingAndroidInjector_Factory.newInstance(
                injectorFactories(), Collections.emptyMap()));
    }

    /** A fragment's injector: the app's Android injector, then what the fragment is handed. */
    private <T extends DaggerFragment> Provider<AndroidInjector.Factory<?>> fragment(Consumer<T> hand) {
        // Each get() returns a new factory. That factory ignores the fragment passed to it and
        // returns an injector that works on the target. T must be the class named by the map key,
        // or the call to hand fails with a ClassCastException.
        return () -> (AndroidInjector.Factory<T>) fragment -> target -> {
            // This runs before hand, so the fragment already holds the dispatcher when its view
            // model is set.
            DaggerFragment_MembersInjector.injectAndroidInjector(target, androidInjector.get());
            hand.accept(target);
        };
    }

    /**
     * Dagger's DoubleCheck runs the wrapped provider at most once, under a lock; every later get()
     * returns the cached result.
     */
    private static <T> Provider<T> single(Provider<T> provider) {
        return DoubleCheck.provider(provider);
    }

    /**
     * Each Builder().inject call builds a whole new graph with its own singletons. The returned
     * injector's inject(app) must still be called for the application to receive them.
     */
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
        // The dispatcher goes in first. Each following call forces one singleton into existence
        // and passes it to the setter named beside it.
        DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjector.get());
        SyranoChatAppInjector.injectNotificationManager(instance, schedulerProvider.get());
        SyranoChatAppInjector.injectChatManager(instance, localeManager.get());
        SyranoChatAppInjector.injectSessionManager(instance, chatNotifier.get());
        // After this call the Repository exists, as do its composite parts as far as
        // CompositeRepositoryFactory fetched them.
        SyranoChatAppInjector.injectSettings(instance, repository.get());
        SyranoChatAppInjector.injectContactObserver(instance, chatDataObserver.get());
        SyranoChatAppInjector.injectUserManager(instance, countryRepository.get());
        SyranoChatAppInjector.injectPresenceManager(instance, messageStatusUpdater.get());
    }

    /** The injector of each activity, fragment and service class that asks for injection. */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories() {
        // Entries are keyed by exact class, and a second put for the same class replaces the
        // first. Each value's get() makes a new factory whose injector builds new view models
        // while taking shared objects from the singleton fields.
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new HashMap<>();
        // Activity injectors keep this order: the Android injector first, then the view model,
        // then the update controller where one is set.
        map.put(SplashActivity.class, () -> (SplashActivityInjector.Builder) activity -> target -> {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(target, androidInjector.get());
            SplashActivity_MembersInjector.injectPresenter(target, new SplashViewModel(
                    application.get(), repository.get(), schedulerProvider.get(), messageStatusUpdater.get()));
        });
        // The activity and WalkThroughFragment each get a separate WalkThroughViewModel built from
        // the same three shared objects.
        map.put(WalkThroughActivity.class, () -> (WalkThroughActivityInjector.Builder) activity -> target -> {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(target, androidInjector.get());
            target.setViewModel(new WalkThroughViewModel(application.get(), repository.get(), schedulerProvider.get()));
            target.setAppUpdateManager(appUpdateController.get());
        });
        map.put(WalkThroughFragment.class, fragment((WalkThroughFragment target) ->
                target.setViewModel(new WalkThroughViewModel(application.get(), repository.get(), schedulerProvider.get()))));
        // Created once per map but not wrapped in single(), so each get() returns whatever
        // HelperFactory returns. The VoIP activities and the three fragments that call
        // setVoIPHelper all read it.
        Provider<VoIPPermissions> voIPPermissions = HelperFactory.create(module);
        // Hands over to app.autohide.VoIPActivityInjector, built per target from a provider given
        // by app.autohide.PresenterFactory and the permissions provider. No Android injector is
        // set here.
        map.put(VoIPActivity.class, () -> (VoIPActivityInjector.Builder) activity -> target ->
                new app.autohide.VoIPActivityInjector(
                        app.autohide.PresenterFactory.create(AppSettingsFactory.getInstance()), voIPPermissions)
                        .injectMembers(target));
        // Uses the same permissions provider as VoIPActivity.
        map.put(VoIPPermissionActivity.class, () -> (VoIPPermissionActivityInjector.Builder) activity -> target ->
                new app.autohide.VoIPPermissionActivityInjector(voIPPermissions).injectMembers(target));
        // Services receive member injectors created from the provider fields themselves, so the
        // objects are fetched inside injectMembers.
        map.put(AudioService.class, () -> (AudioServiceInjector.Builder) service -> target ->
                AudioService_MembersInjector.create(repository, schedulerProvider).injectMembers(target));
        // The ContactChatView provider is a plain lambda, so each get() makes a new view around
        // the shared command sender.
        map.put(VoIPService.class, () -> (VoIPServiceInjector.Builder) service -> target ->
                VoIPBaseService_MembersInjector.create(repository, chatCommandSender, schedulerProvider,
                        () -> new ContactChatView(chatCommandSender.get()), gson, audioServiceController)
                        .injectMembers(target));
        // login:
        map.put(LoginActivity.class, () -> (LoginActivityInjector.Builder) activity -> target -> {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(target, androidInjector.get());
            // Both this activity and TermsOfServiceFragment use ContextViewModel, but each
            // injection creates its own instance.
            target.setViewModel(new app.terms.ContextViewModel(application.get(), repository.get(), schedulerProvider.get()));
            target.setAppUpdateManager(appUpdateController.get());
        });
        // This fragment uses app.login.PhoneVerificationViewModel, a different class from the one
        // the verification fragment below uses; both receive the same four objects.
        map.put(app.login.PhoneLoginFragment.class, fragment((app.login.PhoneLoginFragment target) ->
                target.setViewModel(new app.login.PhoneVerificationViewModel(application.get(), repository.get(), schedulerProvider.get(), chatCommandSender.get()))));
        map.put(app.phoneverify.PhoneVerificationFragment.class, fragment((app.phoneverify.PhoneVerificationFragment target) ->
                target.setViewModel(new app.phoneverify.PhoneVerificationViewModel(application.get(), repository.get(), schedulerProvider.get(), chatCommandSender.get()))));
        map.put(app.country.CountryListFragment.class, fragment((app.country.CountryListFragment target) ->
                target.setViewModel(new app.country.CountryListViewModel(application.get(), repository.get(), schedulerProvider.get()))));
        map.put(app.profile.CreateProfileFragment.class, fragment((app.profile.CreateProfileFragment target) ->
                target.setViewModel(new app.profile.CreateProfileViewModel(application.get(), repository.get(), schedulerProvider.get(), chatCommandSender.get()))));
        // Written out by hand in the same shape that fragment() produces: the Android injector
        // first, then the view model.
        map.put(app.terms.TermsOfServiceFragment.class, () -> (app.terms.TermsOfServiceFragmentInjector.Builder) fragment -> target -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(target, androidInjector.get());
            target.setViewModel(new app.terms.ContextViewModel(application.get(), repository.get(), schedulerProvider.get()));
        });
        // PrivacyPolicyViewModel takes nothing from the graph.
        map.put(privacy.PrivacyPolicyFragment.class, fragment((privacy.PrivacyPolicyFragment target) ->
                target.setViewModel(new privacy.PrivacyPolicyViewModel())));
        // main:
        map.put(MainActivity.class, () -> (MainActivityInjector.Builder) activity -> target -> {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(target, androidInjector.get());
            // A new StartupController is built for each injection from the shared repository,
            // scheduler provider and chatNotifier; SettingsFragment builds another of its own.
            target.setViewModel(new notifications.NotificationViewModel(application.get(), repository.get(),
                    schedulerProvider.get(), new app.util2.StartupController(repository.get(), schedulerProvider.get(), chatNotifier.get())));
            target.setAppUpdateManager(appUpdateController.get());
        });
        map.put(app.chat3.ConversationListFragment.class, fragment((app.chat3.ConversationListFragment target) ->
                target.setViewModel(new app.chat3.ConversationViewModel(application.get(), repository.get(), schedulerProvider.get(),
                        chatCommandSender.get(), gson.get(), audioServiceController.get()))));
        // Unlike fragment(), this injector sets only the view model and hands the sheet no Android
        // injector. HelpBottomSheet, AttachBottomSheetFragment and PhotoPickerFragment follow the
        // same pattern.
        map.put(app.galtavo.GaltaVoSheet.class, () -> (ModuleInjector.Builder) fragment -> target ->
                target.setViewModel(new app.galtavo.GaltaVoViewModel(application.get(), repository.get(), schedulerProvider.get(),
                        chatCommandSender.get())));
        map.put(search.SearchFragment.class, () -> (SyncAdapterInjector.Builder) fragment -> target -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(target, androidInjector.get());
            target.setViewModel(new search.SearchViewModel(application.get(), repository.get(), schedulerProvider.get()));
        });
        map.put(calllog.CallHistoryFragment.class, fragment((calllog.CallHistoryFragment target) -> {
            target.setViewModel(new calllog.CallHistoryViewModel(application.get(), repository.get(), schedulerProvider.get(),
                    chatCommandSender.get()));
            // The view model is set first, then the helper taken from voIPPermissions.
            target.setVoIPHelper(voIPPermissions.get());
        }));
        map.put(help.HelpBottomSheet.class, () -> (WorkerInjector.Builder) fragment -> target ->
                target.setViewModel(new help.HelpViewModel(application.get(), repository.get(), schedulerProvider.get())));
        map.put(feature.bugreport.BugReportFragment.class, () -> (ServiceInjector.Builder) fragment -> target -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(target, androidInjector.get());
            target.setViewModel(new feature.bugreport.BugReportViewModel(application.get(), repository.get(), schedulerProvider.get()));
        });
        map.put(app.conversation.SelectChatFragment.class, () -> (ActivityInjector.Builder) fragment -> target -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(target, androidInjector.get());
            target.setViewModel(new app.conversation.SelectChatViewModel(application.get(), repository.get(), schedulerProvider.get()));
        });
        // chat:
        map.put(com.syrano.nativechat.ui.chat.ChatActivity.class, () -> (ChatActivityInjector.Builder) activity -> target -> {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(target, androidInjector.get());
            // ChatViewModel takes the most shared objects of any view model here (eight),
            // including chatNotifier and fileUploadManager.
            target.setViewModel(new chat2.ChatViewModel(application.get(), repository.get(), schedulerProvider.get(),
                    chatCommandSender.get(), gson.get(), audioServiceController.get(), chatNotifier.get(), fileUploadManager.get()));
            target.setAppUpdateManager(appUpdateController.get());
        });
        // chat-media:
        map.put(com.syrano.nativechat.ui.forward.ForwardActivity.class, () -> (ForwardActivityInjector.Builder) activity -> target -> {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(target, androidInjector.get());
            target.setViewModel(new app.forward.ForwardViewModel(application.get(), repository.get(), schedulerProvider.get()));
            target.setAppUpdateManager(appUpdateController.get());
        });
        // the forward screens share their activity's ForwardViewModel
        map.put(app.forward.ForwardFragment.class, () -> (ProviderInjector.Builder) fragment -> target -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(target, androidInjector.get());
            // requireActivity() throws IllegalStateException while the fragment is unattached. The
            // cast throws ClassCastException under any host other than ForwardActivity. The
            // fragment then holds the very object the activity returns, not a new view model.
            target.setViewModel(((com.syrano.nativechat.ui.forward.ForwardActivity) target.requireActivity()).getViewModel());
        });
        // Shares the activity's view model in the same way, and fragment() also sets the Android
        // injector.
        map.put(app.forward2.ForwardContactFragment.class, fragment((app.forward2.ForwardContactFragment target) ->
                target.setViewModel(((com.syrano.nativechat.ui.forward.ForwardActivity) target.requireActivity()).getViewModel())));
        map.put(app.forward3.ForwardConversationFragment.class, fragment((app.forward3.ForwardConversationFragment target) ->
                target.setViewModel(((com.syrano.nativechat.ui.forward.ForwardActivity) target.requireActivity()).getViewModel())));
        map.put(com.syrano.nativechat.ui.photoviewer.PhotoViewerActivity.class, () -> (PhotoViewerActivityInjector.Builder) activity -> target -> {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(target, androidInjector.get());
            target.setViewModel(new app.chat.media.ChatMediaViewModel(
                    application.get(), repository.get(), schedulerProvider.get(), chatCommandSender.get()));
            target.setAppUpdateManager(appUpdateController.get());
        });
        map.put(com.syrano.nativechat.ui.sharecontact.ShareContactActivity.class, () -> (ShareContactActivityInjector.Builder) activity -> target -> {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(target, androidInjector.get());
            target.setViewModel(new app.share.ShareContactViewModel(application.get(), repository.get(), schedulerProvider.get()));
            target.setAppUpdateManager(appUpdateController.get());
        });
        map.put(app.colorpicker.SendImageFragment.class, () -> (FragmentInjector2.Builder) fragment -> target -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(target, androidInjector.get());
            target.setViewModel(new app.colorpicker.ImageSaveViewModel(application.get(), repository.get(), schedulerProvider.get()));
        });
        // The audio view model gets the same audioServiceController that the application's chat
        // objects use.
        map.put(media.MediaPlayerFragment.class, fragment((media.MediaPlayerFragment target) ->
                target.setViewModel(new media.AudioViewModel(
                        application.get(), repository.get(), schedulerProvider.get(), audioServiceController.get()))));
        map.put(attach.AttachBottomSheetFragment.class, () -> (FragmentInjector.Builder) fragment -> target ->
                target.setViewModel(new attach.AttachViewModel(application.get(), repository.get(), schedulerProvider.get())));
        // contacts:
        map.put(com.syrano.nativechat.ui.contact.ContactActivity.class, () -> (ContactActivityInjector.Builder) activity -> target -> {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(target, androidInjector.get());
            target.setViewModel(new app.gallery.GalleryViewModel(application.get(), repository.get(), schedulerProvider.get()));
            target.setAppUpdateManager(appUpdateController.get());
        });
        map.put(com.syrano.nativechat.ui.profile.ProfileActivity.class, () -> (ProfileActivityInjector.Builder) activity -> target -> {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(target, androidInjector.get());
            target.setViewModel(new app.viewmodel.ObjectViewModel(application.get(), repository.get(), schedulerProvider.get()));
            target.setAppUpdateManager(appUpdateController.get());
        });
        map.put(com.syrano.nativechat.ui.blocked.BlockedUserActivity.class, () -> (BlockedUserActivityInjector.Builder) activity -> target -> {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(target, androidInjector.get());
            target.setViewModel(new app.share.ShareViewModel(application.get(), repository.get(), schedulerProvider.get()));
            target.setAppUpdateManager(appUpdateController.get());
        });
        map.put(app.contacts.ContactsFragment.class, fragment((app.contacts.ContactsFragment target) ->
                target.setViewModel(new app.contacts.ContactListViewModel(application.get(), repository.get(), schedulerProvider.get(), gson.get(), chatCommandSender.get()))));
        map.put(app.contact.AddContactFragment.class, fragment((app.contact.AddContactFragment target) ->
                target.setViewModel(new app.contact.AddContactViewModel(application.get(), repository.get(), schedulerProvider.get(), chatCommandSender.get()))));
        map.put(app.invite.InviteContactFragment.class, fragment((app.invite.InviteContactFragment target) ->
                target.setViewModel(new app.invite.InviteContactViewModel(application.get(), repository.get(), schedulerProvider.get(), chatCommandSender.get()))));
        // CreateGroupFragment uses app.contacts2.ContactsViewModel; the final step below uses
        // CreateGroupViewModel.
        map.put(app.creategroup.CreateGroupFragment.class, fragment((app.creategroup.CreateGroupFragment target) ->
                target.setViewModel(new app.contacts2.ContactsViewModel(application.get(), repository.get(), schedulerProvider.get()))));
        map.put(app.creategroup.CreateGroupFinalFragment.class, fragment((app.creategroup.CreateGroupFinalFragment target) ->
                target.setViewModel(new app.creategroup.CreateGroupViewModel(application.get(), repository.get(), schedulerProvider.get(), chatCommandSender.get()))));
        map.put(app.chat.contact.ContactProfileFragment.class, fragment((app.chat.contact.ContactProfileFragment target) -> {
            target.setViewModel(new app.chat.contact.ContactChatViewModel(application.get(), repository.get(), schedulerProvider.get(), chatCommandSender.get(), gson.get()));
            target.setVoIPHelper(voIPPermissions.get());
        }));
        map.put(groupmembers.MemberRemovalFragment.class, fragment((groupmembers.MemberRemovalFragment target) ->
                target.setViewModel(new app.injection.ContactDetailViewModel(application.get(), repository.get(), schedulerProvider.get(), chatCommandSender.get()))));
        map.put(app.groupprofile.GroupProfileFragment.class, fragment((app.groupprofile.GroupProfileFragment target) ->
                target.setViewModel(new app.groupprofile.GroupProfileViewModel(application.get(), repository.get(), schedulerProvider.get(), chatCommandSender.get(), gson.get()))));
        map.put(app.selectcontact.SelectContactFragment.class, fragment((app.selectcontact.SelectContactFragment target) -> {
            target.setViewModel(new app.selectcontact.SelectContactViewModel(application.get(), repository.get(), schedulerProvider.get(), chatCommandSender.get()));
            target.setVoIPHelper(voIPPermissions.get());
        }));
        map.put(app.blockedusers.BlockedUsersFragment.class, () -> (ViewInjector.Builder) fragment -> target -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(target, androidInjector.get());
            target.setViewModel(new app.blockedusers.BlockedUsersViewModel(application.get(), repository.get(), schedulerProvider.get()));
        });
        // Cast to the plain Factory type rather than a named builder; either works because the map
        // holds Factory<?>.
        map.put(photopicker.PhotoPickerFragment.class, () -> (AndroidInjector.Factory<photopicker.PhotoPickerFragment>) fragment -> target ->
                target.setViewModel(new photopicker.PhotoPickerViewModel(application.get(), repository.get(), schedulerProvider.get())));
        // settings:
        map.put(PasscodeActivity.class, () -> (PasscodeActivityInjector.Builder) activity -> target -> {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(target, androidInjector.get());
            target.setViewModel(new lock.PinLockViewModel(application.get(), repository.get(), schedulerProvider.get()));
            target.setAppUpdateManager(appUpdateController.get());
        });
        // Like MainActivity, this builds its own StartupController for each injection.
        map.put(app.settings.SettingsFragment.class, fragment((app.settings.SettingsFragment target) ->
                target.setViewModel(new app.settings.SettingsViewModel(application.get(), repository.get(), schedulerProvider.get(),
                        chatCommandSender.get(), new app.util2.StartupController(repository.get(), schedulerProvider.get(), chatNotifier.get())))));
        map.put(settings.user.EditUserFragment.class, fragment((settings.user.EditUserFragment target) ->
                target.setViewModel(new settings.user.EditUserViewModel(application.get(), repository.get(), schedulerProvider.get(), chatCommandSender.get()))));
        map.put(app.storage.ManageStorageFragment.class, fragment((app.storage.ManageStorageFragment target) ->
                target.setViewModel(new app.storage.ManageStoragePresenter(application.get(), repository.get(), schedulerProvider.get(), chatCommandSender.get()))));
        map.put(app.clearstorage.ClearStorageFragment.class, fragment((app.clearstorage.ClearStorageFragment target) ->
                target.setViewModel(new app.clearstorage.ClearStorageViewModel(application.get(), repository.get(), schedulerProvider.get(), chatCommandSender.get()))));
        map.put(app.autodownload.AutoDownloadFragment.class, fragment((app.autodownload.AutoDownloadFragment target) ->
                target.setViewModel(new app.autodownload.AutoDownloadViewModel(application.get(), repository.get(), schedulerProvider.get()))));
        map.put(app.chatbackground.ChatBackgroundFragment.class, fragment((app.chatbackground.ChatBackgroundFragment target) ->
                target.setViewModel(new app.chatbackground.ChatBackgroundViewModel(application.get(), repository.get(), schedulerProvider.get()))));
        map.put(app.background.BackgroundPreviewFragment.class, fragment((app.background.BackgroundPreviewFragment target) ->
                target.setViewModel(new app.background.BackgroundPreviewViewModel(application.get(), repository.get(), schedulerProvider.get()))));
        // The only injector that uses localeManager outside inject(SyranoChatApp);
        // ProviderFactory.createInstance() is called on each injection.
        map.put(app.di.providers.SelectLanguageFragment.class, () -> (app.di.providers.ChatInjector.Builder) fragment -> target -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(target, androidInjector.get());
            target.setViewModel(new app.di.providers.LanguageSelectViewModel(application.get(), repository.get(), schedulerProvider.get(),
                    localeManager.get(), app.di.providers.ProviderFactory.createInstance()));
        });
        map.put(app.passcode.PasscodeSettingsFragment.class, fragment((app.passcode.PasscodeSettingsFragment target) ->
                target.setViewModel(new app.passcode.PasscodeSettingsViewModel(application.get(), repository.get(), schedulerProvider.get()))));
        // background:
        map.put(com.syrano.nativechat.ui.fcm.ChatFirebaseMessagingService.class,
                () -> (ChatFirebaseMessagingServiceInjector.Builder) service -> target -> {
                    // The messaging service gets three app-wide objects through setters and no
                    // Android injector or view model.
                    target.setDataSource(repository.get());
                    target.setMessageController(chatCommandSender.get());
                    target.setSchedulerProvider(schedulerProvider.get());
                });
        return map;
    }
}
