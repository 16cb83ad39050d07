/*
 * Drives the app's voice and video call flows under Robolectric against the in-process chat core.
 * The app side starts through VoIPPermissions or through a start_call that Bob sends, and the
 * nested Phone plays Bob's handset: it sends core commands and answers the app's WebRTC signalling
 * with its own PeerConnection. Every test begins in signedInWithBob, and the helpers build on one
 * another: callBob and incomingCall start a service, and connectedCall waits for it to connect.
 * Each service started is kept in services so that ended and endProcess can destroy it. Both
 * waitFor and Phone.await idle the main looper while they poll, because service state and peer
 * notifications only move when queued main-thread work runs.
 */
package com.syrano.nativechat;

import static com.syrano.nativechat.TestApp.app;
import static com.syrano.nativechat.TestApp.registerAppUser;
import static com.syrano.nativechat.TestApp.repository;
import static com.syrano.nativechat.TestApp.sender;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import app.chat2.CallHistoryContact;
import app.databinding.CallBinding;
import app.util2.VoIPPermissions;
import chatcore.NativeBridge;
import chatcore.Peer;
import chatcore.Server;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrano.nativechat.ui.chat.ChatActivity;
import com.syrano.nativechat.ui.profile.ProfileActivity;
import com.syrano.nativechat.ui.receiver.VoIPActionsReceiver;
import com.syrano.nativechat.ui.service.VoIPService;
import com.syrano.nativechat.ui.voip.VoIPActivity;
import com.syrano.nativechat.ui.voip.VoIPPermissionActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/** Calls: the app's side runs as a user drives it; Bob's phone answers through the core. */
@RunWith(RobolectricTestRunner.class)
public class CallsJobsTest {
    /**
     * Bob's side in the chat core: the notifications that Phone reads and the database rows the
     * tests query both come from this peer.
     */
    private Peer bob;
    private Phone bobPhone;
    /**
     * Bob's id for his conversation with the app user; the same id is passed to VoIPPermissions,
     * VoIPActivity and ChatActivity on the app side.
     */
    private long conversation;
    private long bobId;
    private Activity main;
    /**
     * Holds every controller that start() builds. endProcess destroys only the one whose service
     * is still VoIPService's shared instance, so controllers already destroyed by ended or by a
     * test are not destroyed twice.
     */
    private final List<ServiceController<VoIPService>> services = new ArrayList<>();

    @Before
    public void signedInWithBob() throws Exception {
        // Resets server and app state before Bob is created, so each test starts with no peers,
        // contacts or calls.
        TestApp.freshStart();
        bob = Server.get().peer("+15550002");
        bob.register("Bob");
        main = TestApp.startSignedIn("Alice");
        // commandOut carries the id of the new contact; the profile screen is later opened with
        // it, and zero would mean no contact was made.
        bobId = sender().addContact(bob.phone, "Bob").commandOut;
        assertTrue(bobId != 0);
        conversation = bob.conversationWith(NativeBridge.appUserId());
        bobPhone = new Phone(bob, conversation);
    }

    @After
    public void endProcess() {
        for (ServiceController<VoIPService> s : services) {
            if (VoIPService.getSharedInstance() == s.get()) {
                s.destroy();
            }
        }
    }

    @Test
    public void voiceCallReachesBobAndConnects() throws Exception {
        // Only the microphone is granted, which is enough for a voice call.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoIPService service = callBob(false);

        // The app's start_call reaches Bob as a notification, and its is_video flag arrives as a
        // string: "0" for voice.
        JsonObject start = bobPhone.await("start_call");
        assertEquals("0", start.get("is_video").getAsString());
        // join_to_call should move the app's service to ringing; answer_call then starts
        // negotiation, which runs over signaling_packet notifications that Phone answers while it
        // polls.
        bobPhone.send("join_to_call");
        waitFor(() -> service.getCurrentCallState() == VoIPService.STATE_RINGING);
        bobPhone.send("answer_call");
        // Both ends must be up: ICE must be CONNECTED on Bob's side and the service must be
        // ESTABLISHED. connected() pumps notifications for 50 ms on each check, so the answer and
        // ICE candidates keep flowing inside waitFor.
        waitFor(() -> bobPhone.connected() && service.getCurrentCallState() == VoIPService.STATE_ESTABLISHED);
        // offer holds the SDP that the app sent in its OFFER packet, so its media lines show what
        // the call carries: audio without video.
        assertTrue(bobPhone.offer.contains("m=audio"));
        assertFalse(bobPhone.offer.contains("m=video"));

        // no microphone or camera permission: a video call from Bob's profile asks for them, no call starts
        services.get(0).destroy();
        // The first call's service has just been destroyed. With both permissions denied, the
        // profile's video action has to request them instead of starting a call.
        shadowOf(app()).denyPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Activity profile = TestApp.open(ProfileActivity.createIntent(app(), bobId, null, null, null));
        assertTrue(shadowOf(profile).clickMenuItem(R.id.video_call_action));
        idle();
        // Robolectric records the last permission request, so a recorded request code shows the
        // profile asked for permissions.
        assertEquals(50, shadowOf(profile).getLastRequestedPermission().requestCode);
        // Nothing was queued as a started service, so no call service was launched.
        assertNull(shadowOf(main).getNextStartedService());
    }

