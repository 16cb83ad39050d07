/*
 * Robolectric tests drive the main screen of a signed-up user against an in-process server, where
 * peers made through Server.get() send messages, create groups and query their own tables. Before
 * each test, TestApp.freshStart resets the app and the server, and Bob is registered. Most tests
 * then call mainWithBob, which signs the app user in, adds Bob as a contact and stores the
 * conversation id in a shared field. The tests act through data-binding fields, drawer items and
 * dialogs. Because the core answers on other threads, they poll with waitFor until the list, a
 * fragment, an intent or the repository shows the result.
 */
package com.syrano.nativechat;

import static com.syrano.nativechat.TestApp.first;
import static com.syrano.nativechat.TestApp.texts;
import static com.syrano.nativechat.TestApp.waitFor;
import static com.syrano.nativechat.TestApp.sender;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import app.conversation.SelectChatFragment;
import app.databinding.BaseItemBinding2;
import app.databinding.ConversationCellBinding;
import app.databinding.ContactRowBinding2;
import app.databinding.GroupMemberItemBinding;
import app.databinding.ListToolbarBinding;
import app.databinding.SettingsFormBinding;
import app.galtavo.GaltaVoSheet;
import app.permission.PermissionDialogFragment;
import calllog.CallHistoryFragment;
import com.google.android.material.navigation.NavigationView;
import com.syrano.nativechat.ui.chat.ChatActivity;
import com.syrano.nativechat.ui.login.LoginActivity;
import feature.bugreport.BugReportFragment;
import help.HelpBottomSheet;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import search.SearchFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.chat3.ConversationListFragment;
import app.databinding.MainScreenBindingBase;
import chatcore.NativeBridge;
import chatcore.Peer;
import chatcore.Server;
import com.google.gson.JsonObject;
import com.syrano.nativechat.ui.main.MainActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen and what it opens, from the launcher with a signed-up user. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    /**
     * Created anew before each test. Tests read his phone number and id and send messages as him.
     */
    private Peer bob;
    /**
     * Set by mainWithBob, or by tests that add Bob themselves. Until then it is zero, so bobSays
     * must come after one of those.
     */
    private long conversation;

    @Before
    public void signedUpWithBob() {
        // Runs before Bob registers, so he joins a server that holds no data left from earlier
        // tests.
        TestApp.freshStart();
        bob = Server.get().peer("+15550002");
        bob.register("Bob");
    }

    // ---- helpers ----

    /** The texts each row of a list shows, top to bottom. */
    private static List<List<String>> rows(RecyclerView list) {
        // Builds one list per child the RecyclerView has laid out. Rows scrolled out of view are
        // not children, so they are not read.
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> row = new ArrayList<>();
            // TestApp.texts appends the shown strings of the row's views to the row list.
            texts(list.getChildAt(i), row);
            out.add(row);
        }
        return out;
    }

    private static Fragment top(MainActivity a) {
        // Returns the fragment most recently added to the content frame, which is the screen on
        // top.
        return a.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    /** Alice signs up, has Bob as a contact and starts the app: the conversation list shows. */
    private MainActivity mainWithBob() throws Exception {
        MainActivity main = TestApp.startSignedIn("Alice");
        // A commandResult of 0 means the core accepted the contact.
        assertEquals(0, sender().addContact(bob.phone, "Bob").commandResult);
        // The id is read from Bob's side of the conversation. The app's repository and the chat
        // intents use the same id, so the tests compare against it.
        conversation = bob.conversationWith(NativeBridge.appUserId());
        // Runs the queued main-thread work so the conversation list takes in the new contact
        // before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** A peer sends a message with the given body fields (name, value, ...) into a conversation. */
    private static void send(Peer peer, long conversationId, String... body) {
        // Reads the arguments two at a time. For example, ("text", "Hi") gives {"text":"Hi"},
        // while a single leftover name gives an empty body.
        JsonObject b = new JsonObject();
        for (int i = 0; i + 1 < body.length; i += 2) {
            b.addProperty(body[i], body[i + 1]);
        }
        JsonObject params = new JsonObject();
        // The conversation id is passed as a string, not as a JSON number.
        params.addProperty("conversation_id", String.valueOf(conversationId));
        params.add("body", b);
        // The first element of the command's result is its status code, and 0 means success.
        assertEquals(0, peer.command("new_message", params)[0]);
    }

    private void bobSays(String text) {
        send(bob, conversation, "text", text);
    }

    private static RecyclerView conversationList(MainActivity main) {
        // The top fragment's root view carries a MainScreenBindingBase, and conversationRV is its
        // list of conversations.
        return DataBindingUtil.<MainScreenBindingBase>getBinding(top(main).requireView()).conversationRV;
    }

    private static void idle() {
        // Runs everything already posted to the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean rowHas(List<String> row, String part) {
        // Matches substrings, so a row text that holds more than the given part still counts.
        return row.stream().anyMatch(t -> t.contains(part));
    }

    private static MainScreenBindingBase mainBinding(MainActivity main) {
        // Looks the fragment up by LIST_TAG rather than through top(). The drawer and toolbar are
        // therefore still found after another screen has been added over the list.
        return DataBindingUtil.getBinding(main.getSupportFragmentManager().findFragmentByTag(MainActivity.LIST_TAG).requireView());
    }

    /** Picks an item of the drawer, as a tap on it does. */
    private static void drawer(MainActivity main, int item) {
        NavigationView nav = mainBinding(main).navigationView;
        // performIdentifierAction runs the item's selection the way a tap does. Flag 0 keeps the
        // default behaviour.
        nav.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    private static AlertDialog latestAlert() {
        Dialog d = ShadowDialog.getLatestDialog();
        // If the latest dialog is missing or not a showing AlertDialog, the failure message prints
        // it (or "null").
        assertTrue(String.valueOf(d), d instanceof AlertDialog && d.isShowing());
        return (AlertDialog) d;
    }

    /** True when one of the intent's extras holds the value (the chat screen names its own extras). */
    private static boolean carries(Intent intent, Object value) {
        Bundle b = intent.getExtras();
        if (b == null) {
            return false;
        }
        for (String k : b.keySet()) {
            // Both sides are compared as strings. A long conversation id therefore matches an
            // extra stored as a long, an int or a String, whatever key the chat screen uses.
            if (String.valueOf(value).equals(String.valueOf(b.get(k)))) {
                return true;
            }
        }
        return false;
    }

    private static <T extends Fragment> T shown(MainActivity main, Class<T> type, String tag) throws InterruptedException {
        // The tag is looked up again on each poll, because the fragment found under it can change
        // between rounds. The wait ends only once it is of the wanted type and added.
        waitFor(tag, () -> type.isInstance(main.getSupportFragmentManager().findFragmentByTag(tag))
                && main.getSupportFragmentManager().findFragmentByTag(tag).isAdded());
        return type.cast(main.getSupportFragmentManager().findFragmentByTag(tag));
    }

    // ---- conversation list ----

    @Test
    public void welcomePageShowsRecentContactsByName() throws Exception {
        MainActivity main = mainWithBob();
        // welcomePageContent is the block the main screen shows in place of an empty conversation
        // list.
        app.databinding.OptionsBinding welcome = mainBinding(main).welcomePageContent;
        welcome.primaryButton.performClick();
        waitFor("Bob on the welcome page", () -> welcome.optionList.getAdapter().getItemCount() == 1);
        RecyclerView.Adapter adapter = welcome.optionList.getAdapter();
        // The holder is created and bound by hand at position 0, so the cell can be checked even
        // if the list has not laid it out yet.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(welcome.optionList, 0);
        adapter.bindViewHolder(holder, 0);
        app.databinding.AvatarNameBinding cell = DataBindingUtil.getBinding(holder.itemView);
        // the circle shows the initials of the contact's name
        assertEquals("B", org.robolectric.util.ReflectionHelpers.getField(cell.avatar, "text"));
    }

    @Test
    public void conversationListShowsPeersMessagesNewestFirstWithUnreadCounts() throws Exception {
        MainActivity main = mainWithBob();
        assertTrue(top(main) instanceof ConversationListFragment);
        // the welcome page's button syncs the contacts again: the page then shows Bob among the recent
        app.databinding.OptionsBinding welcome = mainBinding(main).welcomePageContent;
        assertEquals(main.getString(R.string.sync_contacts), welcome.primaryButton.getText().toString());
        // a failed registration's block has its retry button; the row shown while syncing tells of no failure
        assertTrue(welcome.retryButton.hasOnClickListeners());
        assertNull(welcome.row3.findViewById(R.id.contactSyncFailTV));
        welcome.primaryButton.performClick();
        waitFor("Bob on the welcome page", () -> welcome.optionList.getAdapter().getItemCount() == 1);
        Peer carol = Server.get().peer("+15550003");
        carol.register("Carol");
        assertEquals(0, sender().addContact(carol.phone, "Carol").commandResult);
        long carolConversation = carol.conversationWith(NativeBridge.appUserId());
        bobSays("Hi Alice");
        // Without the pause, both messages could fall in the same second, and the order of the two
        // rows would not be fixed.
        Thread.sleep(1100); // message times are kept to the second
        send(carol, carolConversation, "text", "Carol here");

        RecyclerView list = conversationList(main);
        // Carol wrote last, so her row is on top. Row 0 is read again on each poll, because rows
        // move as the list reloads.
        waitFor("Carol's row on top", () -> rows(list).size() == 2 && rowHas(rows(list).get(0), "Carol here"));
        // contains("1") on the row list matches a whole text equal to "1", which is Bob's unread
        // count, not a digit inside a message.
        assertTrue(rows(list).get(1).toString(), rowHas(rows(list).get(1), "Hi Alice") && rows(list).get(1).contains("1"));

        // Bob writes again: his row moves up with two unread messages
        Thread.sleep(1100);
        bobSays("Are you there?");
        waitFor("Bob's row on top", () -> rows(list).size() == 2 && rowHas(rows(list).get(0), "Are you there?"));
        // Bob's two unread messages show as a separate text "2" in his row.
        assertTrue(rows(list).get(0).toString(), rows(list).get(0).contains("Bob") && rows(list).get(0).contains("2"));

        // no passcode is set: the lock action is not offered
        Menu menu = mainBinding(main).toolbar.getMenu();
        assertFalse(menu.findItem(R.id.action_lock).isVisible());
    }

    // ---- conversation menu ----

    private GaltaVoSheet longPressFirstRow(MainActivity main) throws InterruptedException {
        // Takes child 0, which is the top row as laid out.
        RecyclerView list = conversationList(main);
        ConversationCellBinding cell = DataBindingUtil.getBinding(list.getChildAt(0));
        cell.rootLayout.performLongClick();
        // The long press opens a bottom sheet tagged "ConversationBottomSheet". Waiting until it
        // is added lets callers read its view at once.
        return shown(main, GaltaVoSheet.class, "ConversationBottomSheet");
    }

    @Test
    public void longPressPinsAndClearsHistoryAfterConfirmation() throws Exception {
        MainActivity main = mainWithBob();
        bobSays("Hi Alice");
        RecyclerView list = conversationList(main);
        waitFor("Bob's row", () -> rows(list).size() == 1);

        // In this sheet, timeView shows the pin option's label and footerLayout is its tap target.
        // rootLayout carries the clear-history action used below.
        BaseItemBinding2 sheet = DataBindingUtil.getBinding(longPressFirstRow(main).requireView());
        assertEquals(main.getString(R.string.pin_to_top), sheet.timeView.getText().toString());
        sheet.footerLayout.performClick();
        // The three waits follow the order the app works in: the core stores the pin, the sheet is
        // dismissed, then the list's view model reloads with the pinned conversation at index 0.
        waitFor("pinned in the core", () -> Boolean.TRUE.equals(TestApp.repository().getConversation(conversation).blockingGet().getPinToTop()));
        waitFor("sheet closed", () -> main.getSupportFragmentManager().findFragmentByTag("ConversationBottomSheet") == null);
        waitFor("the list reloaded pinned", () -> ((ConversationListFragment) top(main)).getViewModel().getConversations().getValue().get(0).getPinToTop());

        // clear history: cancelling the confirmation keeps the messages
        sheet = DataBindingUtil.getBinding(longPressFirstRow(main).requireView());
        // When the sheet opens again it offers to unpin, so the label is taken from the
        // conversation's current pin state.
        assertEquals(main.getString(R.string.unpin_from_top), sheet.timeView.getText().toString());
        sheet.rootLayout.performClick();
        idle();
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The first value of getCounts is the message count. Bob's one message is still there
        // after the cancel.
        assertEquals(1, (int) TestApp.repository().getCounts(conversation).blockingGet().first);
        sheet.rootLayout.performClick();
        idle();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A confirmed clear empties the conversation in the core, and the test waits until the
        // count reads zero.
        waitFor("history cleared", () -> TestApp.repository().getCounts(conversation).blockingGet().first == 0);
    }

    @Test
    public void longPressOnGroupLeavesIt() throws Exception {
        MainActivity main = mainWithBob();
        JsonObject params = new JsonObject();
        // Bob creates a group called Team. contact_ids holds only the app user's id, as a string.
        params.addProperty("group_name", "Team");
        com.google.gson.JsonArray ids = new com.google.gson.JsonArray();
        ids.add(String.valueOf(NativeBridge.appUserId()));
        params.add("contact_ids", ids);
        assertEquals(0, bob.command("register_group", params)[0]);
        RecyclerView list = conversationList(main);
        waitFor("the group's row", () -> rows(list).stream().anyMatch(r -> r.contains("Team")));
        // Waits for exactly one row, so the long press on child 0 is sure to hit the group.
        waitFor("one row", () -> rows(list).size() == 1);

        BaseItemBinding2 sheet = DataBindingUtil.getBinding(longPressFirstRow(main).requireView());
        // For a group, the sheet's title offers to leave it, and itemLayout is the tap target for
        // that.
        assertEquals(main.getString(R.string.leave_group), sheet.titleView.getText().toString());
        sheet.itemLayout.performClick();
        idle();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Checked on Bob's server-side tables: the wait ends once no group_members row holds the
        // app user's id.
        waitFor("Alice left Team on Bob's side", () -> bob.query("SELECT 1 FROM group_members WHERE contact_id = ?",
                String.valueOf(NativeBridge.appUserId())).isEmpty());
    }

    // ---- saved messages ----

    @Test
    public void savedMessagesOpensTheChatWithOneself() throws Exception {
        MainActivity main = mainWithBob();
        drawer(main, R.id.action_saved_message);
        Intent chat = TestApp.nextStarted(main);
        assertNotNull(chat);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The app user's own contact has a conversation of its own, and the saved-messages chat
        // must carry its id.
        long own = TestApp.repository().getContactWithId(NativeBridge.appUserId()).blockingGet().getConversationId();
        assertTrue(chat.getExtras() + " / " + own, carries(chat, own));
        // The started intent is run as a real ChatActivity so the title it sets can be checked.
        ChatActivity saved = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        waitFor("the chat titled Saved messages", () -> main.getString(R.string.saved_messages).contentEquals(saved.getSupportActionBar().getTitle()));
        // the drawer closes after the pick
        assertFalse(mainBinding(main).drawerLayout.isDrawerOpen(mainBinding(main).navigationView));
    }

    // ---- first start after registration ----

    @Test
    public void afterRegistrationTheWelcomeSheetShowsThenContactsPermissionIsAsked() throws Exception {
        TestApp.registerAppUser("Alice");
        Intent fromRegister = new Intent(TestApp.app(), MainActivity.class).putExtra("extra_is_from_register", true);
        // The extra marks the start as coming from registration, and with it the help sheet is
        // expected first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, fromRegister).setup().get();
        HelpBottomSheet help = shown(main, HelpBottomSheet.class, HelpBottomSheet.Companion.getTag());
        WebView web = help.requireView().findViewById(R.id.webView);
        // The sheet loads its HTML into the web view through loadDataWithBaseURL. The test only
        // checks that the help link is in that data.
        waitFor("welcome text", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("href=\"https://chatapp.example/chat/help"));

        help.dismiss();
        // Moves the main looper's clock forward 1.1 seconds, so work posted with a delay after the
        // dismissal can run before the permission dialog is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        PermissionDialogFragment ask = shown(main, PermissionDialogFragment.class, PermissionDialogFragment.Companion.getTAG());
        // "not now": nothing is requested from the system
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // No runtime permission request reached the activity.
        assertEquals(null, shadowOf(main).getLastRequestedPermission());
    }

    // ---- search ----

    @Test
    public void searchFindsBobsMessageAndOpensItsChat() throws Exception {
        MainActivity main = mainWithBob();
        bobSays("Lunch at noon?");
        // Both messages contain "noon", so the search is expected to list two message rows.
        bobSays("Or at noon tomorrow, with a longer note about where we could meet and what we could eat there?");
        waitFor("Bob's row", () -> rows(conversationList(main)).size() == 1);
        // clickMenuItem runs the toolbar item's selection as a tap does.
        shadowOf(main).clickMenuItem(R.id.action_search);
        SearchFragment search = shown(main, SearchFragment.class, MainActivity.SEARCH_TAG);
        // The search field is the action view of the search item in the search fragment's own
        // toolbar.
        SearchView field = (SearchView) ((androidx.appcompat.widget.Toolbar) search.requireView().findViewById(R.id.toolbar))
                .getMenu().findItem(R.id.action_search).getActionView();
        RecyclerView sections = DataBindingUtil.<app.databinding.ListScreenBinding>getBinding(search.requireView()).list;

        // With submit set to false, only the query text changes, and the fragment reacts to that
        // text change.
        field.setQuery("zzz", false);
        // loading turns on in the io thread before the empty result reaches the list
        waitFor("no results", () -> search.getViewModel().getLoading().get() && sections.getAdapter().getItemCount() == 0);

        field.setQuery("noon", false);
        // One laid-out section is expected, and the message rows are nested inside it.
        waitFor("the message section", () -> sections.getChildCount() == 1);
        // Each section holds its own RecyclerView with the found items.
        RecyclerView found = sections.getChildAt(0).findViewById(R.id.nestedRecyclerView);
        waitFor("both message rows", () -> found.getChildCount() == 2);
        GroupMemberItemBinding row = DataBindingUtil.getBinding(found.getChildAt(0));
        row.rootLayout.performClick();
        Intent chat = TestApp.nextStarted(main);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getExtras() + "", carries(chat, conversation));
    }

    // ---- call history ----

    @Test
    public void callHistoryShowsBobsCallCallsBackAndDeletesIt() throws Exception {
        MainActivity main = mainWithBob();
        // The body marks an audio call from Bob that the app user missed, lasting zero seconds.
        send(bob, conversation, "call_type", "audio", "sender_call_status", "outgoing",
                "receiver_call_status", "missed", "call_duration", "0");

        drawer(main, R.id.action_calls);
        // Picking Calls in the drawer adds the call history fragment under the tag
        // "CallsHistoryFragment".
        CallHistoryFragment calls = shown(main, CallHistoryFragment.class, "CallsHistoryFragment");
        RecyclerView list = DataBindingUtil.<ListToolbarBinding>getBinding(calls.requireView()).recyclerView;
        waitFor("Bob's call", () -> rows(list).size() == 1 && rows(list).get(0).contains("Bob"));

        // call back without the microphone permission: it is asked for (request 56), no call starts
        ContactRowBinding2 row = DataBindingUtil.getBinding(list.getChildAt(0));
        row.actionButton.performClick();
        idle();
        assertEquals(56, shadowOf(main).getLastRequestedPermission().requestCode);

        // long press -> delete -> confirm
        row.rootLayout.performLongClick();
        idle();
        // The long press shows a list dialog. Item 0 is delete, and a confirming dialog follows as
        // the latest dialog.
        latestAlert().getListView().performItemClick(null, 0, 0);
        idle();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("row removed", () -> list.getAdapter().getItemCount() == 0);
        // Reading the repository as well shows that the delete reached storage and not only the
        // adapter.
        assertTrue(TestApp.repository().loadCallHistory().blockingGet().isEmpty());
    }

    // ---- new call ----

    @Test
    public void newCallPicksBobAndStartsAVoiceCall() throws Exception {
        MainActivity main = mainWithBob();
        drawer(main, R.id.action_calls);
        CallHistoryFragment calls = shown(main, CallHistoryFragment.class, "CallsHistoryFragment");
        // TestApp.first returns the first FloatingActionButton in the fragment's view tree, which
        // opens the contact picker.
        first(calls.requireView(), com.google.android.material.floatingactionbutton.FloatingActionButton.class).performClick();
        app.selectcontact.SelectContactFragment pick = shown(main, app.selectcontact.SelectContactFragment.class, "SelectContactFragment");
        RecyclerView list = DataBindingUtil.<app.databinding.ListScreenBinding2>getBinding(pick.requireView()).listView;
        waitFor("Bob to pick", () -> rows(list).size() == 1 && rows(list).get(0).contains("Bob"));

        // a name that matches no one leaves nothing to pick
        SearchView field = (SearchView) DataBindingUtil.<app.databinding.ListScreenBinding2>getBinding(pick.requireView())
                .toolbar.getMenu().findItem(R.id.action_search).getActionView();
        field.setQuery("zzz", false);
        // A query that matches no one leaves the list with no children. Clearing the query brings
        // Bob's row back.
        waitFor("no one", () -> list.getChildCount() == 0);
        field.setQuery("", false);
        waitFor("Bob again", () -> rows(list).size() == 1);

        // The microphone is granted before the tap, so the call starts at once instead of asking
        // for permission as in the call history test.
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        DataBindingUtil.<app.databinding.SelectContactCellBinding>getBinding(list.getChildAt(0)).button.performClick();
        idle();
        // The call runs as a service, and getNextStartedService returns the intent the activity
        // started for it.
        Intent call = shadowOf(main).getNextStartedService();
        assertNotNull(call);
        assertEquals("com.syrano.nativechat.ui.service.VoIPService", call.getComponent().getClassName());
        assertEquals(conversation, call.getLongExtra("extra_chat_id", 0));
        // The default is true, so reading false proves the extra was set and marks a voice call.
        assertFalse(call.getBooleanExtra("extra_is_video_call", true));
    }

    // ---- bug report ----

    @Test
    public void bugReportIsPostedToTheConfiguredServer() throws Exception {
        MainActivity main = mainWithBob();
        drawer(main, R.id.action_send_report);
        BugReportFragment report = shown(main, BugReportFragment.class, "SendBugReportFragment");
        // The bug report screen first shows a topic list dialog. Item 1 is checked by its text,
        // then item 0 is picked and confirmed.
        AlertDialog topic = latestAlert();
        assertEquals("Frequently asked questions", topic.getListView().getAdapter().getItem(1));
        topic.getListView().performItemClick(null, 0, 0);
        topic.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        SettingsFormBinding form = DataBindingUtil.getBinding(report.requireView());
        // The first input's hint names it as the e-mail field.
        assertEquals(main.getString(R.string.email), String.valueOf(form.inputLayout.getHint()));

        // no email: the field shows the error and nothing is sent
        form.secondInput.setText("Messages arrive late");
        // icon is the send control. With the e-mail empty, pressing it shows the error on
        // inputLayout.
        form.icon.performClick();
        idle();
        assertEquals(main.getString(R.string.email_required), String.valueOf(form.inputLayout.getError()));

        form.firstInput.setText("alice@example.com");
        // Logs are turned off, so the report carries only the typed fields.
        report.getViewModel().getIncludeLogs().set(false);
        form.icon.performClick();
        // The server's backend keeps each report it receives as a file. Reading the first one back
        // checks that both the text and the e-mail arrived.
        waitFor("report kept by the backend", () -> Server.get().backend().reports().size() == 1);
        String received = new String(java.nio.file.Files.readAllBytes(Server.get().backend().reports().get(0).toPath()), "UTF-8");
        assertTrue(received, received.contains("Messages arrive late") && received.contains("alice@example.com"));
        // Once the report is sent, the screen removes itself.
        waitFor("form closed", () -> main.getSupportFragmentManager().findFragmentByTag("SendBugReportFragment") == null);
    }

    // ---- sharing into the app ----

    @Test
    public void sharedTextAndPhotoGoToThePickedChat() throws Exception {
        // Only registers the user and starts no activity, so the share intent is the first one
        // MainActivity receives.
        TestApp.registerAppUser("Alice");
        assertEquals(0, sender().addContact(bob.phone, "Bob").commandResult);
        conversation = bob.conversationWith(NativeBridge.appUserId());
        bobSays("Hi Alice");
        Intent share = new Intent(Intent.ACTION_SEND).setClass(TestApp.app(), MainActivity.class)
                .setType("image/png").putExtra(Intent.EXTRA_TEXT, "Look at this")
                .putExtra(Intent.EXTRA_STREAM, ChatMediaJobsTest.picked(ChatMediaJobsTest.photo("IMG_shared.png")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, share).setup().get();
        // A send intent opens the chat picker under SELECT_CHAT_TAG.
        SelectChatFragment pick = shown(main, SelectChatFragment.class, MainActivity.SELECT_CHAT_TAG);
        // The shared text is kept on the activity until a chat is picked.
        assertEquals("Look at this", main.getSelectedChat().getSharedText());
        RecyclerView list = DataBindingUtil.<app.databinding.ToolbarListBinding>getBinding(pick.requireView()).listView;
        // the chats that can take it: Saved messages and Bob's
        // (both made within the same second, the two may come in either order)
        waitFor("Bob's row", () -> rows(list).size() == 2 && (rows(list).get(0).contains("Bob") || rows(list).get(1).contains("Bob")));
        // Bob's cell index is taken from the row texts, because the order of the two rows is not
        // fixed.
        ConversationCellBinding cell = DataBindingUtil.getBinding(list.getChildAt(rows(list).get(0).contains("Bob") ? 0 : 1));
        cell.rootLayout.performClick();
        idle();
        // The chat is started for a result, so it is read from the next activity started for
        // result.
        Intent chat = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getExtras() + "", carries(chat, conversation));
        // The ChatActivity is run from the intent, because it is the chat screen that sends the
        // shared photo, which is then checked on Bob's side.
        Robolectric.buildActivity(ChatActivity.class, chat).setup();
        waitFor("the photo at Bob's", () -> ChatMediaJobsTest.messages(bob, conversation, "photo").size() == 1);
    }

    // ---- notifications and logout ----

    @Test
    public void notificationTapOpensTheChatAndALoginElsewhereLogsOut() throws Exception {
        TestApp.registerAppUser("Alice");
        // The controller is kept so that later intents can be delivered to the running activity,
        // as a notification tap does.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, TestApp.launch()).setup();
        MainActivity main = controller.get();
        assertEquals(0, sender().addContact(bob.phone, "Bob").commandResult);
        conversation = bob.conversationWith(NativeBridge.appUserId());
        Intent tap = new Intent(TestApp.app(), MainActivity.class)
                .putExtra("extra_notification_data", new app.chat2.NotificationExtra(0L, 0L, 0L));
        // a notification naming no chat opens nothing
        controller.newIntent(tap);
        idle();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // A copy of the tap intent with the extra replaced: the conversation id, 0, and Bob's id
        // as the sender.
        controller.newIntent(new Intent(tap).putExtra("extra_notification_data",
                new app.chat2.NotificationExtra(conversation, 0L, bob.id())));
        Intent chat = TestApp.nextStarted(main);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());

        // the same number signs in on another phone: this one is logged out
        Peer otherPhone = Server.get().peer(TestApp.APP_PHONE);
        // A positive result from register means the same number signed up again. The app then
        // opens login and finishes the main screen.
        assertTrue(otherPhone.register("Alice") > 0);
        Intent login = TestApp.nextStarted(main);
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
