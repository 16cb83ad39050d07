/*
 * Application subclass that gets its collaborators from Dagger and sets up process-wide state at
 * startup. In onCreate it publishes a static context and main-thread handler, sets the initial
 * lock state, plants loggers off the main thread, loads the native core, registers a contacts
 * observer when permitted, installs emoji support and applies the night-mode setting. As a process
 * lifecycle observer it reports foreground and background through markRead. It also runs an
 * inactivity lock: going to background stores an elapsedRealtime stamp in the repository, and
 * coming back compares the gap with the lock timeout. The injected fields stay null until
 * super.onCreate returns, so everything that reads them has to run after it.
 */
package com.syrano.nativechat;

import android.Manifest;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.ContactsContract;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.base.BaseViewModel;

import com.syrano.nativechat.ui.service.NetManager;
import com.syrano.nativechat.ui.service.VoIPService;
import com.vanniktech.emoji.EmojiManager;

import dagger.android.AndroidInjector;

import io.reactivex.Completable;
import io.reactivex.observers.DisposableCompletableObserver;

import com.google.android.play.core.splitcompat.SplitCompat;

import timber.log.Timber;

import emoji.ChatEmojiProvider;

import app.injection2.AppComponentImpl;

import java.util.concurrent.atomic.AtomicBoolean;

import app.locale.LocaleManager;

import app.logging.CrashlyticsTree;
import app.logging.FileLogTree;

import pub.devrel.easypermissions.EasyPermissions;

import app.repository.Repository;

import app.scheduler.SchedulerProvider;

import app.theme.ThemeManager;

import app.util2.ChatDataObserver;
import app.util2.ChatNotifier;
import util.ConfigStore;
import app.util2.CountryRepository;
import app.util2.ErrorStrings;
import app.util2.MessageStatusUpdater;

/**
 * Registered on ProcessLifecycleOwner in onCreate, so the ON_START and ON_STOP handlers below fire
 * for the whole process, not for each activity.
 */
public class SyranoChatApp extends dagger.android.support.DaggerApplication implements LifecycleObserver {

    private static AtomicBoolean started = new AtomicBoolean();

    /**
     * Supplies the io() scheduler that registerLoggers runs on.
     */
    SchedulerProvider notificationManager;

    LocaleManager chatManager;

    ChatNotifier sessionManager;

    /**
     * Holds the passcode, lock timeout, lock flag, background timestamp, theme mode and
     * database-ready flag that this class reads and writes.
     */
    Repository settings;

    /**
     * Registered on the contacts URI only when both contacts permissions are granted.
     */
    ChatDataObserver contactObserver;

    CountryRepository userManager;

    /**
     * Receives markRead(1) when the process comes to the foreground and markRead(0) when it goes
     * to the background, in both cases only while a user is active.
     */
    MessageStatusUpdater presenceManager;

    /**
     * Assigned in onCreate and null before it runs.
     */
    public static Context appContext;
    /**
     * Created in onCreate on the main looper; volatile so that any thread reading it sees the
     * assigned instance.
     */
    public static volatile Handler mainHandler;

    /**
     * Provides the injector that DaggerApplication uses to fill this instance's fields during
     * super.onCreate.
     */
    @Override
    protected AndroidInjector<? extends SyranoChatApp> applicationInjector() {
        return AppComponentImpl.builder().inject(this);
    }