    @Test
    public void inCallScreenMutesTurnsSpeakerOnAndHangsUp() throws Exception {
        // A video call, so that a camera capturer exists for the pause and resume check below.
        VoIPService service = connectedCall(true);
        // The intent names the conversation of the running call, and setup drives the screen
        // through create, start and resume.
        ActivityController<VoIPActivity> controller = Robolectric.buildActivity(VoIPActivity.class,
                VoIPActivity.createIntent(app(), conversation)).setup();
        CallBinding binding = binding(controller.get());
        assertEquals("Bob", binding.statusText.getText().toString());
        assertTrue(binding.statusText.isShown());
        assertNotNull(binding.controls.arrowIV.getDrawable());
        assertEquals(app().getString(R.string.voip_end_call), binding.controls.arrowIV.getContentDescription());

        // Each tap is followed by idling the looper, because the click's effect on the service and
        // on AudioManager lands in queued work.
        binding.controls.bottomIconIV.performClick();
        idle();
        assertFalse(service.isMicMute());
        binding.controls.endIconIV.performClick();
        idle();
        assertTrue(((AudioManager) app().getSystemService(AudioManager.class)).isSpeakerphoneOn());
        // turning the phone recreates the screen: the call stays muted
        controller.recreate();
        idle();
        assertFalse(service.isMicMute());
        // the camera stops while the screen is away and starts again on its return
        controller.pause().stop();
        // peerConnectionClient and its videoCapturerStopped flag are private, so they are read by
        // reflection. waitFor repeats the check because stopping the capturer may take more than
        // one idle pass.
        waitFor(() -> ReflectionHelpers.getField(ReflectionHelpers.getField(service, "peerConnectionClient"), "videoCapturerStopped"));
        controller.start().resume();
        waitFor(() -> !(Boolean) ReflectionHelpers.getField(ReflectionHelpers.getField(service, "peerConnectionClient"), "videoCapturerStopped"));
        VoIPActivity screen = controller.get();
        // recreate() replaced the activity, so the binding is read again from the new instance.
        binding = binding(screen);
        // Idling the main looper for 65 seconds advances Robolectric's clock by that much, so the
        // timer reads 01:05 (65 s = 1 min 5 s).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        assertEquals("01:05", binding.timer.getText().toString());

        // arrowIV is the control whose content description was checked above as end call. Bob must
        // then receive end_call carrying the same uid as the call.
        binding.controls.arrowIV.performClick();
        JsonObject end = bobPhone.await("end_call");
        assertEquals(bobPhone.callId, end.get("uid").getAsString());
        waitFor(screen::isFinishing);

        // no call running: the screen closes at once
        assertTrue(Robolectric.buildActivity(VoIPActivity.class, VoIPActivity.createIntent(app(), conversation))
                .setup().get().isFinishing());
    }

