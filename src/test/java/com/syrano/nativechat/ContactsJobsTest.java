/*
 * Robolectric tests that drive the contacts, invitation, group, profile and blocked-user screens
 * through clicks and menu items, then check the outcome in the app's repository and in the tables
 * of a server-side peer. Before each test the app starts fresh, peer Bob and app user Alice are
 * registered, and contacts permissions are granted. Small helpers find shown views by their text,
 * climb to a clickable ancestor, scroll lists and build activities. After most clicks the main
 * looper is idled so posted UI work runs before the assertions. The nested PhoneBook provider
 * keeps an in-memory contacts store that some tests read and write through the content resolver.
 */
package com.syrano.nativechat;

import static com.syrano.nativechat.TestApp.waitFor;
import static com.syrano.nativechat.TestApp.sender;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import app.contact.AddContactFragment;
import app.databinding.FormBinding;
import app.chat2.ContactEntry;
import app.databinding.ChatListBinding;
import app.databinding.ContactListBinding2;
import app.databinding.SwitchRowBinding;
import androidx.appcompat.widget.SwitchCompat;
import java.util.Collections;
import org.robolectric.shadows.ShadowDialog;
import android.os.Looper;
import android.graphics.Bitmap;
import android.net.Uri;
import app.databinding.MessageActionsBindingBase;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;
import java.io.File;
import java.io.FileOutputStream;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import chatcore.Peer;
import chatcore.Server;
import com.syrano.nativechat.ui.contact.ContactActivity;
import com.syrano.nativechat.ui.blocked.BlockedUserActivity;
import com.syrano.nativechat.ui.profile.ProfileActivity;
import com.syrano.nativechat.ui.service.VoIPService;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import app.databinding.EditProfileBinding2;
import app.databinding.SearchBarBinding;
import app.databinding.SettingsScreenBinding;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Contacts, groups and the phone book, from the screens the main screen opens, with a signed-up user and a peer. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {
    /**
     * The server-side peer registered as "Bob"; tests query his local tables to see what reached
     * him.
     */
    private Peer bob;
    /**
     * Set only by bobIsContact, so it stays 0 in tests that never call it.
     */
    private long bobId;

    /**
     * freshStart runs first, so each test starts from a fresh app. Contacts permissions are
     * granted last, on the application shadow, so screens opened later need no prompt;
     * phoneBookChangeReachesTheCore denies them again to walk through the prompt.
     */
    @Before
    public void signedUpWithBob() {
        TestApp.freshStart();
        bob = Server.get().peer("+15550002");
        bob.register("Bob");
        TestApp.registerAppUser("Alice");
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
    }

    // ---- helpers ----

    /** The shown view whose text is the given one, or null. */
    private static View withText(View v, String text) {
        // A match needs a shown TextView, meaning it and all its ancestors are visible, and the
        // text is trimmed first. A name stored as "Bob " still matches "Bob", and rows that are
        // hidden or gone are skipped.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        // The search is depth-first in child order, so the first match wins; null comes back when
        // no shown view carries the text.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the nearest clickable view around the one showing the text. */
    private static void click(View v) {
        // Text views inside list rows are often not clickable themselves, so the climb reaches the
        // row or button whose listener handles the tap. A null start skips the loop and fails the
        // assertion below.
        while (v != null && !v.isClickable()) {
            v = (View) v.getParent();
        }
        assertNotNull(v);
        v.performClick();
        // Idling runs the work the click posted, such as fragment transactions or dialogs, before
        // the caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the screen's list to a row (-1: the last), as a user does to see it. */
    private static boolean scrollTo(View root, int row) {
        // This takes the first RecyclerView under root. A row of -1 maps to the last position, so
        // with 5 items it scrolls to 4. The method always returns true, so it can sit inside a
        // waitFor condition joined with &&, and each poll scrolls again to bring newly added rows
        // into view.
        androidx.recyclerview.widget.RecyclerView list = TestApp.first(root, androidx.recyclerview.widget.RecyclerView.class);
        list.scrollToPosition(row < 0 ? list.getAdapter().getItemCount() - 1 : row);
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /**
     * setup() carries the activity through create, start and resume, so the returned screen is
     * resumed and its fragments are attached.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Bob as the app user's contact, as the add-contact screen leaves him (core command add_contact). */
    private void bobIsContact() {
        // commandOut carries the id the core gave the new contact, and a zero would mean no
        // contact was made.
        bobId = sender().addContact("+15550002", "Bob").commandOut;
        assertTrue(bobId != 0);
    }

    // ---- contact list ----

    @Test
    public void browseContactsAndStartChat() throws Exception {
        bobIsContact();
        // Carol and Dave are registered on the server and then added as contacts, each with result
        // 0, so the lists below hold three people.
        for (String[] peer : new String[][]{{"+15550003", "Carol"}, {"+15550004", "Dave"}}) {
            Server.get().peer(peer[0]).register(peer[1]);
            assertEquals(0, sender().addContact(peer[0], peer[1]).commandResult);
        }
        // the drawer's contacts screen, then the new-message screen, list them (Dave below the fold)
        View contacts = open(ContactActivity.createIntent(TestApp.app(), false, true, false, false, false), ContactActivity.class).findViewById(R.id.contentFrame);
        waitFor("listed", () -> withText(contacts, "Bob") != null && withText(contacts, "Carol") != null);
        ContactActivity screen = open(ContactActivity.createIntent(TestApp.app(), true, false, false, false, false), ContactActivity.class);
        View root = screen.findViewById(R.id.contentFrame);
        waitFor("listed", () -> withText(root, "Bob") != null && withText(root, "Carol") != null);
        // No search has run yet, so no "Search result" text is shown.
        assertNull(withText(root, "Search result"));
        click(withText(root, "Bob"));
        // The tap on Bob's row must start ChatActivity with Bob's contact id in the
        // extra_contact_id extra.
        Intent chat = TestApp.nextStarted(screen);
        assertNotNull(chat);
        assertEquals("com.syrano.nativechat.ui.chat.ChatActivity", chat.getComponent().getClassName());
        assertEquals(bobId, chat.getLongExtra("extra_contact_id", 0L));
        // harmless mistake: a search for a name nobody has leaves no contact shown
        ((app.contacts.ContactsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.contentFrame))
                .onQueryTextChange("zzz");
        // The fragment is found in contentFrame and fed a query directly. "zzz" matches no name,
        // so Bob's row leaves the shown views.
        waitFor("Bob filtered out", () -> withText(root, "Bob") == null);
        ((app.contacts.ContactsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.contentFrame))
                .onQueryTextChange("Dav");
        // "Dav" keeps Dave and drops Carol. Dave was below the fold before, but the filtered list
        // is short enough to show him.
        waitFor("Dave found", () -> withText(root, "Dave") != null && withText(root, "Carol") == null);
    }

    // ---- add contact ----

    @Test
    public void addContactByNumber() throws Exception {
        // Registering PhoneBook under the contacts authority sends the add-contact screen's
        // phone-book writes into its in-memory table. The last assertion counts those rows.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        // from the main screen's drawer
        Activity main = TestApp.open(TestApp.launch());
        // The drawer item is triggered through its menu id on the NavigationView rather than by
        // opening the drawer.
        TestApp.first(main.getWindow().getDecorView(), com.google.android.material.navigation.NavigationView.class)
                .getMenu().performIdentifierAction(R.id.action_add_contact, 0);
        ContactActivity screen = TestApp.open(TestApp.nextStarted(main));
        FormBinding form = DataBindingUtil.getBinding(screen.getSupportFragmentManager().findFragmentByTag(AddContactFragment.TAG).requireView());
        // harmless mistake: a number nobody has signed up with; the core answers 563 and the screen offers an invitation
        form.codeInput.setText("Dave");
        form.emailInput.setText("+1");
        form.confirmInput.setText("5550004");
        form.logo.performClick();
        waitFor("invite offered", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        androidx.appcompat.app.AlertDialog invite = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's message must equal the dialog_send_invite string exactly.
        assertEquals(TestApp.app().getString(R.string.dialog_send_invite), ((TextView) invite.findViewById(android.R.id.message)).getText().toString());
        // Declining the invitation must start nothing; the assertion below reads the next started
        // activity, which stays null.
        invite.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Only the name and local number change; the country code "+1" stays, so the submitted
        // number becomes +15550002, Bob's.
        form.codeInput.setText("Bob");
        form.confirmInput.setText("5550002");
        form.logo.performClick();
        Intent chat = TestApp.nextStarted(screen);
        assertNotNull(chat);
        assertEquals("com.syrano.nativechat.ui.chat.ChatActivity", chat.getComponent().getClassName());
        long id = chat.getLongExtra("extra_contact_id", 0L);
        // The chat opens with an id equal to Bob's server-side peer id.
        assertEquals(bob.id(), id);
        assertEquals("Bob", TestApp.repository().getContactModel(id).blockingGet().getName().trim()); // the phone book's sync may name it "Bob " (given and empty family name) after the form did
        // The count goes through PhoneBook.query, which for Phone.CONTENT_URI returns every row
        // whose mimetype is the phone type.
        assertEquals(2, TestApp.app().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null).getCount());
    }

    // ---- invite ----

    @Test
    public void invitePhoneContactBySmsOrShareSheet() throws Exception {
        // This seeds the core with one unregistered phone entry, Carol, whose number is written
        // with a dash.
        assertEquals(0, sender().loadPhoneContacts(Collections.singletonList(new ContactEntry("+1-5550003", "Carol"))).commandResult);
        // An activity registered with a SENDTO filter for the smsto scheme lets the SMS intent
        // resolve on the package manager.
        ComponentName smsApp = new ComponentName("org.example.sms", "org.example.sms.Compose");
        shadowOf(TestApp.app().getPackageManager()).addActivityIfNotPresent(smsApp);
        IntentFilter smsto = new IntentFilter(Intent.ACTION_SENDTO);
        smsto.addDataScheme("smsto");
        smsto.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(TestApp.app().getPackageManager()).addIntentFilterForActivity(smsApp, smsto);
        // Here the third boolean flag is also set, and tapping Carol opens the invitation
        // fragment, looked up by its tag below.
        ContactActivity screen = open(ContactActivity.createIntent(TestApp.app(), false, true, true, false, false), ContactActivity.class);
        View root = screen.findViewById(R.id.contentFrame);
        waitFor("Carol listed", () -> withText(root, "Carol") != null);
        click(withText(root, "Carol"));
        Fragment invite = screen.getSupportFragmentManager().findFragmentByTag("InviteContactFragment");
        ChatListBinding b = DataBindingUtil.getBinding(invite.requireView());
        // The toggle starts out reading select_all, and no "To text" placeholder is shown.
        assertEquals(screen.getString(R.string.select_all), b.toggleButton.getText().toString());
        assertNull(withText(invite.requireView(), "To text"));
        // harmless mistake: confirm, then cancel; no SMS is composed
        b.container.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the confirmation dialog must start no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The second tap on container brings the same confirmation back, and this time the
        // positive button is pressed.
        b.container.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent sms = TestApp.nextStarted(screen);
        assertNotNull(sms);
        // The started intent is a SENDTO with an smsto: Uri holding Carol's digits. Only the
        // prefix and the digits are checked, not how the number is formatted.
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getData().toString().startsWith("smsto:"));
        assertTrue(sms.getData().toString().contains("5550003"));
        // or the share sheet, with the invitation text
        b.linearLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping linearLayout starts a chooser whose wrapped EXTRA_INTENT carries the
        // invite_user_text string as EXTRA_TEXT.
        Intent chooser = TestApp.nextStarted(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(screen.getString(R.string.invite_user_text),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    // ---- new group ----

    @Test
    public void createGroupWithBobAndAPhoto() throws Exception {
        bobIsContact();
        // The fourth boolean flag is set here, and picking Bob followed by action_next moves to
        // CreateGroupFinalFragment.
        ContactActivity screen = open(ContactActivity.createIntent(TestApp.app(), false, true, false, true, false), ContactActivity.class);
        View root = screen.findViewById(R.id.contentFrame);
        waitFor("Bob listed", () -> withText(root, "Bob") != null);
        click(withText(root, "Bob"));
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_next));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment step2 = screen.getSupportFragmentManager().findFragmentByTag(app.creategroup.CreateGroupFinalFragment.TAG);
        assertNotNull(step2);
        // On this binding searchInput takes the group name, searchIcon opens the photo sheet and
        // clearButton submits.
        SearchBarBinding form = DataBindingUtil.getBinding(step2.requireView());
        // harmless mistake: no name; the core refuses and the screen stays
        form.clearButton.performClick();
        // Submitting with no name must end with the progress view hidden and no group at Bob's.
        waitFor("error shown", () -> !form.progress.isShown());
        assertTrue(bob.query("SELECT group_name FROM v_groups").isEmpty());
        form.searchInput.setText("Team");
        form.searchIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The photo sheet opened by searchIcon is found by its tag and handed to pickAndCrop with
        // a gallery that has a picture.
        pickAndCrop(screen, DataBindingUtil.getBinding(
                screen.getSupportFragmentManager().findFragmentByTag("ChoosePhotoBottomSheet").requireView()), galleryWithPicture());
        form.clearButton.performClick();
        // After a named submit the screen starts a chat; Bob then holds exactly one group named
        // "Team", and its picture arrives later.
        Intent chat = TestApp.nextStarted(screen);
        assertNotNull(chat);
        List<Map<String, String>> groups = bob.query("SELECT group_name FROM v_groups");
        assertEquals(1, groups.size());
        assertEquals("Team", groups.get(0).get("group_name"));
        waitFor("Bob sees the group's photo", () -> bob.query("SELECT picture FROM groups_").get(0).get("picture") != null);
    }

    // ---- contact profile ----

    @Test
    public void profileBlocksUnblocksMutesCallsAndDeletes() throws Exception {
        bobIsContact();
        // The intent names Bob's contact id, and the other three arguments are null.
        ProfileActivity screen = open(ProfileActivity.createIntent(TestApp.app(), bobId, null, null, null), ProfileActivity.class);
        Fragment profile = screen.getSupportFragmentManager().findFragmentByTag("ContactProfileFragment");
        SettingsScreenBinding b = DataBindingUtil.getBinding(profile.requireView());
        // The profile fills in later, so the test waits until versionText reads "Bob".
        waitFor("Bob shown", () -> "Bob".contentEquals(b.versionText.getText()));
        List<String> shown = new java.util.ArrayList<>();
        // TestApp.texts gathers the fragment's texts, and the assertion message prints them all if
        // a label is missing.
        TestApp.texts(profile.requireView(), shown);
        assertTrue(shown.toString(), shown.containsAll(List.of(screen.getString(R.string.mobile), screen.getString(R.string.share_contact),
                screen.getString(R.string.new_group), screen.getString(R.string.mute_notifications), screen.getString(R.string.block_contact))));
        // The tap on privacyLayout is read back through the contact's muted flag; a second tap
        // clears it.
        b.privacyLayout.performClick();
        waitFor("Bob blocked", () -> TestApp.repository().getContactModel(bobId).blockingGet().getMuted());
        // harmless mistake: blocked by slip, the second tap unblocks
        b.privacyLayout.performClick();
        waitFor("Bob unblocked", () -> !TestApp.repository().getContactModel(bobId).blockingGet().getMuted());

        // The tap on themeLayout is read back through the contact's favorite flag.
        b.themeLayout.performClick();
        waitFor("Bob's notifications muted", () -> TestApp.repository().getContactModel(bobId).blockingGet().getFavorite());
        // RECORD_AUDIO is granted before the call item, and the item must then start VoIPService.
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(shadowOf(screen).clickMenuItem(R.id.audio_call_action));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VoIPService.class.getName(), shadowOf(TestApp.app()).getNextStartedService().getComponent().getClassName());
        assertTrue(shadowOf(screen).clickMenuItem(R.id.delete_action));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the delete dialog finishes the profile, and afterwards no entry from
        // getAllSettings has Bob's phone.
        waitFor("Bob deleted, profile closed", screen::isFinishing);
        assertTrue(TestApp.repository().getAllSettings().blockingGet().stream().noneMatch(c -> c.getPhone().equals("+15550002")));
    }

    // ---- rename contact ----

    @Test
    public void renameContact() throws Exception {
        bobIsContact();
        ProfileActivity screen = open(ProfileActivity.createIntent(TestApp.app(), bobId, null, null, null), ProfileActivity.class);
        // The options menu appears after setup, so the edit item is clicked only once the menu
        // exists.
        waitFor("menu", () -> shadowOf(screen).getOptionsMenu() != null);
        assertTrue(shadowOf(screen).clickMenuItem(R.id.edit_action));
        shadowOf(Looper.getMainLooper()).idle();
        // The rename form is the fragment tagged with MemberRemovalFragment.TAG. Its binding
        // exposes nameInput, a toolbar titled edit_name, and iconView as the save control.
        Fragment rename = screen.getSupportFragmentManager().findFragmentByTag(groupmembers.MemberRemovalFragment.TAG);
        assertNotNull(rename);
        EditProfileBinding2 form = DataBindingUtil.getBinding(rename.requireView());
        waitFor("name shown", () -> "Bob".contentEquals(form.nameInput.getText()));
        assertEquals(screen.getString(R.string.edit_name), form.toolbar.getTitle().toString());
        form.nameInput.setText("Bobby");
        form.iconView.performClick();
        // The new name must reach the repository, and then the rename fragment must be gone from
        // the manager.
        waitFor("renamed", () -> "Bobby".equals(TestApp.repository().getContactModel(bobId).blockingGet().getName()));
        waitFor("rename closed", () -> screen.getSupportFragmentManager().findFragmentByTag(groupmembers.MemberRemovalFragment.TAG) == null);
    }

    // ---- group profile ----

    /** A group "Team" that the app user made with Bob, its profile opened as the chat's header opens it. */
    private ProfileActivity teamProfile() throws Exception {
        // This makes Bob a contact, then registers "Team" with Bob's id as its only listed member;
        // commandOut is the group id.
        bobIsContact();
        long groupId = sender().registerGroup("Team", Collections.singletonList(String.valueOf(bobId))).commandOut;
        assertTrue(groupId != 0);
        // The group id goes in the second argument, with the contact id null.
        ProfileActivity screen = open(ProfileActivity.createIntent(TestApp.app(), null, groupId, null, null), ProfileActivity.class);
        View root = screen.findViewById(R.id.contentFrame);
        // Member rows sit at the end of the list, so each poll scrolls to the last row before
        // looking for Bob.
        waitFor("Bob listed", () -> scrollTo(root, -1) && withText(root, "Bob") != null);
        return screen;
    }

    /**
     * This reads back the extra that createIntent stored, or 0 when it is absent.
     */
    private static long groupId(ProfileActivity screen) {
        return screen.getIntent().getLongExtra("extra_group_id", 0L);
    }

    @Test
    public void muteRenameRemoveMemberAndDeleteGroup() throws Exception {
        ProfileActivity screen = teamProfile();
        long groupId = groupId(screen);
        View root = screen.findViewById(R.id.contentFrame);
        // Scrolling to row 2 binds the notification row, so the first SwitchCompat under root is
        // its switch, and it starts checked.
        scrollTo(root, 2);
        SwitchCompat notifications = TestApp.first(root, SwitchCompat.class);
        assertTrue(notifications.isChecked());
        ((SwitchRowBinding) DataBindingUtil.getBinding((View) notifications.getParent().getParent())).rootLayout.performClick();
        // The tap goes to the row's rootLayout found through the switch's grandparent binding. The
        // mute must show in the repository, and then the switch reads unchecked.
        waitFor("muted in the core", () -> TestApp.repository().getGroup(groupId).blockingGet().isMuteNotifications());
        assertFalse(notifications.isChecked());
        assertTrue(shadowOf(screen).clickMenuItem(R.id.edit_group_name));
        shadowOf(Looper.getMainLooper()).idle();
        EditProfileBinding2 form = DataBindingUtil.getBinding(
                screen.getSupportFragmentManager().findFragmentByTag(groupmembers.MemberRemovalFragment.TAG).requireView());
        form.nameInput.setText("Crew");
        form.iconView.performClick();
        // The new name "Crew" must reach the name column of Bob's groups_ table.
        waitFor("renamed at Bob's", () -> "Crew".equals(bob.query("SELECT name FROM groups_").get(0).get("name")));
        waitFor("rename closed", () -> screen.getSupportFragmentManager().findFragmentByTag(groupmembers.MemberRemovalFragment.TAG) == null);
        // harmless mistake: "done" with nobody picked sends nothing
        assertTrue(shadowOf(screen).clickMenuItem(R.id.delete_members));
        // Done is pressed in member-removal mode with nobody picked, and both members, Alice and
        // Bob, remain.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_done));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, TestApp.repository().getGroupUsers(groupId).blockingGet().size());
        assertTrue(shadowOf(screen).clickMenuItem(R.id.delete_members));
        scrollTo(root, -1);
        // The second time around, Bob's row is tapped after scrolling to the end, so he is the
        // picked member when done is pressed.
        click(withText(root, "Bob"));
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_done));
        waitFor("Bob removed", () -> withText(root, "Bob") == null);
        assertEquals(1, TestApp.repository().getGroupUsers(groupId).blockingGet().size());
        // The peer's query returns strings, so membership ending shows up as the text "0".
        waitFor("Bob out of the group", () -> "0".equals(bob.query("SELECT is_member FROM groups_").get(0).get("is_member")));
        assertTrue(shadowOf(screen).clickMenuItem(R.id.delete_group));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("group deleted, profile closed", screen::isFinishing);
        // Confirming the group delete finishes the profile and leaves no active groups.
        assertTrue(TestApp.repository().activeGroups().blockingGet().isEmpty());
    }

    @Test
    public void addMemberToGroup() throws Exception {
        // Carol is registered and added as a contact before teamProfile, so she can be offered as
        // a new member.
        Peer carol = Server.get().peer("+15550003");
        carol.register("Carol");
        assertEquals(0, sender().addContact("+15550003", "Carol").commandResult);
        ProfileActivity screen = teamProfile();
        View root = screen.findViewById(R.id.contentFrame);
        // Row 4 brings the add_members row into view so it can be tapped by its text.
        scrollTo(root, 4);
        click(withText(root, TestApp.app().getString(R.string.add_members)));
        View select = screen.getSupportFragmentManager().findFragmentByTag("SelectContactFragment").requireView();
        waitFor("Carol offered", () -> withText(select, "Carol") != null);
        ContactListBinding2 b = DataBindingUtil.getBinding(select);
        assertNull(withText(select, "Empty text"));
        // harmless mistake: nobody picked yet, so there is nothing to confirm
        assertFalse(b.emptyIcon.isShown());
        // The confirm control emptyIcon is hidden until someone is picked, and picking Carol shows
        // it.
        click(withText(select, "Carol"));
        assertTrue(b.emptyIcon.isShown());
        b.emptyIcon.performClick();
        // Each poll scrolls to the end, where Carol's new member row appears.
        waitFor("Carol in the group", () -> scrollTo(root, -1) && withText(root, "Carol") != null);
        // Carol's side must hold exactly one group named "Team".
        waitFor("Carol has the group", () -> carol.query("SELECT group_id FROM v_groups WHERE visible_name = 'Team'").size() == 1);
    }

    // ---- group photo ----

    /** The group profile's photo menu, as its toolbar item opens it. */
    /** A gallery app on the phone that answers a pick, and a picture in it. */
    static File galleryWithPicture() throws Exception {
        // An 8 by 8 PNG is written to the cache directory so the cropper has a real image to load.
        File png = new File(TestApp.app().getCacheDir(), "team.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A gallery activity with a PICK filter for the content scheme lets the pick intent
        // resolve. The picked result below is still a file Uri of the PNG.
        ComponentName galleryApp = new ComponentName("org.example.gallery", "org.example.gallery.Pick");
        shadowOf(TestApp.app().getPackageManager()).addActivityIfNotPresent(galleryApp);
        IntentFilter pick = new IntentFilter(Intent.ACTION_PICK);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addDataScheme("content");
        shadowOf(TestApp.app().getPackageManager()).addIntentFilterForActivity(galleryApp, pick);
        return png;
    }

    /** The photo sheet's gallery row, the picture picked there, then the cropper as it comes. */
    static void pickAndCrop(Activity screen, MessageActionsBindingBase menu, File png) throws Exception {
        // The screen starts the pick intent, gets the picture back with RESULT_OK, and then starts
        // the crop intent.
        menu.galleryRow.performClick();
        Intent gallery = TestApp.nextStarted(screen);
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Intent crop = TestApp.nextStarted(screen);
        // Started activities are only recorded, so the cropper is built by hand from the recorded
        // intent.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // The cropper loads the picture asynchronously, so the test waits for the drawable before
        // pressing the first Button it holds.
        waitFor("photo in the cropper", () -> TestApp.first(cropper.getWindow().getDecorView(), CropImageView.class).getDrawable() != null);
        TestApp.first(cropper.getWindow().getDecorView(), android.widget.Button.class).performClick();
        waitFor("cropped", cropper::isFinishing);
        // The cropper's own result code and intent are handed back to the screen as the answer to
        // the crop request.
        shadowOf(screen).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    private static MessageActionsBindingBase photoMenu(ProfileActivity screen) {
        // The edit_group_pic item opens the photo sheet, which is looked up by its tag once the
        // looper is idle.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.edit_group_pic));
        shadowOf(Looper.getMainLooper()).idle();
        return DataBindingUtil.getBinding(screen.getSupportFragmentManager().findFragmentByTag("ChoosePhotoBottomSheet").requireView());
    }

    @Test
    public void chooseAndRemoveGroupPhoto() throws Exception {
        File png = galleryWithPicture();
        ProfileActivity screen = teamProfile();
        // harmless mistake: the gallery is left without a pick; nothing is cropped or sent
        photoMenu(screen).galleryRow.performClick();
        // The gallery row must start an ACTION_PICK intent. Cancelling it with null data must
        // start nothing further, neither the cropper nor anything else.
        Intent gallery = TestApp.nextStarted(screen);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A fresh sheet is opened for the real pick, because each photoMenu call clicks the
        // toolbar item again.
        pickAndCrop(screen, photoMenu(screen), png);
        waitFor("Bob sees the photo", () -> bob.query("SELECT picture FROM groups_").get(0).get("picture") != null);
        // The new picture must reach Bob and then show as a non-empty picture on the group in the
        // repository.
        waitFor("photo loaded", () -> !android.text.TextUtils.isEmpty(TestApp.repository().getGroup(groupId(screen)).blockingGet().getPicture()));
        // clearRow removes the photo, and Bob's picture column goes back to null.
        photoMenu(screen).clearRow.performClick();
        waitFor("Bob sees it removed", () -> bob.query("SELECT picture FROM groups_").get(0).get("picture") == null);
    }

    // ---- blocked users ----

    @Test
    public void blockedUsersList() throws Exception {
        bobIsContact();
        // Bob is blocked in the core with result 0 before the screen opens, so the list loads him
        // from the start.
        assertEquals(0, sender().blockContact(bobId, 1).commandResult);
        BlockedUserActivity screen = open(new Intent(TestApp.app(), BlockedUserActivity.class), BlockedUserActivity.class);
        View root = screen.findViewById(R.id.contentFrame);
        waitFor("Bob listed", () -> withText(root, "Bob") != null);
        click(withText(root, "Bob"));
        // Tapping Bob replaces contentFrame with his contact profile fragment.
        waitFor("profile", () -> screen.getSupportFragmentManager().findFragmentById(R.id.contentFrame)
                instanceof app.chat.contact.ContactProfileFragment);
    }

    // ---- phone book ----

    /** Adds a person to the phone book as the phone's contacts app does; a null phone leaves the number out. */
    private static void addToPhoneBook(String name, String phone) {
        // This writes through the resolver, so with PhoneBook registered every insert lands in its
        // tables and sends a change notification.
        android.content.ContentResolver book = TestApp.app().getContentResolver();
        // The raw-contact insert only hands out the next id from PhoneBook's counter, and both
        // data rows below carry that id.
        long raw = ContentUris.parseId(book.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues row = new ContentValues();
        row.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
        row.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        row.put(StructuredName.DISPLAY_NAME, name);
        book.insert(ContactsContract.Data.CONTENT_URI, row);
        if (phone != null) {
            // The same values are reused, so the raw id carries over. Phone.NUMBER and
            // DISPLAY_NAME share the data1 column, so the number replaces the name in that column.
            row.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            row.put(Phone.NUMBER, phone);
            book.insert(ContactsContract.Data.CONTENT_URI, row);
        }
    }

    @Test
    public void phoneBookChangeReachesTheCore() throws Exception {
        Peer carol = Server.get().peer("+15550003");
        carol.register("Carol");
        // PhoneBook is registered, and then both contacts permissions are denied so the screen has
        // to ask.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(TestApp.app()).denyPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        ContactActivity screen = open(ContactActivity.createIntent(TestApp.app(), false, true, false, false, false), ContactActivity.class);
        // contacts access: the app asks, then the system; the user allows both
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the app's own dialog is accepted, the system request is taken from the shadow.
        // Both permissions are granted, and the screen gets two results of 0, which is
        // PERMISSION_GRANTED.
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        shadowOf(TestApp.app()).grantPermissions(request.requestedPermissions);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        shadowOf(Looper.getMainLooper()).idle();
        // harmless mistake: an entry saved without a number is left out
        addToPhoneBook("Eve", null);
        // The number is stored with spaces, so reaching Carol's core contact relies on how the app
        // normalizes it.
        addToPhoneBook("Carol", "+1 555 0003");
        // Only Carol becomes an active contact, with the name trimmed as in addContactByNumber.
        waitFor("Carol in the core", () -> TestApp.repository().activeContacts().blockingGet().size() == 1);
        assertEquals("Carol", TestApp.repository().getContactModel(carol.id()).blockingGet().getName().trim());
        // the contacts screen, opened again, lists her
        View root = open(ContactActivity.createIntent(TestApp.app(), false, true, false, false, false), ContactActivity.class).findViewById(R.id.contentFrame);
        waitFor("Carol listed", () -> withText(root, "Carol") != null);
        // Eve, saved without a number, must not be listed.
        assertNull(withText(root, "Eve"));
        assertTrue(TestApp.repository().getPhoneContacts().blockingGet().isEmpty()); // no unregistered entry reached the core
    }

    /** The device's phone book as the contacts app keeps it: raw contacts, each with a name row and a phone row. */
    public static class PhoneBook extends TestApp.SystemProvider {
        /**
         * An in-memory SQLite database, since create(null) opens one with no file, so it holds
         * nothing from earlier tests' providers.
         */
        private SQLiteDatabase db;
        /**
         * This counts the raw contacts handed out, so the first gets 1. No table row is written
         * for them.
         */
        private long rawContacts;

        /**
         * The data table keeps only the columns the tests use. The view v adds lookup as "k" plus
         * the raw id, number as an alias of data1, and display_name taken from the name row of the
         * same raw contact. For raw contact 1 holding "Carol" and "+1 555 0003", the phone row
         * reads number "+1 555 0003", display_name "Carol" and lookup "k1".
         */
        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE data(_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT, data3 TEXT, data5 TEXT)");
            db.execSQL("CREATE VIEW v AS SELECT d.*, 'k' || raw_contact_id AS lookup, data1 AS number, (SELECT n.data1 FROM data n"
                    + " WHERE n.raw_contact_id = d.raw_contact_id AND n.mimetype = '" + StructuredName.CONTENT_ITEM_TYPE + "') AS display_name FROM data d");
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A raw-contact insert stores nothing and only returns the next counter value appended
            // to the Uri.
            if (uri.equals(ContactsContract.RawContacts.CONTENT_URI)) {
                return ContentUris.withAppendedId(uri, ++rawContacts);
            }
            // A name row without data2 gets data2 copied from data1, so "Bob" has given name "Bob"
            // and a null family name. The passed ContentValues is changed in place.
            if (StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString("mimetype")) && !values.containsKey("data2")) {
                values.put("data2", values.getAsString("data1")); // the given name, split from the display name
            }
            Uri row = ContentUris.withAppendedId(uri, db.insert("data", null, values));
            // Each data row insert notifies Contacts.CONTENT_URI, so observers registered on that
            // Uri hear of every change.
            getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
            return row;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Phone rows are picked by mimetype. For phone_lookup the last path segment is
            // compared with number by exact string equality, with no normalization.
            String phones = "mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'";
            if (uri.getPathSegments().get(0).equals("phone_lookup")) {
                return db.query("v", projection, phones + " AND number = ?", new String[]{uri.getLastPathSegment()}, null, null, order);
            }
            // Phone.CONTENT_URI gets the phone filter in place of the caller's selection, while
            // any other Uri runs the caller's selection over the whole view. Projection and order
            // pass straight through.
            return db.query("v", projection, uri.equals(Phone.CONTENT_URI) ? phones : selection, args, null, null, order);
        }
    }
}
