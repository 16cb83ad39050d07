/*
 * Robolectric tests walk through the settings screens and the passcode lock of a signed-up user.
 * Each test starts from TestApp.freshStart with night mode reset to follow the system.
 * openSettings reaches the settings fragment through the drawer, or adds it directly when no
 * drawer is present, and row scrolls the settings list to a fixed position and returns that row's
 * view. Tests tap those rows, then poll with the local waitFor until the next fragment is on the
 * content frame or the repository holds the new value. Dialogs are answered through press, and
 * typePin drives the passcode screen by mapping digits to the keypad's bound views.
 */
package com.syrano.nativechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.background.BackgroundPreviewFragment;
import app.chatbackground.ChatBackgroundFragment;
import app.clearstorage.ClearStorageFragment;
import app.databinding.BackgroundPreviewBinding;
import app.databinding.BaseToolbarBinding;
import app.databinding.DeleteFilesBinding;
import app.databinding.EditProfileBindingBase;
import app.databinding.ProfileSectionBinding;
import app.databinding.ProgressListBinding;
import app.databinding.SettingsBinding2;
import app.databinding.SettingsBinding4;
import app.databinding.StorageUsageBinding;
import app.defaultbackground.DefaultBackgroundsFragment;
import app.passcode.PasscodeSettingsFragment;
import app.screen.AuthStep;
import app.settings.SettingsFragment;
import app.storage.ManageStorageFragment;
import app.util2.AppUtils;
import chatcore.NativeBridge;
import chatcore.Peer;
import chatcore.Server;
import com.google.android.material.navigation.NavigationView;
import com.syrano.nativechat.ui.login.LoginActivity;
import com.syrano.nativechat.ui.main.MainActivity;
import com.syrano.nativechat.ui.passcode.PasscodeActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Settings and the passcode lock, from the launcher with a signed-up user. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Before
    public void fresh() {
        TestApp.freshStart();
        // The default night mode is static and outlives each test. Resetting it stops the
        // dark-mode test's choice from carrying into the others.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    // ---- helpers ----

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to 10 seconds of real time. Each round also moves the main
        // looper's clock forward 20 ms, so delayed posts and results from other threads can
        // arrive. On timeout it throws an AssertionError that names what was awaited.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        TestApp.texts(v, out);
        return out;
    }

    /** The screen's shown labels, the toolbar's title first. */
    private static List<String> labels(Fragment f) {
        List<String> out = texts(f.requireView());
        // Empty text views are dropped, so list positions match the labels the user sees.
        out.removeIf(String::isEmpty);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
        // Searches depth-first: the view itself, then each child in order. It returns the first
        // match, or null when nothing in the tree matches.
        if (type.isInstance(v)) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Fragment top(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    /** The drawer's "Settings" item on the main screen. */
    private static SettingsFragment openSettings(MainActivity main) throws InterruptedException {
        // Searches the whole window for a NavigationView. The result is null when the host shows
        // no drawer.
        NavigationView drawer = find(main.getWindow().getDecorView(), NavigationView.class);
        if (drawer != null) {
            drawer.getMenu().performIdentifierAction(R.id.action_settings, 0);
        } else {
            // the minimal host has no drawer yet: add the screen as the drawer item does (ConversationListFragment)
            main.getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentFrame, SettingsFragment.Companion.newInstance(), "SettingsMainFragment").commitNow();
        }
        waitFor("settings", () -> top(main) instanceof SettingsFragment);
        return (SettingsFragment) top(main);
    }

    /** The settings row at a position (SettingsAdapter's fixed order), scrolled into view. */
    private static View row(SettingsFragment settings, int position) throws InterruptedException {
        RecyclerView list = settings.requireView().findViewById(R.id.recyclerView);
        // scrolled again while waiting: a scroll before the rows have loaded is dropped
        waitFor("row " + position, () -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // Not null here, because the wait above returned only once this holder existed.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // ---- profile summary ----

    @Test
    public void settingsShowPictureNameAndNumber() throws Exception {
        MainActivity main = TestApp.startSignedIn("Alice");
        SettingsFragment settings = openSettings(main);
        waitFor("the user's name", () -> texts(settings.requireView()).contains("Alice"));
        // The row at position 1 shows the app user's phone number.
        assertTrue(texts(row(settings, 1)).toString(), texts(row(settings, 1)).contains(TestApp.APP_PHONE));
        // the conversation list's actions are not on Settings' action bar
        assertNull(((androidx.appcompat.widget.Toolbar) settings.requireView().findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search));
        // The profile summary shows no "Last seen" text for the user themself.
        assertFalse(texts(settings.requireView()).contains("Last seen"));
    }

    private static <B extends ViewDataBinding> B binding(Fragment f) {
        return DataBindingUtil.getBinding(f.requireView());
    }

    private static String string(int id, Object... args) {
        // Formats the resource string with the given arguments through the app's context.
        return TestApp.app().getString(id, args);
    }

    /** The shown dialog's button. */
    private static void press(int which) {
        // Fails when no dialog has been shown. The looper is run after the click so work the click
        // handler posts takes effect before the test goes on.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", dialog);
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Reads the message from the dialog's standard android.R.id.message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    // ---- name and email ----

    @Test
    public void editNameAndEmailReachTheCore() throws Exception {
        MainActivity main = TestApp.startSignedIn("Alice");
        SettingsFragment settings = openSettings(main);
        waitFor("the user's name", () -> texts(settings.requireView()).contains("Alice"));
        ((ProgressListBinding) binding(settings)).emptyState.title.performClick();
        waitFor("name editor", () -> top(main) instanceof settings.user.EditUserFragment);
        EditProfileBindingBase edit = binding(top(main));
        assertEquals("Alice", edit.editText.getText().toString());
        // An empty name is refused: the error text appears somewhere in the window and the editor
        // stays open.
        edit.editText.setText("");
        edit.editButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(main.getWindow().getDecorView()).contains(string(R.string.field_cannot_be_empty)));
        edit.editText.setText("Alice Smith");
        edit.editButton.performClick();
        waitFor("back on settings with the new name", () -> top(main) instanceof SettingsFragment
                && texts(top(main).requireView()).contains("Alice Smith"));
        // The name is read back from the core through the repository, not from the screen.
        assertEquals("Alice Smith", TestApp.repository().getActiveUser().blockingGet().getVisibleName());

        SettingsFragment again = (SettingsFragment) top(main);
        // A long press on row 2 opens the same editor for the e-mail.
        row(again, 2).performLongClick();
        waitFor("e-mail editor", () -> top(main) instanceof settings.user.EditUserFragment);
        EditProfileBindingBase email = binding(top(main));
        email.editText.setText("alice@example.com");
        email.editButton.performClick();
        waitFor("the core's e-mail", () -> "alice@example.com".equals(
                TestApp.repository().getActiveUser().blockingGet().getEmail()));
    }

    // ---- phone number and photo ----

    @Test
    public void copyNumberAndRemovePhoto() throws Exception {
        File png = new File(TestApp.app().getCacheDir(), "me.png");
        // Writes an 8 by 8 PNG into the cache, so the core has a picture file to store.
        try (FileOutputStream out = new FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        TestApp.registerAppUser("Alice");
        // The photo is set before the app starts, so settings show it from the first frame.
        assertEquals(0, TestApp.sender().editUserPhoto(png.getAbsolutePath()).commandResult);
        MainActivity main = TestApp.open(TestApp.launch());
        SettingsFragment settings = openSettings(main);
        waitFor("the user's name", () -> texts(settings.requireView()).contains("Alice"));

        // A long press on the number row copies the number to the clipboard.
        row(settings, 1).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) TestApp.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(TestApp.APP_PHONE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertNotNull(TestApp.repository().getActiveUser().blockingGet().getPicture());
        ((ProgressListBinding) binding(settings)).emptyState.avatar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sheet = main.getSupportFragmentManager().findFragmentByTag("ChoosePhotoBottomSheet");
        assertNotNull("photo menu", sheet);
        ((app.databinding.MessageActionsBindingBase) binding(sheet)).clearRow.performClick();
        waitFor("picture removed in the core", () -> {
            String picture = TestApp.repository().getActiveUser().blockingGet().getPicture();
            // A picture that reads as null or empty counts as removed.
            return picture == null || picture.isEmpty();
        });
    }

    // ---- storage usage and cache ----

    /** Alice has Bob as a contact and sent him a file: the core keeps a copy among the chats' files. */
    private File sentFile() throws Exception {
        Peer bob = Server.get().peer("+15550002");
        bob.register("Bob");
        TestApp.registerAppUser("Alice");
        assertEquals(0, TestApp.sender().addContact(bob.phone, "Bob").commandResult);
        long conversation = bob.conversationWith(NativeBridge.appUserId());
        File doc = new File(TestApp.app().getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            // 3000 zero bytes, which is the lower bound the storage test checks the stored size
            // against.
            out.write(new byte[3000]);
        }
        // Only the file path argument is set, so the message carries just the document.
        assertEquals(0, TestApp.sender().sendNewMessage(conversation, null, null, null, null,
                doc.getAbsolutePath(), null, null, null, null, null, null, null).commandResult);
        return doc;
    }

    @Test
    public void storageUsageShowsWhatTheChatsStored() throws Exception {
        sentFile();
        // a 4 MB device (blocks of 4096 bytes)
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 1000, 500, 500);
        // Returns the bytes the chats' files take, which must be at least the 3000 just sent.
        long used = TestApp.sender().calculateFilesMemoryUsage(0).commandOut;
        assertTrue("stored bytes " + used, used >= 3000);
        MainActivity main = TestApp.open(TestApp.launch());
        SettingsFragment settings = openSettings(main);
        row(settings, 4).performClick();
        waitFor("storage screen", () -> top(main) instanceof ManageStorageFragment);
        StorageUsageBinding usage = binding(top(main));
        assertEquals(string(R.string.storage_usage), labels(top(main)).get(0));
        assertFalse(labels(top(main)).contains("Statistics"));
        // used is a long, so used * 100 stays a long until the division by the float total. The
        // screen's title must start with the string form of this float.
        String percent = String.valueOf(used * 100 / (float) AppUtils.INSTANCE.getTotalStorage());
        try {
            waitFor("usage percent", () -> usage.titleText.getText().toString().startsWith(percent));
        } catch (AssertionError e) {
            throw new AssertionError(percent + " vs " + usage.titleText.getText() + " / " + usage.subtitleText.getText());
        }
    }

    @Test
    public void clearCachedMediaShowsFreedSizeAndRemovesFiles() throws Exception {
        sentFile();
        MainActivity main = TestApp.open(TestApp.launch());
        SettingsFragment settings = openSettings(main);
        row(settings, 4).performClick();
        waitFor("storage screen", () -> top(main) instanceof ManageStorageFragment);
        ((StorageUsageBinding) binding(top(main))).root.performClick();
        waitFor("clear screen", () -> main.getSupportFragmentManager()
                .findFragmentByTag(ClearStorageFragment.Companion.getTag()) != null);
        Fragment clear = main.getSupportFragmentManager().findFragmentByTag(ClearStorageFragment.Companion.getTag());
        DeleteFilesBinding files = binding(clear);
        files.deleteFiles.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment menu = (androidx.fragment.app.DialogFragment)
                main.getSupportFragmentManager().findFragmentByTag("tag_choose_menu_dialog");
        assertNotNull("age menu", menu);
        // The age menu's root view is a ListView. Item 4's view is taken from its adapter and
        // clicked.
        android.widget.ListView ages = (android.widget.ListView) menu.requireView();
        ages.getAdapter().getView(4, null, ages).performClick();
        waitFor("size to free", () -> files.deleteFilesbtnText.getText().length() > 0
                && !files.deleteFilesbtnText.getText().toString().startsWith("0"));
        // The stored size is read after the age is chosen, as the amount the confirmed delete must
        // free.
        long stored = TestApp.sender().calculateFilesMemoryUsage(0).commandOut;

        files.deleteFilesLayout.performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        // A cancelled delete leaves the stored byte count unchanged.
        assertEquals(stored, TestApp.sender().calculateFilesMemoryUsage(0).commandOut);

        files.deleteFilesLayout.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor("result", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && dialogMessage().contains(app.format.FileSizeFormatter.format(stored)));
        // After the confirmed delete, the core reports no bytes stored.
        assertEquals(0, TestApp.sender().calculateFilesMemoryUsage(0).commandOut);
    }

    // ---- auto-download ----

    @Test
    public void autoDownloadSwitchesAreStored() throws Exception {
        MainActivity main = TestApp.startSignedIn("Alice");
        // Both values are read before the change, so the test holds whatever the defaults are.
        boolean image = TestApp.repository().isAutoDownloadImage();
        boolean video = TestApp.repository().isAutoDownloadVideo();
        SettingsFragment settings = openSettings(main);
        row(settings, 5).performClick();
        waitFor("auto-download screen", () -> top(main) instanceof app.autodownload.AutoDownloadFragment);
        SettingsBinding4 screen = binding(top(main));
        assertEquals(List.of(string(R.string.auto_download), string(R.string.photo), string(R.string.video)), labels(top(main)));
        // A tap on the screen's root flips only the photo setting. Video auto-download must keep
        // its old value.
        screen.root.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(!image, TestApp.repository().isAutoDownloadImage());
        assertEquals(!image, screen.firstSwitch.isChecked());
        assertEquals(video, TestApp.repository().isAutoDownloadVideo());
    }

    // ---- chat background ----

    private ChatBackgroundFragment chatBackground(MainActivity main) throws Exception {
        SettingsFragment settings = openSettings(main);
        // Position 7 in the settings list is the chat background row.
        row(settings, 7).performClick();
        waitFor("background screen", () -> top(main) instanceof ChatBackgroundFragment);
        return (ChatBackgroundFragment) top(main);
    }

    @Test
    public void chatBackgroundFromThePlainColours() throws Exception {
        MainActivity main = TestApp.startSignedIn("Alice");
        BaseToolbarBinding screen = binding(chatBackground(main));
        // leftLayout opens the plain colours.
        screen.leftLayout.performClick();
        waitFor("colours", () -> top(main) instanceof DefaultBackgroundsFragment);
        RecyclerView colours = top(main).requireView().findViewById(R.id.recyclerView);
        waitFor("colour cells", () -> colours.findViewHolderForAdapterPosition(0) != null);
        // Clicks the card of the first colour cell, which opens the preview.
        find(colours.findViewHolderForAdapterPosition(0).itemView, androidx.cardview.widget.CardView.class).performClick();
        waitFor("preview", () -> top(main) instanceof BackgroundPreviewFragment);
        ((BackgroundPreviewBinding) binding(top(main))).saveButton.performClick();
        // Save stores the picked colour as a colour string in the repository.
        waitFor("stored colour", () -> "#FFE0F2F1".equals(TestApp.repository().getChatBackground()));
    }

    @Test
    public void previewThenApplyBackground() throws Exception {
        MainActivity main = TestApp.startSignedIn("Alice");
        String before = TestApp.repository().getChatBackground();
        // The background at position 1 of the grid is the one applied at the end, under the name
        // "chat_bg_2".
        RecyclerView grid = binding(chatBackground(main)).getRoot().findViewById(R.id.recyclerView);
        waitFor("backgrounds", () -> grid.findViewHolderForAdapterPosition(1) != null);
        find(grid.findViewHolderForAdapterPosition(1).itemView, androidx.cardview.widget.CardView.class).performClick();
        waitFor("preview", () -> top(main) instanceof BackgroundPreviewFragment);
        assertEquals(string(R.string.chat_background), labels(top(main)).get(0));
        assertFalse(labels(top(main)).toString(), labels(top(main)).stream().anyMatch(t -> t.startsWith("Preview")));
        // Leaving the preview with back, without Save, must keep the stored background as it was.
        main.onBackPressed();
        waitFor("back on the grid", () -> top(main) instanceof ChatBackgroundFragment);
        assertEquals(before, TestApp.repository().getChatBackground());

        RecyclerView again = top(main).requireView().findViewById(R.id.recyclerView);
        waitFor("backgrounds", () -> again.findViewHolderForAdapterPosition(1) != null);
        find(again.findViewHolderForAdapterPosition(1).itemView, androidx.cardview.widget.CardView.class).performClick();
        waitFor("preview", () -> top(main) instanceof BackgroundPreviewFragment);
        BackgroundPreviewBinding preview = binding(top(main));
        // a tap on the picture saves nothing; Save does
        preview.backgroundImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, TestApp.repository().getChatBackground());
        assertTrue(preview.saveButton.isShown());
        preview.saveButton.performClick();
        // Only Save changes the stored value, and the picked background is stored by its name.
        waitFor("applied", () -> "chat_bg_2".equals(TestApp.repository().getChatBackground()));
    }

    // ---- language ----

    @Test
    public void chosenLanguageApplies() throws Exception {
        MainActivity main = TestApp.startSignedIn("Alice");
        SettingsFragment settings = openSettings(main);
        row(settings, 8).performClick();
        waitFor("languages", () -> top(main) instanceof app.di.providers.SelectLanguageFragment);
        RecyclerView list = top(main).requireView().findViewById(R.id.recyclerView);
        waitFor("language rows", () -> list.getChildCount() > 0);
        int german = -1;
        // Scrolls one position at a time and looks at each holder in turn. The loop stops as soon
        // as a row showing "German" has been found and clicked.
        for (int i = 0; german < 0; i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).contains("German")) {
                german = i;
                holder.itemView.performClick();
            }
        }
        waitFor("German stored", () -> "de".equals(TestApp.repository().getLanguage()));
        // The activity's configuration is checked as well, so the language must be applied and not
        // only stored.
        assertEquals("de", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    // ---- dark mode, privacy, notifications and account ----

    @Test
    public void darkModeLastSeenAndMessageNotifications() throws Exception {
        Peer bob = Server.get().peer("+15550002");
        bob.register("Bob");
        MainActivity main = TestApp.startSignedIn("Alice");
        // Bob adds the app user, so his contacts table has a row for the privacy check to read.
        assertEquals(0, bob.command("add_contact", "phone", TestApp.APP_PHONE)[0]);
        SettingsFragment settings = openSettings(main);
        // Position 12 toggles last seen. Once hidden, the server stores "disabled" in Bob's row
        // for the app user in place of a time.
        row(settings, 12).performClick();
        waitFor("last seen hidden", () -> !TestApp.repository().isLastSeenEnabled());
        assertEquals("disabled", bob.query("SELECT last_activity_timestamp FROM contacts WHERE id = ?",
                String.valueOf(NativeBridge.appUserId())).get(0).get("last_activity_timestamp"));

        // Position 17 hides message previews. It is checked with no wait, so the click stores it
        // before returning.
        row(settings, 17).performClick();
        assertTrue(TestApp.repository().isMessagePreviewHidden());

        // Position 9 switches night mode on. The repository then stores theme mode 0.
        row(settings, 9).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(0, TestApp.repository().getThemeMode());
    }

    @Test
    public void deleteAccountGoesBackToLogin() throws Exception {
        Peer bob = Server.get().peer("+15550002");
        bob.register("Bob");
        MainActivity main = TestApp.startSignedIn("Alice");
        assertEquals(0, bob.command("add_contact", "phone", TestApp.APP_PHONE)[0]);
        String alice = String.valueOf(NativeBridge.appUserId());
        SettingsFragment settings = openSettings(main);
        // Position 13 asks before deleting the account. Cancelling keeps the active user.
        row(settings, 13).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(TestApp.repository().getActiveUser().blockingGet());

        row(settings, 13).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        Intent next = TestApp.nextStarted(main);
        assertNotNull("login opened", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // After the confirmed delete, login opens, and Bob's contact row for the app user gets a
        // deletion timestamp.
        assertNotNull("Bob sees the account deleted", bob.query(
                "SELECT deleted_account_timestamp FROM contacts WHERE id = ?", alice).get(0).get("deleted_account_timestamp"));
    }

    // ---- passcode lock ----

    static void typePin(PasscodeActivity lock, String pin) {
        // The passcode activity's first content child carries the ProfileSectionBinding.
        ProfileSectionBinding screen = DataBindingUtil.getBinding(
                ((ViewGroup) lock.findViewById(android.R.id.content)).getChildAt(0));
        // The array index is the digit: footerText is key 0, and row1 to row9 are keys 1 to 9.
        View[] keys = {screen.contactInfo.footerText, screen.contactInfo.row1, screen.contactInfo.row2,
                screen.contactInfo.row3, screen.contactInfo.row4, screen.contactInfo.row5, screen.contactInfo.row6,
                screen.contactInfo.row7, screen.contactInfo.row8, screen.contactInfo.row9};
        for (char c : pin.toCharArray()) {
            // c - '0' turns a digit character into its index, so '7' gives 7.
            keys[c - '0'].performClick();
        }
        // Moves the clock forward 200 ms, so the screen's delayed handling of a full PIN runs
        // before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static String lockMessage(PasscodeActivity lock) {
        ProfileSectionBinding screen = DataBindingUtil.getBinding(
                ((ViewGroup) lock.findViewById(android.R.id.content)).getChildAt(0));
        // detailView shows the screen's message, such as a mismatch or a wrong passcode.
        return screen.detailView.getText().toString();
    }

    @Test
    public void passcodeSettingsCreateTheLockAndItsDelay() throws Exception {
        MainActivity main = TestApp.startSignedIn("Alice");
        SettingsFragment settings = openSettings(main);
        row(settings, 15).performClick();
        waitFor("passcode settings", () -> top(main) instanceof PasscodeSettingsFragment);
        SettingsBinding2 screen = binding(top(main));
        assertEquals(List.of(string(R.string.passcode), string(R.string.passcode), string(R.string.change_passcode),
                string(R.string.auto_log_out)), labels(top(main)).subList(0, 4));
        // settingsContainer turns the passcode on by starting PasscodeActivity for a result with
        // the CREATE step.
        screen.settingsContainer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent create = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AuthStep.CREATE, create.getSerializableExtra(PasscodeActivity.EXTRA_AUTH_STEP));

        // The activity is run from the captured intent, so its result can be read afterwards.
        PasscodeActivity lock = Robolectric.buildActivity(PasscodeActivity.class, create).setup().get();
        typePin(lock, "1234");
        // The second entry is the confirmation. A different PIN shows the mismatch message.
        typePin(lock, "1235");
        assertEquals(string(R.string.passcodes_do_not_match), lockMessage(lock));
        // The next entry, matching the first, is accepted. A dialog follows, and its positive
        // button finishes with RESULT_OK and stores the PIN.
        typePin(lock, "1234");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        assertTrue(lock.isFinishing());
        assertEquals("1234", TestApp.repository().getPasscode());

        // settingsRow opens the auto-lock delay dialog. Its positive button stores 60.
        screen.settingsRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(60, TestApp.repository().getAutoLockTimeout());
    }

    @Test
    public void passcodeCheckedAtStart() throws Exception {
        TestApp.registerAppUser("Alice");
        TestApp.repository().savePasscode("1234");
        TestApp.repository().saveAutoLockTimeout(60);
        // With a passcode saved, the launch intent points at PasscodeActivity instead of the main
        // screen.
        Intent start = TestApp.launch();
        assertEquals(PasscodeActivity.class.getName(), start.getComponent().getClassName());
        PasscodeActivity lock = TestApp.open(start);
        typePin(lock, "1111");
        assertEquals(string(R.string.wrong_passcode), lockMessage(lock));
        typePin(lock, "1234");
        // The right PIN starts MainActivity.
        Intent main = TestApp.nextStarted(lock);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void autoLockAfterTheDelayInBackground() throws Exception {
        TestApp.registerAppUser("Alice");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, TestApp.launch()).setup();
        // The passcode is saved after the activity is up, so only the later return to the
        // foreground asks for it.
        TestApp.repository().savePasscode("1234");
        TestApp.repository().saveAutoLockTimeout(60);
        // away for just over the minute: the app stops and starts again
        main.pause().stop();
        // Moves the main looper's clock forward 61 seconds, one past the 60-second delay saved
        // above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        main.restart().resume();
        Intent next = TestApp.nextStarted(main.get());
        assertEquals(AuthStep.AUTO_LOCK, next.getSerializableExtra(PasscodeActivity.EXTRA_AUTH_STEP));

        PasscodeActivity lock = TestApp.open(next);
        typePin(lock, "1111");
        assertEquals(string(R.string.wrong_passcode), lockMessage(lock));
        typePin(lock, "1234");
        // In auto-lock mode, the right PIN only finishes the lock, and the main screen below still
        // shows the conversation list.
        assertTrue(lock.isFinishing());
        assertTrue(top(main.get()) instanceof app.chat3.ConversationListFragment);
    }

    @Test
    public void threeWrongPasscodesLeaveOnlyTheAccountReset() throws Exception {
        TestApp.registerAppUser("Alice");
        TestApp.repository().savePasscode("1234");
        PasscodeActivity lock = TestApp.open(TestApp.launch());
        typePin(lock, "1111");
        typePin(lock, "2222");
        typePin(lock, "3333");
        // After three wrong entries, even the right PIN starts nothing.
        typePin(lock, "1234");
        assertNull("locked out", shadowOf(lock).getNextStartedActivity());
        ProfileSectionBinding screen = DataBindingUtil.getBinding(
                ((ViewGroup) lock.findViewById(android.R.id.content)).getChildAt(0));
        // Once locked out, the keypad's headerText offers the reset.
        assertEquals(string(R.string.reset), screen.contactInfo.headerText.getText().toString());
        screen.contactInfo.headerText.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), TestApp.nextStarted(lock).getComponent().getClassName());
        // The confirmed reset clears the passcode to an empty string and opens login.
        assertEquals("", TestApp.repository().getPasscode());
    }
}