    @Test
    public void answeringFromNotificationAsksForMicrophoneFirst() throws Exception {
        // This test grants no microphone permission, so answering must go through the permission
        // screen.
        VoIPService service = incomingCall();
        // the user taps "Answer" in the ringing notification
        android.app.Notification ringing = shadowOf(service).getLastForegroundNotification();
        // In the ringing notification the answer action sits at index 1. Its title is checked
        // before its PendingIntent is sent, as a tap would send it.
        assertEquals(app().getString(R.string.voip_answer), ringing.actions[1].title.toString());
        ringing.actions[1].actionIntent.send();
        idle();
        // Without the microphone permission, answering opens VoIPPermissionActivity instead of the
        // call screen.
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(VoIPPermissionActivity.class.getName(), next.getComponent().getClassName());

        // refused: the screen explains why and the call keeps ringing
        VoIPPermissionActivity ask = Robolectric.buildActivity(VoIPPermissionActivity.class, next).setup().get();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(ask).getLastRequestedPermission().requestedPermissions[0]);
        // The result is delivered directly: -1 is PackageManager.PERMISSION_DENIED, and 0 on the
        // second call is PERMISSION_GRANTED.
        ask.onRequestPermissionsResult(56, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{-1});
        idle();
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
        // After the refusal a dialog shows, and the service is still waiting for the incoming call
        // to be answered.
        assertEquals(VoIPService.STATE_WAITING_INCOMING, service.getCurrentCallState());

