package com.syrano.nativechat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.database.Cursor;
import android.content.ContentValues;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import app.api.ApiClient;
import org.robolectric.android.controller.ActivityController;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.activity.ComponentActivity;
import app.base.BaseViewModel;
import app.chat.ChatCommandSender;
import app.repository.Repository;
import app.util2.EventSubjects;
import chatcore.Peer;
import chatcore.Server;
import com.syrano.nativechat.ui.service.NetManager;
import com.google.gson.Gson;
import events.EventBusProvider;
import org.greenrobot.eventbus.EventBus;
import com.syrano.nativechat.ui.splash.SplashActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the job tests share: the running app's graph, signing the app's user up through the core, screen hops. */
public final class TestApp {
    public static final String APP_PHONE = "+15550001";

    private static final List<ComponentActivity> leftOpen = new ArrayList<>();

    private TestApp() {
    }

    /**
     * A fresh server for each test. Robolectric makes a new Application per test in one process, where the native
     * library stays loaded, so the core is started again on this Application's files, as a new process would.
     * The event bus, the signed-in user and the audio player's state are process-wide too: they are let go, as the
     * last process would have (a voice message still playing there would show the main screen's sticky player).
     * Robolectric never destroys the screens a test opened: their view models let go of the process-wide subjects
     * (else an old screen takes the next test's lock), and a lock no screen took is dropped.
     */
    public static void freshStart() {
        newProcessSingletons();
        EventBusProvider.getDefault().register(app().sessionManager);
        leftOpen.forEach(a -> a.getViewModelStore().clear());
        leftOpen.clear();
        app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle state) {
                if (a instanceof ComponentActivity) {
                    leftOpen.add((ComponentActivity) a);
                }
            }
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle state) {}
            public void onActivityDestroyed(Activity a) {}
        });
        BaseViewModel.setActiveUser(null);
        EventSubjects.getStatusSubject().onNext(false);
        EventSubjects.resetFlag();
        Server.reset();
        NetManager.initialize();
        hostStart();
    }

    /**
     * What a device does at the app's start and Robolectric leaves out: it creates the manifest's content providers
     * (androidx.startup's starts ProcessLifecycleOwner). The app's backend setting points at the backend stand-in.
     */
    @SuppressWarnings("unchecked")
    public static void hostStart() {
        try {
            for (ProviderInfo provider : app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        app().getSharedPreferences(ApiClient.PREFS, Context.MODE_PRIVATE).edit()
                .putString(ApiClient.KEY_BASE_URL, Server.get().backend().baseUrl()).commit();
    }

    /**
     * A new process has a new event bus, a new snackbar queue and no file-provider roots (the last ones point into
     * the last test's folders). The last ones' subscribers and snackbars go with them, and so does a main-thread step
     * whose message Robolectric dropped with the last test's looper: the bus's poster or the queue's current snackbar
     * would stay busy and hold every later one.
     */
    private static void newProcessSingletons() {
        try {
            staticField(EventBus.class, "defaultInstance").set(null, null);
            staticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager").set(null, null);
            ((java.util.Map<?, ?>) staticField(androidx.core.content.FileProvider.class, "sCache").get(null)).clear();
            // androidx.startup's and ProcessLifecycleOwner's state: a new one, observed by this app alone
            staticField(androidx.startup.AppInitializer.class, "sInstance").set(null, null);
            ((java.util.concurrent.atomic.AtomicBoolean) staticField(androidx.lifecycle.LifecycleDispatcher.class, "initialized").get(null)).set(false);
            Object owner = ProcessLifecycleOwner.get();
            staticField(ProcessLifecycleOwner.class, "registry").set(owner, new LifecycleRegistry(ProcessLifecycleOwner.get()));
            staticField(ProcessLifecycleOwner.class, "startedCounter").set(owner, 0);
            staticField(ProcessLifecycleOwner.class, "resumedCounter").set(owner, 0);
            staticField(ProcessLifecycleOwner.class, "pauseSent").set(owner, true);
            staticField(ProcessLifecycleOwner.class, "stopSent").set(owner, true);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(app());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static java.lang.reflect.Field staticField(Class<?> type, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** A test's stand-in for a system content provider: it answers only what its subclass overrides. */
    public abstract static class SystemProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    public static SyranoChatApp app() {
        return (SyranoChatApp) RuntimeEnvironment.getApplication();
    }

    public static Repository repository() {
        return app().settings;
    }

    public static ChatCommandSender sender() {
        return new ChatCommandSender(new Gson());
    }

    /** Signs the app's user up as the login screens do: code by "SMS", the code from the outbox, registration. */
    public static void registerAppUser(String name) {
        ChatCommandSender sender = sender();
        assertEquals(0, sender.sendVerificationCode(APP_PHONE, 0).commandResult);
        assertEquals(0, sender.validateVerificationCode(APP_PHONE, Peer.lastCode(APP_PHONE)).commandResult);
        assertEquals(0, sender.registerUser(APP_PHONE, name, "").commandResult);
        repository().saveCountryCode("+1"); // the verification screen keeps the number's country code
    }

    /** The next activity the given one starts, waiting for background work to post it to the main thread. */
    public static Intent nextStarted(Activity from) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /** Starts the launcher as a device does and returns the intent of the screen it routes to. */
    public static Intent launch() throws InterruptedException {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextStarted(splash.get());
        if (splash.get().isFinishing()) {
            splash.pause().stop().destroy(); // as a device ends a finished screen
        }
        return next;
    }

    /** Opens the activity an intent names, through its whole start (create, start, resume). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A signed-up user starts the app: the launcher routes to the main screen, which is opened. */
    public static <T extends Activity> T startSignedIn(String name) throws Exception {
        registerAppUser(name);
        return open(launch());
    }

    /** Runs the main thread's work until the condition holds, for up to ten seconds. */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The shown texts under a view, in layout order. */
    public static void texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The first view of a type under a view (itself included), depth first. */
    public static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = first(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
