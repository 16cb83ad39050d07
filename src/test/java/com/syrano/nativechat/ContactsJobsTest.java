package com.syrano.nativechat;

import static com.syrano.nativechat.TestApp.waitFor;
import static com.syrano.nativechat.TestApp.sender;
import static org.junit.Assert.assertEquals;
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
import app.chat2.ContactEntry;
import app.databinding.ChatListBinding;
import java.util.Collections;
import org.robolectric.shadows.ShadowDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import chatcore.Peer;
import chatcore.Server;
import com.syrano.nativechat.ui.contact.ContactActivity;
import com.syrano.nativechat.ui.blocked.BlockedUserActivity;
import com.syrano.nativechat.ui.profile.ProfileActivity;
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

/** J22-J31, J60: contacts and groups, from the screens the main screen opens, with a signed-up user and a peer. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {
    private Peer bob;
    private long bobId;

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
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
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
        while (v != null && !v.isClickable()) {
            v = (View) v.getParent();
        }
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Bob as the app user's contact, as the add-contact screen leaves him (core command add_contact). */
    private void bobIsContact() {
        bobId = sender().addContact("+15550002", "Bob").commandOut;
        assertTrue(bobId != 0);
    }

    // ---- J22 ----

    @Test
    public void j22_browseContactsAndStartChat() throws Exception {
        bobIsContact();
        ContactActivity screen = open(ContactActivity.createIntent(TestApp.app(), true, false, false, false, false), ContactActivity.class);
        View root = screen.findViewById(R.id.contentFrame);
        waitFor("Bob listed", () -> withText(root, "Bob") != null);
        click(withText(root, "Bob"));
        Intent chat = TestApp.nextStarted(screen);
        assertNotNull(chat);
        assertEquals("com.syrano.nativechat.ui.chat.ChatActivity", chat.getComponent().getClassName());
        assertEquals(bobId, chat.getLongExtra("extra_contact_id", 0L));
        // harmless mistake: a search for a name nobody has leaves no contact shown
        ((app.contacts.ContactsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.contentFrame))
                .onQueryTextChange("zzz");
        waitFor("Bob filtered out", () -> withText(root, "Bob") == null);
    }

    // ---- J24 ----

    @Test
    public void j24_invitePhoneContactBySms() throws Exception {
        assertEquals(0, sender().loadPhoneContacts(Collections.singletonList(new ContactEntry("+1-5550003", "Carol"))).commandResult);
        ComponentName smsApp = new ComponentName("org.example.sms", "org.example.sms.Compose");
        shadowOf(TestApp.app().getPackageManager()).addActivityIfNotPresent(smsApp);
        IntentFilter smsto = new IntentFilter(Intent.ACTION_SENDTO);
        smsto.addDataScheme("smsto");
        smsto.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(TestApp.app().getPackageManager()).addIntentFilterForActivity(smsApp, smsto);
        ContactActivity screen = open(ContactActivity.createIntent(TestApp.app(), false, true, true, false, false), ContactActivity.class);
        View root = screen.findViewById(R.id.contentFrame);
        waitFor("Carol listed", () -> withText(root, "Carol") != null);
        click(withText(root, "Carol"));
        Fragment invite = screen.getSupportFragmentManager().findFragmentByTag("InviteContactFragment");
        ChatListBinding b = DataBindingUtil.getBinding(invite.requireView());
        // harmless mistake: confirm, then cancel; no SMS is composed
        b.container.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        b.container.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent sms = TestApp.nextStarted(screen);
        assertNotNull(sms);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getData().toString().startsWith("smsto:"));
        assertTrue(sms.getData().toString().contains("5550003"));
    }

    // ---- J25 ----

    @Test
    public void j25_createGroupWithBob() throws Exception {
        bobIsContact();
        ContactActivity screen = open(ContactActivity.createIntent(TestApp.app(), false, true, false, true, false), ContactActivity.class);
        View root = screen.findViewById(R.id.contentFrame);
        waitFor("Bob listed", () -> withText(root, "Bob") != null);
        click(withText(root, "Bob"));
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_next));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment step2 = screen.getSupportFragmentManager().findFragmentByTag(app.creategroup.CreateGroupFinalFragment.TAG);
        assertNotNull(step2);
        SearchBarBinding form = DataBindingUtil.getBinding(step2.requireView());
        // harmless mistake: no name; the core refuses and the screen stays
        form.clearButton.performClick();
        waitFor("error shown", () -> !form.progress.isShown());
        assertTrue(bob.query("SELECT group_name FROM v_groups").isEmpty());
        form.searchInput.setText("Team");
        form.clearButton.performClick();
        Intent chat = TestApp.nextStarted(screen);
        assertNotNull(chat);
        List<Map<String, String>> groups = bob.query("SELECT group_name FROM v_groups");
        assertEquals(1, groups.size());
        assertEquals("Team", groups.get(0).get("group_name"));
    }

    // ---- J26 ----

    @Test
    public void j26_blockAndUnblockFromProfile() throws Exception {
        bobIsContact();
        ProfileActivity screen = open(ProfileActivity.createIntent(TestApp.app(), bobId, null, null, null), ProfileActivity.class);
        Fragment profile = screen.getSupportFragmentManager().findFragmentByTag("ContactProfileFragment");
        SettingsScreenBinding b = DataBindingUtil.getBinding(profile.requireView());
        waitFor("Bob shown", () -> "Bob".contentEquals(b.versionText.getText()));
        b.privacyLayout.performClick();
        waitFor("Bob blocked", () -> TestApp.repository().getContactModel(bobId).blockingGet().getMuted());
        // harmless mistake: blocked by slip, the second tap unblocks
        b.privacyLayout.performClick();
        waitFor("Bob unblocked", () -> !TestApp.repository().getContactModel(bobId).blockingGet().getMuted());
    }

    // ---- J27 ----

    @Test
    public void j27_renameContact() throws Exception {
        bobIsContact();
        ProfileActivity screen = open(ProfileActivity.createIntent(TestApp.app(), bobId, null, null, null), ProfileActivity.class);
        waitFor("menu", () -> shadowOf(screen).getOptionsMenu() != null);
        assertTrue(shadowOf(screen).clickMenuItem(R.id.edit_action));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment rename = screen.getSupportFragmentManager().findFragmentByTag(groupmembers.MemberRemovalFragment.TAG);
        assertNotNull(rename);
        EditProfileBinding2 form = DataBindingUtil.getBinding(rename.requireView());
        waitFor("name shown", () -> "Bob".contentEquals(form.nameInput.getText()));
        form.nameInput.setText("Bobby");
        form.iconView.performClick();
        waitFor("renamed", () -> "Bobby".equals(TestApp.repository().getContactModel(bobId).blockingGet().getName()));
        waitFor("rename closed", () -> screen.getSupportFragmentManager().findFragmentByTag(groupmembers.MemberRemovalFragment.TAG) == null);
    }

    // ---- J31 ----

    @Test
    public void j31_blockedUsersList() throws Exception {
        bobIsContact();
        assertEquals(0, sender().blockContact(bobId, 1).commandResult);
        BlockedUserActivity screen = open(new Intent(TestApp.app(), BlockedUserActivity.class), BlockedUserActivity.class);
        View root = screen.findViewById(R.id.contentFrame);
        waitFor("Bob listed", () -> withText(root, "Bob") != null);
        click(withText(root, "Bob"));
        waitFor("profile", () -> screen.getSupportFragmentManager().findFragmentById(R.id.contentFrame)
                instanceof app.chat.contact.ContactProfileFragment);
    }
}