        // The permission is granted in the shadow first, so any permission check made after the
        // result agrees with the granted result.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ask.onRequestPermissionsResult(56, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{0});
        // The answer goes out under the uid that Bob learned from the call, and the call screen is
        // then started.
        assertEquals(bobPhone.callId, bobPhone.await("answer_call").get("uid").getAsString());
        assertEquals(VoIPActivity.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declinedCallIsRecordedInCallHistory() throws Exception {
        // Both permissions are granted because callBob(true) starts a video call.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        VoIPService service = callBob(true);
        bobPhone.await("start_call");
        // After Bob declines, the core writes a call record message into the conversation, which
        // reaches Bob as new_message.
        bobPhone.send("decline_call");
        bobPhone.await("new_message");
        // ended waits for the service to stop itself and then destroys it.
        ended(service);
        // FLAG_NO_CREATE makes getBroadcast return null when no matching PendingIntent exists, so
        // a non-null result shows that the END_CALL_BY_NOTIFY broadcast PendingIntent is still
        // registered.
        assertNotNull(PendingIntent.getBroadcast(app(), 0, new Intent(app(), VoIPActionsReceiver.class).setAction(
                app().getPackageName() + ".END_CALL_BY_NOTIFY"), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE));
        // waitForHistory retries until the history loads; the single entry is this declined call.
        assertEquals(1, waitForHistory().size());
        // Bob's copy of the call record keeps status and duration as strings, so a declined call
        // reads "declined" and "0".
        java.util.Map<String, String> record = bob.query("SELECT body_call_status, body_call_duration FROM v_messages"
                + " WHERE conversation_id = ? AND body_call_status IS NOT NULL", String.valueOf(conversation)).get(0);
        assertEquals("declined", record.get("body_call_status"));
        assertEquals("0", record.get("body_call_duration"));
        // the app's record of the video call shows in the chat as an outgoing call row
        Activity chat = TestApp.open(ChatActivity.createIntent(main, conversation, bob.id(), 0L, null));
        // outgoing_call is a format string filled with the word for video, which gives the exact
        // row text to look for in the chat's views.
        String outgoing = chat.getString(R.string.outgoing_call, chat.getString(R.string.video));
        TestApp.waitFor("the call row", () -> {
            List<String> shown = new ArrayList<>();
            TestApp.texts(chat.getWindow().getDecorView(), shown);
            return shown.contains(outgoing);
        });

        // a second caller while busy is told the line is busy
        VoIPService busy = incomingCall();
        Peer carol = Server.get().peer("+15550003");
        carol.register("Carol");
        assertEquals(0, sender().addContact(carol.phone, "Carol").commandResult);
        Phone carolPhone = new Phone(carol, carol.conversationWith(NativeBridge.appUserId()));
        // Carol's Phone has no callId yet, so send makes up a new uid for her call.
        carolPhone.send("start_call", "is_video", "0");
        JsonObject declined = carolPhone.await("decline_call");
        // The busy decline is flagged "1", and the shared service is still the one ringing for
        // Bob.
        assertEquals("1", declined.get("is_busy_line").getAsString());
        assertEquals(busy, VoIPService.getSharedInstance());
    }

    @Test
    public void hangUpActionOfCallNotificationEndsCall() throws Exception {
        VoIPService service = connectedCall(false);
        // Three simulated seconds pass on the connected call before its foreground notification is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // the user taps "End call" in the call's notification
        android.app.Notification ongoing = shadowOf(service).getLastForegroundNotification();
        // In the ongoing-call notification, end call is the action at index 0.
        assertEquals(app().getString(R.string.voip_end_call), ongoing.actions[0].title.toString());
        ongoing.actions[0].actionIntent.send();
        assertEquals(bobPhone.callId, bobPhone.await("end_call").get("uid").getAsString());
        ended(service);

        // an action with no call running does nothing
        new VoIPActionsReceiver().onReceive(app(), new Intent(app().getPackageName() + ".END_CALL"));
        assertTrue(bob.drainNotifications().stream().noneMatch(n -> n.contains("end_call")));
    }

    // ---- helpers ----

    /** The user calls Bob as the contact screens do: VoIPPermissions, then the call service it starts. */
    private VoIPService callBob(boolean video) {
        // VoIPPermissions starts the service from main, so the intent is read back from main's
        // shadow rather than run.
        new VoIPPermissions().startVoIPCall(video, conversation, main, false);
        Intent intent = shadowOf(main).getNextStartedService();
        assertEquals(VoIPService.class.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    private VoIPService start(Intent intent) {
        // Robolectric does not run a started service by itself. The test builds it from the
        // captured intent, keeps its controller and drives create and startCommand with startId 1.
        ServiceController<VoIPService> controller = Robolectric.buildService(VoIPService.class, intent);
        services.add(controller);
        return controller.create().startCommand(0, 1).get();
    }

    private static CallBinding binding(Activity screen) {
        // The first child of the content view is the root of the data-binding layout, and
        // getBinding returns the CallBinding attached to it.
        return DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** The service stopped itself; the system then destroys it. */
    private void ended(VoIPService service) throws Exception {
        // isStoppedBySelf only records that stopSelf was called, so the matching controller is
        // destroyed here as the system would destroy it. After that no shared instance may remain.
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        for (ServiceController<VoIPService> s : services) {
            if (s.get() == service) {
                s.destroy();
            }
        }
        assertNull(VoIPService.getSharedInstance());
    }

    private VoIPService connectedCall(boolean video) throws Exception {
        // Both permissions are granted whether or not the call is video.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        VoIPService service = callBob(video);
        bobPhone.await("start_call");
        bobPhone.send("answer_call");
        waitFor(() -> bobPhone.connected() && service.getCurrentCallState() == VoIPService.STATE_ESTABLISHED);
        return service;
    }

    /** Bob calls the app: the core's start_call reaches the app, which starts the ringing call service. */
    private VoIPService incomingCall() throws Exception {
        // Bob starts the call. The app starts its service through the application context, so the
        // test polls the application shadow until that intent appears.
        bobPhone.send("start_call", "is_video", "0");
        // A one-element array lets the lambda hand the captured intent back to this method.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app()).getNextStartedService()) != null);
        VoIPService service = start(started[0]);
        // Returns only after Bob has seen the app's join_to_call for this call.
        bobPhone.await("join_to_call");
        return service;
    }

    private List<CallHistoryContact> waitForHistory() throws InterruptedException {
        // Polls for up to 10 seconds with 50 ms sleeps. A RuntimeException from blockingGet counts
        // as not ready yet, and the main looper is idled before the next try. After the deadline
        // one last call runs outside the try, so its exception fails the test.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            try {
                return repository().loadCallHistory().blockingGet();
            } catch (RuntimeException notYet) {
                idle();
            }
        }
        return repository().loadCallHistory().blockingGet();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls for up to 20 seconds, idling the main looper before each check. On timeout the error
     * reports the shared service's call state, or "none" when no service exists.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            if (condition.call()) {
                return;
            }
        }
        throw new AssertionError("condition not reached; call state "
                + (VoIPService.getSharedInstance() == null ? "none" : VoIPService.getSharedInstance().getCurrentCallState()));
    }

    /** A peer's phone in a call: its side of the signalling, with its own peer connection (org.webrtc stand-in). */
    static final class Phone implements PeerConnection.Observer, SdpObserver {
        private final Peer peer;
        private final long conversation;
        private final Gson gson = new Gson();
        private PeerConnection connection;
        /**
         * Written from PeerConnection observer callbacks, which WebRTC delivers on its own
         * threads, and read on the test thread, hence volatile.
         */
        private volatile boolean connected;
        String callId;
        String offer;

        Phone(Peer peer, long conversation) {
            this.peer = peer;
            this.conversation = conversation;
        }

