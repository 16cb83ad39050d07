/*
 * Drives ChatActivity under Robolectric the way a user would: opening chats, sending and replying,
 * editing, copying, forwarding and deleting messages, and recording and playing voice messages.
 * Bob's peer in the chat core is the other end; the tests send as him and query his v_messages
 * rows. The helpers open the activity, store it in last for timeout diagnostics, find list rows by
 * their texts after forcing a fixed layout, and tap views or popup menu entries, idling the main
 * looper after each step. waitFor polls for up to 10 seconds and advances main-thread time as it
 * goes, so asynchronous core and database work can land.
 */
package com.syrano.nativechat;

import static com.syrano.nativechat.TestApp.sender;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.audio.AudioRecorder;
import app.chat.swipe.ItemPickerSheet;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import com.syrano.nativechat.ui.service.AudioService;
import java.io.File;
import org.robolectric.shadows.ShadowToast;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import chatcore.NativeBridge;
import chatcore.Peer;
import chatcore.Server;
import com.google.gson.JsonObject;
import com.syrano.nativechat.ui.chat.ChatActivity;
import com.syrano.nativechat.ui.main.MainActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat screen, from the launcher with a signed-up user who has Bob as a contact. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private Peer bob;
    private long bobId;
    private long conversation;

    @Before
    public void signedUpWithBob() {
        TestApp.freshStart();
        bob = Server.get().peer("+15550002");
        bob.register("Bob");
    }

    // ---- helpers ----

    private static ChatActivity last;

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // On timeout, the error also lists the adapter's item count, the number of child views,
        // all shown texts, and each child's height, top and texts.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // time passes on the main thread too, so list animations finish
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
        }
        String diag = "";
        if (last != null) {
            RecyclerView l = list(last);
            diag = " items=" + l.getAdapter().getItemCount() + " children=" + l.getChildCount() + " " + shown(last);
            for (int i = 0; i < l.getChildCount(); i++) {
                List<String> t = new ArrayList<>();
                TestApp.texts(l.getChildAt(i), t);
                diag += " | " + l.getChildAt(i).getHeight() + " " + l.getChildAt(i).getTop() + " " + t;
            }
        }
        throw new AssertionError("timed out waiting for " + what + diag);
    }

    /** All the texts the message list shows. */
    private static List<String> shown(ChatActivity chat) {
        List<String> out = new ArrayList<>();
        TestApp.texts(list(chat), out);
        return out;
    }

    private static RecyclerView list(ChatActivity chat) {
        // The list is the first child of bodyLayout. Each call measures and lays it out at 1080 by
        // 1800 pixels, so getChildCount and getChildAt reflect the rows that fit in that size.
        RecyclerView list = (RecyclerView) ((ViewGroup) chat.findViewById(R.id.bodyLayout)).getChildAt(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        return list;
    }

    /** Alice signs up, adds Bob and starts the app; the chat opens as the conversation list opens it. */
    private ChatActivity chatWithBob() throws Exception {
        MainActivity main = TestApp.startSignedIn("Alice");
        // commandOut is the contact id that ChatActivity is opened with.
        bobId = sender().addContact(bob.phone, "Bob").commandOut;
        conversation = bob.conversationWith(NativeBridge.appUserId());
        return open(ChatActivity.createIntent(main, conversation, bobId, 0L, null));
    }

    private static ChatActivity open(Intent intent) {
        return start(intent).get();
    }

    private static ActivityController<ChatActivity> start(Intent intent) {
        // setup drives the screen through create, start and resume. The screen is stored in last
        // so timeouts can describe its list.
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        last = c.get();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /** The row of the message list that shows the text. */
    private static View row(ChatActivity chat, String text) throws InterruptedException {
        // A one-element array lets the waitFor lambda hand the found row back to this method.
        View[] found = new View[1];
        last = chat;
        waitFor("a row with " + text, () -> {
            RecyclerView list = list(chat);
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> t = new ArrayList<>();
                TestApp.texts(list.getChildAt(i), t);
                if (t.contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps a message and picks an entry of the menu it opens. */
    private static void menu(ChatActivity chat, String message, int action) throws InterruptedException {
        // Tapping a row opens a PopupWindow, taken here from the application shadow; the chosen
        // entry must be visible before it is clicked.
        row(chat, message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(TestApp.app()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        View entry = menu.getContentView().findViewById(action);
        assertTrue(entry.isShown());
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.messageInput)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(ChatActivity chat, int id) {
        View v = chat.findViewById(id);
        // Asserting visibility first makes a hidden control fail the test instead of receiving a
        // click no user could make.
        assertTrue(v.isShown());
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> bobsTexts() {
        List<String> out = new ArrayList<>();
        for (Map<String, String> m : bobsMessages()) {
            out.add(m.get("body_text"));
        }
        return out;
    }

    private void bobSays(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("text", text);
        bobSends(body);
    }

    private void bobSends(JsonObject body) {
        JsonObject params = new JsonObject();
        // The conversation id is recomputed from Bob's side on each send, so this works before the
        // conversation field is set.
        params.addProperty("conversation_id", String.valueOf(bob.conversationWith(NativeBridge.appUserId())));
        params.add("body", body);
        assertEquals(0, bob.command("new_message", params)[0]);
    }

    /** Bob's copies of the conversation's messages, oldest first. */
    private List<Map<String, String>> bobsMessages() {
        // Ordering by msg_rowid gives insertion order, which the exact-list checks rely on.
        return bob.query("SELECT * FROM v_messages WHERE conversation_id = ? ORDER BY msg_rowid",
                String.valueOf(bob.conversationWith(NativeBridge.appUserId())));
    }

    // ---- opening a chat ----

    @Test
    public void openChatShowsBobsMessagesLiveAndMarksThemRead() throws Exception {
        // Bob's messages are sent before the chat opens, so they have to come from the stored
        // history.
        MainActivity main = TestApp.startSignedIn("Alice");
        bobId = sender().addContact(bob.phone, "Bob").commandOut;
        bobSays("Hi Alice");
        bobSays("Are you there?");
        conversation = bob.conversationWith(NativeBridge.appUserId());
        ChatActivity chat = open(ChatActivity.createIntent(main, conversation, bobId, 0L, null));
        waitFor("Bob's messages", () -> shown(chat).containsAll(List.of("Hi Alice", "Are you there?")));
        // the day's date is drawn in the room kept above the day's first message, not over it
        assertEquals(chat.getResources().getDimensionPixelSize(R.dimen.chat_sticky_date_height), list(chat).getLayoutManager().getTopDecorationHeight(row(chat, "Hi Alice")));
        List<String> toolbar = new ArrayList<>();
        waitFor("Bob named in the toolbar", () -> { toolbar.clear(); TestApp.texts(chat.findViewById(R.id.chat_toolbar), toolbar); return toolbar.contains("Bob"); });
        shadowOf(Looper.getMainLooper()).idle();
        // The toolbar title is found by its text, and its measured width must be positive.
        View title = ChatMediaJobsTest.find(chat.findViewById(R.id.chat_toolbar), v -> v instanceof TextView && "Bob".contentEquals(((TextView) v).getText()));
        assertTrue("the name has room in the toolbar", title.getWidth() > 0);
        // Every one of Bob's rows must read is_read "1" once the chat has shown them.
        waitFor("read receipts at Bob", () -> bobsMessages().stream().allMatch(m -> "1".equals(m.get("is_read"))));

        bobSays("Still here");
        waitFor("the new message, live", () -> shown(chat).contains("Still here"));

        // Bob's record of a call shows in an incoming call row
        JsonObject call = new JsonObject();
        // A body carrying call fields and no text is sent as a call record.
        call.addProperty("call_type", "video");
        call.addProperty("call_id", "call-1");
        call.addProperty("call_duration", "12");
        bobSends(call);
        waitFor("the call row", () -> shown(chat).contains(chat.getString(R.string.incoming_call, chat.getString(R.string.video))));

        // a search hit whose message is gone opens the chat at its newest messages
        ChatActivity fromSearch = open(ChatActivity.createMessageIntent(main, conversation, bobId, 0L, "00000000000000099999", 0, null));
        waitFor("the chat from search", () -> shown(fromSearch).contains("Still here"));
    }

    // ---- sending text ----

    @Test
    public void sendTextAsReplyAndKeepDraft() throws Exception {
        TestApp.startSignedIn("Alice");
        bobId = sender().addContact(bob.phone, "Bob").commandOut;
        bobSays("Lunch?");
        conversation = bob.conversationWith(NativeBridge.appUserId());
        // start keeps the controller so the screen can later be paused, stopped and destroyed.
        ActivityController<ChatActivity> c = start(ChatActivity.createIntent(TestApp.app(), conversation, bobId, 0L, null));
        ChatActivity chat = c.get();
        row(chat, "Lunch?");

        // blank text is not sent
        type(chat, "   ");
        // This click skips tap's visibility check. The exact seven-text list below shows the blank
        // text never reached Bob.
        chat.findViewById(R.id.sendIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        type(chat, "Hello Bob");
        tap(chat, R.id.sendIcon);
        waitFor("Bob gets the text", () -> bobsTexts().contains("Hello Bob"));
        row(chat, "Hello Bob");
        // Sending clears the input.
        assertEquals("", ((EditText) chat.findViewById(R.id.messageInput)).getText().toString());

        menu(chat, "Lunch?", R.id.replyAction);
        type(chat, "Yes, at noon");
        tap(chat, R.id.sendIcon);
        waitFor("Bob gets the reply", () -> bobsTexts().contains("Yes, at noon"));
        // The newest of Bob's rows is the reply; up_body_flag and up_body_text carry the quoted
        // message.
        Map<String, String> reply = bobsMessages().get(bobsMessages().size() - 1);
        assertEquals("reply", reply.get("up_body_flag"));
        assertEquals("Lunch?", reply.get("up_body_text"));
        // texts sent quickly reach Bob in the order they were sent
        for (String text : List.of("one", "two", "three", "four")) {
            type(chat, text);
            tap(chat, R.id.sendIcon);
        }
        // 7 texts = Lunch?, Hello Bob, Yes at noon, plus the four quick ones. The exact list then
        // checks their order and confirms the blank text is absent.
        waitFor("all at Bob", () -> bobsTexts().size() == 7);
        assertEquals(List.of("Lunch?", "Hello Bob", "Yes, at noon", "one", "two", "three", "four"), bobsTexts());

        type(chat, "See you");
        // Destroying the screen keeps the typed text as a draft, which the repository returns on
        // the conversation's unread-count row.
        c.pause().stop().destroy();
        waitFor("the draft is kept", () -> "See you".equals(TestApp.repository().getUnreadCount(conversation).blockingGet().getDraftText()));
        ChatActivity again = open(ChatActivity.createIntent(TestApp.app(), conversation, bobId, 0L, null));
        waitFor("the draft in the input", () -> "See you".equals(((EditText) again.findViewById(R.id.messageInput)).getText().toString()));
    }

    // ---- message actions ----

    @Test
    public void messageActionsCopyEditForwardDelete() throws Exception {
        ChatActivity chat = chatWithBob();
        type(chat, "Helo Bob");
        tap(chat, R.id.sendIcon);
        type(chat, "Second");
        tap(chat, R.id.sendIcon);
        waitFor("both at Bob", () -> bobsTexts().equals(List.of("Helo Bob", "Second")));

        menu(chat, "Helo Bob", R.id.copyAction);
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Helo Bob", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // an edit emptied by mistake saves nothing
        menu(chat, "Helo Bob", R.id.editAction);
        assertEquals("Helo Bob", ((EditText) chat.findViewById(R.id.messageInput)).getText().toString());
        // The edit is emptied and confirmed directly. The later equality with "Hello Bob" shows
        // the empty edit saved nothing.
        type(chat, "");
        chat.findViewById(R.id.confirmEditIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(chat, "Hello Bob");
        tap(chat, R.id.confirmEditIcon);
        waitFor("the edit at Bob", () -> bobsTexts().equals(List.of("Hello Bob", "Second")));
        row(chat, "Hello Bob");

        menu(chat, "Hello Bob", R.id.forwardAction);
        Intent forward = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.syrano.nativechat.ui.forward.ForwardActivity", forward.getComponent().getClassName());
        // The forward intent carries the MessageTuple parcelled under chat_message, and its id
        // equals the msg_id of Bob's first row.
        assertEquals(bobsMessages().get(0).get("msg_id"), ((app.chat2.MessageTuple) forward.getParcelableExtra("chat_message")).getMsgId());

        menu(chat, "Second", R.id.deleteAction);
        waitFor("deleted at Bob too", () -> bobsTexts().equals(List.of("Hello Bob")));
        waitFor("gone from the chat", () -> !shown(chat).contains("Second"));
    }

    // ---- recording a voice message ----

    /** The microphone of the device: what the recorder records into its file (Robolectric's recorder writes none). */
    private static void speak(ChatActivity chat, int bytes) throws Exception {
        // The view model's recorder and the recorder's outputPath are private, so they are reached
        // by reflection; the given number of zero bytes is written to that path.
        Field f = chat.viewModel.getClass().getDeclaredField("recorder");
        f.setAccessible(true);
        Field p = AudioRecorder.class.getDeclaredField("outputPath");
        p.setAccessible(true);
        try (FileOutputStream out = new FileOutputStream((String) p.get(f.get(chat.viewModel)))) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void recordAndSendVoiceMessage() throws Exception {
        ChatActivity chat = chatWithBob();
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        // a tap without speaking sends nothing
        tap(chat, R.id.micLayout);
        tap(chat, R.id.sendRecordButton);
        // Pressing send right after starting a recording shows the hold_to_record toast instead of
        // sending.
        assertEquals(chat.getString(R.string.hold_to_record), ShadowToast.getTextOfLatestToast());

        tap(chat, R.id.micLayout);
        // The mic control is hidden while a recording runs and is shown again after sending.
        assertFalse(chat.findViewById(R.id.micLayout).isShown());
        speak(chat, 4096);
        // Advancing the system clock by 3 seconds is what gives the message a duration of "3"; its
        // size, 4096, is the byte count written by speak.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        tap(chat, R.id.sendRecordButton);
        waitFor("the voice message at Bob", () -> bobsMessages().size() == 1);
        Map<String, String> voice = bobsMessages().get(0);
        assertTrue(voice.get("body_file_name"), voice.get("body_file_name").endsWith(".shazzleaudio"));
        assertEquals("3", voice.get("body_media_duration"));
        assertEquals("4096", voice.get("body_file_size"));
        // Alice's chat shows it too (its row is drawn here, not after the test ends)
        waitFor("Alice's voice message row", () -> list(chat).getChildCount() == 1);
        assertTrue(chat.findViewById(R.id.micLayout).isShown());
    }

    // ---- playing a voice message ----

    @Test
    public void playBobsVoiceMessage() throws Exception {
        MainActivity main = TestApp.startSignedIn("Alice");
        // no automatic downloads: the voice message is fetched when played
        TestApp.repository().setAutoDownloadVideo(false);
        TestApp.repository().setAutoDownloadImage(false);
        bobId = sender().addContact(bob.phone, "Bob").commandOut;
        conversation = bob.conversationWith(NativeBridge.appUserId());
        File voice = File.createTempFile("bob", ".shazzleaudio");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write(new byte[2048]);
        }
        JsonObject body = new JsonObject();
        // Bob's message names a local temporary file of 2048 bytes with a 4-second duration.
        body.addProperty("file_path", voice.getPath());
        body.addProperty("media_duration", "4");
        JsonObject params = new JsonObject();
        params.addProperty("conversation_id", String.valueOf(conversation));
        params.add("body", body);
        assertEquals(0, bob.command("new_message", params)[0]);
        // The MediaPlayer shadow reports a 4000 ms duration for every data source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));

        ChatActivity chat = open(ChatActivity.createIntent(TestApp.app(), conversation, bobId, 0L, null));
        waitFor("the voice message row", () -> list(chat).getChildCount() == 1);
        View bubble = list(chat).getChildAt(0).findViewById(R.id.bubbleLayout);
        bubble.performClick();
        // a second tap while the voice message downloads asks nothing more
        bubble.performClick();

        Intent[] started = new Intent[1];
        // The chat asks the AudioService to play by starting it with the on_audio_toggle action.
        // The null that follows shows the second tap started nothing more.
        waitFor("playback asked of the audio service", () -> (started[0] = shadowOf(TestApp.app()).getNextStartedService()) != null);
        assertEquals("on_audio_toggle", started[0].getAction());
        assertEquals(null, shadowOf(TestApp.app()).getNextStartedService());
        // The service is built from the captured intent and given startId 1; the pause intent
        // later arrives with startId 2.
        AudioService player = Robolectric.buildService(AudioService.class, started[0]).create().startCommand(0, 1).get();
        waitFor("Bob's voice playing", player::isPlaying);
        assertEquals(conversation, player.getConversationId());
        // The adapter's first message reports the playing state that its row shows.
        adapter.MessageAdapter rows = (adapter.MessageAdapter) list(chat).getAdapter();
        waitFor("the row shows it playing", () -> rows.getMessage(0).isPlaying());
        TextView chatSpeed = chat.findViewById(R.id.speedLabel);
        List<String> sticky = new ArrayList<>();
        waitFor("the chat's sticky player names Bob", () -> { sticky.clear(); TestApp.texts((View) chatSpeed.getParent(), sticky); return chatSpeed.isShown() && sticky.contains("Bob"); });
        // its speed label steps the speed
        chatSpeed.performClick();
        // One tap on the chat's label steps the speed to 1.5x. One more tap on the main screen's
        // label then reads 2.0x.
        waitFor("1.5x in the chat", () -> "1.5x".equals(chatSpeed.getText().toString()));

        // a second tap pauses it
        list(chat).getChildAt(0).findViewById(R.id.bubbleLayout).performClick();
        waitFor("the pause asked", () -> (started[0] = shadowOf(TestApp.app()).getNextStartedService()) != null);
        player.onStartCommand(started[0], 0, 2);
        waitFor("paused", () -> !player.isPlaying() && !rows.getMessage(0).isPlaying());

        // the speed label of the main screen's sticky player steps the speed
        TextView speed = main.findViewById(R.id.speedLabel);
        waitFor("the main screen's sticky player", speed::isShown);
        speed.performClick();
        waitFor("2.0x", () -> "2.0x".equals(speed.getText().toString()));
    }

    @Test
    public void itemPickerSheetClosesWhenTheSystemRecreatesIt() {
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, so the sheet can be shown on a plain AppCompatActivity.
        screen.get().setTheme(R.style.AppTheme);
        screen.setup();
        ItemPickerSheet.ItemClickListener listener = (sheet, position) -> { };
        new ItemPickerSheet.Builder()
                .setItems(new CharSequence[] {"One", "Two"}, new int[] {0, 0}, listener)
                .build().show(screen.get().getSupportFragmentManager(), "sheet");
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one fragment, the sheet, is attached after showing it.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());

        // A rotation rebuilds the sheet without its items or listener: it closes.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate no fragments remain, so the rebuilt sheet has dismissed itself.
        assertTrue(screen.get().getSupportFragmentManager().getFragments().isEmpty());
    }
}
