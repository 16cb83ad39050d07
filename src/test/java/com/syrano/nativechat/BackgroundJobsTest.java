package com.syrano.nativechat;

import static com.syrano.nativechat.TestApp.APP_PHONE;
import static com.syrano.nativechat.TestApp.app;
import static com.syrano.nativechat.TestApp.repository;
import static com.syrano.nativechat.TestApp.sender;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import app.chat2.NotificationExtra;
import app.logging.Logger2;
import app.util2.EventSubjects;
import chatcore.NativeBridge;
import chatcore.Peer;
import chatcore.Server;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import android.widget.TextView;
import org.robolectric.android.controller.ActivityController;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.syrano.nativechat.ui.fcm.ChatFirebaseMessagingService;
import com.syrano.nativechat.ui.main.MainActivity;
import com.syrano.nativechat.ui.chat.ChatActivity;
import com.syrano.nativechat.ui.passcode.PasscodeActivity;
import app.screen.AuthStep;
import com.syrano.nativechat.ui.service.NetManager;
import com.syrano.nativechat.ui.tutorial.WalkThroughActivity;
import io.reactivex.observers.TestObserver;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Background work: what runs while the user is not looking at the chat. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private Peer bob;
    private long conversation;

    @Before
    public void freshInstall() {
        TestApp.freshStart();
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    private void signedInWithBob() throws Exception {
        bob = Server.get().peer("+15550002");
        bob.register("Bob");
        TestApp.startSignedIn("Alice");
        assertEquals(0, sender().addContact(bob.phone, "Bob").commandResult);
        conversation = bob.conversationWith(NativeBridge.appUserId());
    }

    @After
    public void storeOffersNoUpdate() {
        AppUpdateManagerFactory.offerUpdate(0);
    }

    @Test
    public void bobsMessageShowsNotificationThatOpensChat() throws Exception {
        signedInWithBob();
        bobSays("hi Alice");
        Notification summary = waitForNotification(0);
        assertEquals("Bob", summary.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("hi Alice", summary.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // the newest message is the collapsed text
        bobSays("lunch?");
        waitFor(() -> "lunch?".equals(String.valueOf(waitForNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT))));

        assertTrue("Android 12 and later refuse a mutable-or-not-said intent", shadowOf(waitForNotification((int) conversation).contentIntent).isImmutable());
        Intent open = shadowOf(waitForNotification((int) conversation).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(conversation, ((NotificationExtra) open.getSerializableExtra("extra_notification_data")).getThreadId());

        // with a passcode (a start with one begins locked, SyranoChatApp.onCreate) the tap passes the lock first
        repository().savePasscode("1234");
        repository().setLocked(true);
        Intent lock = TestApp.nextStarted(TestApp.open(open));
        assertEquals(AuthStep.NOTIFICATION_AUTH, lock.getSerializableExtra(PasscodeActivity.EXTRA_AUTH_STEP));
        PasscodeActivity passcode = TestApp.open(lock);
        SettingsJobsTest.typePin(passcode, "1234");
        Intent chat = TestApp.nextStarted(TestApp.open(TestApp.nextStarted(passcode)));
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(conversation, chat.getLongExtra("extra_chat_id", 0));

        // a muted chat notifies nothing
        assertEquals(0, sender().muteNotifications(conversation, 1).commandResult);
        notifications().cancelAll();
        bobSays("still there?");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
    }

    @Test
    public void newPushTokenIsRegisteredAndPushWakesCore() throws Exception {
        signedInWithBob();
        ChatFirebaseMessagingService push = Robolectric.buildService(ChatFirebaseMessagingService.class).create().get();
        push.onNewToken("push-token-1");
        waitFor(() -> "push-token-1".equals(Server.get().pushToken(NativeBridge.appUserId())));

        // the core stopped with the process; Bob's message waits on the server until a push wakes it
        long alice = NativeBridge.appUserId();
        NetManager.deInitialize();
        bobSays("are you there?");
        Bundle data = new Bundle();
        data.putString("from", "chat-server");
        push.onMessageReceived(new RemoteMessage(data));
        assertEquals(alice, NativeBridge.appUserId());
        assertEquals("are you there?", waitForNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void backgroundSetsPresenceAndLocksAfterTimeout() throws Exception {
        bob = Server.get().peer("+15550002");
        bob.register("Bob");
        TestApp.registerAppUser("Alice");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, TestApp.launch()).setup();
        bob.command("add_contact", "phone", APP_PHONE, "visible_name", "Alice");
        repository().savePasscode("1234");
        repository().saveAutoLockTimeout(30);
        TestObserver<Boolean> lock = EventSubjects.getEnabledSubject().test();
        int before = lock.values().size(); // the subject replays what an earlier test left in it

        // the screen stops (the app goes to the background) for ten seconds, then starts again
        main.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> !"online".equals(alicePresence()));
        main.restart().resume();
        waitFor(() -> "online".equals(alicePresence()));
        lock.assertNotComplete();
        assertEquals(before, lock.values().size());

        main.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        main.restart().resume();
        assertEquals(Boolean.TRUE, lock.values().get(lock.values().size() - 1));
        assertTrue(repository().shouldDeliverNotification());
    }

    @Test
    public void caughtErrorIsWrittenToLogAndReported() throws Exception {
        signedInWithBob();
        // the app plants its log trees on an io thread at start; every catch block logs through them
        java.io.File log = new java.io.File(app().getExternalFilesDir(null), "logs/main.txt");
        waitFor(log::exists);
        IllegalStateException crash = new IllegalStateException("camera failed");
        Logger2.error(crash);
        Logger2.debug("call screen opened");

        String written = new String(java.nio.file.Files.readAllBytes(log.toPath()), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(written.contains("camera failed"));
        assertTrue(written.contains("call screen opened"));
        List<Throwable> reported = FirebaseCrashlytics.getInstance().recordedExceptions();
        assertTrue(reported.contains(crash));
        // debug lines are not reported
        assertTrue(reported.stream().noneMatch(t -> String.valueOf(t.getMessage()).contains("call screen opened")));
    }

    @Test
    public void updateOfferedByStoreAndBackendStartsImmediateUpdate() throws Exception {
        // the backend answers a newer version than the app's (218); the store offers it too
        Server.get().backend().setVersion("220");
        AppUpdateManagerFactory.offerUpdate(220);

        Intent walkThrough = new Intent(app(), WalkThroughActivity.class);
        TestApp.open(walkThrough);
        waitFor(() -> repository().getAppUpdateStatus() == 1);
        assertFalse(AppUpdateManagerFactory.lastCreated().isImmediateFlowVisible());

        // the next screen the user opens runs the immediate update flow
        TestApp.open(walkThrough);
        waitFor(() -> AppUpdateManagerFactory.lastCreated().isImmediateFlowVisible());
    }

    @Test
    public void updateOnlyInTheStoreDownloadsFlexiblyThenReloads() throws Exception {
        // the backend knows no newer version than the app's: the store's update is offered flexibly
        AppUpdateManagerFactory.offerUpdate(220);
        Intent walkThrough = new Intent(app(), WalkThroughActivity.class);
        TestApp.open(walkThrough);
        waitFor(() -> repository().getAppUpdateStatus() == 0);

        ActivityController<WalkThroughActivity> screen = Robolectric.buildActivity(WalkThroughActivity.class, walkThrough).setup();
        FakeAppUpdateManager store = AppUpdateManagerFactory.lastCreated();
        waitFor(store::isConfirmationDialogVisible);
        store.userAcceptsUpdate();
        store.downloadStarts();
        store.downloadCompletes();
        // back on the screen, the downloaded update waits for the user's "reload"
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        TextView reload = screen.get().getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action);
        reload.performClick();
        assertTrue(store.isInstallSplashScreenVisible());
    }

    // ---- helpers ----

    private void bobSays(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("text", text);
        JsonObject params = new JsonObject();
        params.addProperty("conversation_id", String.valueOf(conversation));
        params.add("body", body);
        assertEquals(0, bob.command("new_message", params)[0]);
    }

    private String alicePresence() {
        return bob.query("SELECT last_activity_timestamp FROM v_contacts WHERE phone = ?", APP_PHONE)
                .get(0).get("last_activity_timestamp");
    }

    private static NotificationManager notifications() {
        return app().getSystemService(NotificationManager.class);
    }

    private static Notification waitForNotification(int id) throws Exception {
        Notification[] found = new Notification[1];
        waitFor(() -> (found[0] = shadowOf(notifications()).getNotification(id)) != null);
        return found[0];
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        throw new AssertionError("condition not reached");
    }
}