        boolean connected() throws InterruptedException {
            // Awaits a null event, which never matches, so this only spends 50 ms answering
            // pending signalling before the flag is read.
            await(null, 50);
            return connected;
        }

        JsonObject await(String event) throws InterruptedException {
            // Allows 10 seconds and fails the test, naming the event and the phone, when no such
            // event arrives.
            JsonObject params = await(event, 10_000);
            assertNotNull("no " + event + " for " + peer.phone, params);
            return params;
        }

        /** Reads the peer's notifications (answering signalling on the way) until the named one. */
        private JsonObject await(String event, long millis) throws InterruptedException {
            // Each pass idles the main looper and waits up to 20 ms for a notification.
            // Notifications before the matching one are consumed: signalling packets among them
            // are still answered, and any uid they carry still updates callId.
            for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
                idle();
                String text = peer.nextNotification(20);
                if (text == null) {
                    continue;
                }
                JsonObject n = JsonParser.parseString(text).getAsJsonObject();
                String name = n.get("notify").getAsString();
                JsonObject params = n.getAsJsonObject("params");
                if (params.has("uid")) {
                    callId = params.get("uid").getAsString();
                }
                if (name.equals("signaling_packet")) {
                    onSignal(params);
                }
                if (name.equals(event)) {
                    return params;
                }
            }
            return null;
        }

        void send(String command, String... more) {
            // The first send without a known call makes up a fresh uid, which is how Bob or Carol
            // start their own call.
            if (callId == null) {
                callId = java.util.UUID.randomUUID().toString();
            }
            JsonObject params = new JsonObject();
            params.addProperty("conversation_id", String.valueOf(conversation));
            params.addProperty("uid", callId);
            // Extra arguments are read as name and value pairs, and a trailing unpaired one is
            // ignored. For example send("start_call", "is_video", "0") adds is_video = "0" next to
            // conversation_id and uid.
            for (int i = 0; i + 1 < more.length; i += 2) {
                params.addProperty(more[i], more[i + 1]);
            }
            // The first element of the command result is its status code; anything but 0 fails the
            // test.
            assertEquals(0, peer.command(command, params)[0]);
        }

        private void onSignal(JsonObject params) {
            String body = params.get("signaling_body").getAsString();
            // A packet typed OFFER carries a session description, and every other packet is read
            // as an ICE candidate. Candidates are applied only once a connection exists, so any
            // that arrive before the offer are dropped.
            if (params.has("type") && "OFFER".equals(params.get("type").getAsString())) {
                SessionDescription sdp = gson.fromJson(body, SessionDescription.class);
                offer = sdp.description;
                PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(app())
                        .createInitializationOptions());
                connection = PeerConnectionFactory.builder().createPeerConnectionFactory()
                        .createPeerConnection(new PeerConnection.RTCConfiguration(new ArrayList<>()), this);
                // The remote offer is set first, then an answer is created. The answer comes back
                // through onCreateSuccess.
                connection.setRemoteDescription(this, sdp);
                connection.createAnswer(this, null);
            } else if (connection != null) {
                connection.addIceCandidate(gson.fromJson(body, IceCandidate.class));
            }
        }

        @Override
        public void onCreateSuccess(SessionDescription answer) {
            connection.setLocalDescription(this, answer);
            // The answer is sent with type ANSWER, while candidates go out with no type, which is
            // how the two kinds of packet differ.
            send("signaling_packet", "type", "ANSWER", "signaling_body", gson.toJson(answer));
        }

        @Override
        public void onIceCandidate(IceCandidate candidate) {
            send("signaling_packet", "signaling_body", gson.toJson(candidate));
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
            // True only while the state is CONNECTED; any later state change clears it.
            connected = state == PeerConnection.IceConnectionState.CONNECTED;
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String error) {
            // Creation and set failures are raised as AssertionError.
            throw new AssertionError(error);
        }

        @Override
        public void onSetFailure(String error) {
            throw new AssertionError(error);
        }

        @Override
        public void onSignalingChange(PeerConnection.SignalingState state) {
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState state) {
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] candidates) {
        }

        @Override
        public void onAddStream(MediaStream stream) {
        }

        @Override
        public void onRemoveStream(MediaStream stream) {
        }

        @Override
        public void onDataChannel(DataChannel channel) {
        }

        @Override
        public void onRenegotiationNeeded() {
        }
    }
}