    public void registerContactObserver() {
        // Passing true also delivers changes made under URIs beneath the contacts URI.
        getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactObserver);
    }

    /**
     * With no active user nothing happens here, not even the timestamp. The timer is also measured
     * with elapsedRealtime, which keeps counting through deep sleep and ignores wall-clock
     * changes.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onAppBackgrounded() {
        //App in background
        if (BaseViewModel.getCurrentActiveUser() != null) {
            presenceManager.markRead(0);

            // While a VoIP call is in progress, no stamp is stored, so this trip to the background
            // doesn't count toward the lock.
            if (VoIPService.getSharedInstance() != null) {
                return;
            }
            long currentTime = SystemClock.elapsedRealtime();
            // The stamp is stored only when a passcode is set, since without one there is nothing
            // to lock.
            if (!settings.getPasscode().isEmpty()) {
                settings.setBackgroundTime(currentTime);
            }
        }
    }

    /**
     * Unlike the background path, the lock check below runs even when no user is active.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onAppForegrounded() {
        //App in foreground
        if (BaseViewModel.getCurrentActiveUser() != null) {
            presenceManager.markRead(1);
        }
        long detachedTime = settings.getBackgroundTime();
        // -1 means there is no pending background stamp, so there is nothing to compare.
        if (detachedTime == -1) {
            return;
        }
        // Time spent in the background, in milliseconds.
        long currentTime = SystemClock.elapsedRealtime() - detachedTime;
        // The stored timeout is in seconds. For example, 30 gives 30000 ms; a stamp of 100000 and
        // a return at 140000 give a 40000 ms gap, which locks the app.
        long timeout = settings.getLockTimeout() * 1000L;

        // When the passcode is empty or the timeout is 0 or less, the stamp is left as it is.
        if (!settings.getPasscode().isEmpty() && timeout > 0) {

            // The comparison is strict, so a gap exactly equal to the timeout doesn't lock.
            if (timeout < currentTime) {
                ConfigStore.getInstance().set(Boolean.TRUE);
                settings.setLocked(true);
            }

            // The stamp is cleared whether or not the lock fired, so the next foreground without a
            // new stamp returns early at -1.
            settings.setBackgroundTime(-1L);
        }
    }

    @Override
    public void onCreate() {
        // DaggerApplication injects the fields here, so settings and the other collaborators are
        // null before this call.
        super.onCreate();
        Timber.d("onCreate");
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        started.set(true);

        appContext = getApplicationContext();
        mainHandler = new Handler(appContext.getMainLooper());
        // Each cold start begins locked whenever a passcode exists, regardless of the background
        // timer.
        settings.setLocked(!settings.getPasscode().isEmpty());
        // Loggers are planted on the io scheduler, so Timber calls made before that completes
        // reach no tree.
        Completable.fromAction(this::registerLoggers)
                .subscribeOn(notificationManager.io())
                .subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                    }

                    @Override
                    public void onComplete() {
                        Timber.d("onComplete");
                    }
                });

        loadNativeLibraries();

        ErrorStrings.populateMessages();

        // Both the read and write contacts permissions are needed. Without them no observer is
        // registered at startup, and registerContactObserver stays public for a later call.
        if (hasContactsPermission()) {
            registerContactObserver();
        }
        EmojiManager.install(new ChatEmojiProvider());

        // Theme mode 2 follows the system night mode
        int themeMode = settings.getThemeMode();
        if (themeMode == 2) {
            // Resolves mode 2 to 0 (night) or 1 (day) from the current configuration without
            // changing the stored mode. If the night mode is undefined, the mode stays 2.
            int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (currentNightMode) {
                case Configuration.UI_MODE_NIGHT_NO:
                    themeMode = 1;
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    themeMode = 0;
                    break;
            }
        }

        // Only mode 0 maps to argument 2; mode 1 and an unresolved mode 2 both pass 1.
        ThemeManager.applyNightMode(themeMode == 0 ? 2 : 1);

        Timber.d("onCreate end");
        SplitCompat.install(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Timber.d("onTrimMemory: level: %s", level);
    }

    /**
     * Returns true only when both permissions are granted.
     */
    private boolean hasContactsPermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
    }

    private void registerLoggers() {
        Timber.plant(new FileLogTree(getApplicationContext()));
        Timber.plant(new CrashlyticsTree());
    }

    /**
     * loadLibrary is tried only when the library isn't loaded yet, and initialize runs only when
     * that load reports success.
     */
    private void loadNativeLibraries() {
        Timber.d("loadNativeLibs isLibraryLoaded = %s", NetManager.isLibraryLoaded());
        if (!NetManager.isLibraryLoaded() && NetManager.loadLibrary()) {
            NetManager.initialize();
        }
        // Events are handled once the core's database is open, as after a restart of the core.
        settings.setDatabaseReady(NetManager.isLibraryLoaded());
    }

    public interface AppStateListener {
        void onReady();

        void onFailed();
    }
}
