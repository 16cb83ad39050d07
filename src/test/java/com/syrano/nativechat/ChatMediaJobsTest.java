/*
 * Robolectric tests that drive the app's chat media screens end to end against an in-process
 * server whose peers act as the other side of each conversation. Each test builds the activities
 * it needs, clicks real views, pumps the main looper with await until background work has posted
 * back, then checks both the screen and the peer's database through messages. The find helper
 * walks the view tree and lays out every RecyclerView it passes, so list rows exist before they
 * are searched. Gallery stands in for the system media store when the viewer saves a photo or the
 * attach sheet lists gallery pictures.
 */
package com.syrano.nativechat;

import static com.syrano.nativechat.TestApp.registerAppUser;
import static com.syrano.nativechat.TestApp.sender;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import java.io.OutputStream;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.PackageManager;
import app.databinding.VideoMediaBinding;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import android.media.MediaPlayer;
import android.widget.VideoView;
import java.util.ArrayList;
import java.io.FileNotFoundException;
import android.provider.MediaStore;
import android.os.ParcelFileDescriptor;
import android.content.ContentValues;
import android.content.ContentUris;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import android.content.Intent;
import java.nio.file.Files;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ImageView;
import android.view.inputmethod.EditorInfo;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.Manifest;
import android.net.Uri;
import app.databinding.ConversationBinding;
import com.syrano.nativechat.ui.chat.ChatActivity;
import java.util.List;
import java.util.Map;
import org.robolectric.shadows.ShadowActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;
import android.content.DialogInterface;
import app.chat2.MessageTuple;
import chatcore.NativeBridge;
import com.google.gson.JsonObject;
import com.syrano.nativechat.ui.photoviewer.PhotoViewerActivity;
import org.robolectric.shadows.ShadowDialog;
import app.colorpicker.DialogTag;
import app.databinding.ColorTextEditorBinding;
import app.databinding.EditImageBinding;
import app.databinding.ToolbarLayoutBinding;
import org.robolectric.fakes.RoboMenuItem;
import chatcore.Peer;
import chatcore.Server;
import com.syrano.nativechat.ui.photoeditor.PhotoEditorActivity;
import com.syrano.nativechat.ui.sharecontact.ShareContactActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Chat media: attachments, photo editing, sharing a contact, downloads, the media viewer, forwarding. */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaJobsTest {
    /**
     * Runs before every test, so each one starts from whatever TestApp.freshStart resets rather
     * than from the peers, contacts and messages of an earlier test.
     */
    @Before
    public void freshServer() {
        TestApp.freshStart();
    }

    /** Runs the main looper until the condition holds (background work posts back to it), 10 s at most. */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10,000 ms and each poll is followed by a 20 ms sleep, so a slow
        // condition gets roughly 500 checks; a condition already true after the first idle returns
        // without sleeping at all.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Idling before each check runs whatever background threads have posted to the main
            // looper, which is where results reach the views and activity state.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        // Reached only after the deadline passes; the text names the awaited thing so a failing
        // test says what never happened.
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The first view under root that matches, depth first; laid-out RecyclerView rows included. */
    static View find(View root, Predicate<View> match) {
        // A RecyclerView has no row views until it is measured and laid out, so it is given a
        // fixed 1080 x 1920 frame on every visit. Because of this side effect, searching with a
        // predicate that never matches is used elsewhere simply to lay lists out.
        if (root instanceof RecyclerView) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        // The root is tested before its children, so the result is the first match in pre-order,
        // depth-first order.
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no match; callers either await a non-null result first or assert on it.
        return null;
    }

    static View findText(Activity activity, String text) {
        // Only the activity's own decor view is searched, and the text must equal the whole of the
        // TextView's text, not just part of it.
        return find(activity.getWindow().getDecorView(),
                v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The row (the RecyclerView's child) that shows this text. */
    static View rowWithText(Activity activity, String text) throws InterruptedException {
        // Waiting first guarantees the lookup below is non-null before the climb starts.
        await("a row showing " + text, () -> findText(activity, text) != null);
        View view = findText(activity, text);
        // Climbs until the parent is a RecyclerView, so the text must sit inside a list row; the
        // returned view is the row that an adapter bound.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A photo file as the camera leaves it: one colour, 64 x 48. */
    static File photo(String name) throws Exception {
        // Files go to the app's external cache dir, and a repeated name overwrites the earlier
        // file.
        File file = new File(TestApp.app().getExternalCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect; the bytes are PNG whatever
            // the name says.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void sharedContactIsThePickedRow_noContactsSaysSo() throws Exception {
        registerAppUser("Alice");
        // Built before any contact exists, so the picker has nothing to list and must show its
        // empty notice.
        Activity empty = Robolectric.buildActivity(ShareContactActivity.class).setup().get();
        await("the no-contacts notice", () -> findText(empty, "No contacts to share") != null);

        Peer bob = Server.get().peer("+15550002");
        bob.register("Bob");
        // Across these tests a commandResult of 0 is treated as success.
        assertEquals(0, sender().addContact(bob.phone, "Bob").commandResult);
        Activity picker = Robolectric.buildActivity(ShareContactActivity.class).setup().get();
        // Bob's name starts with B, so the list is expected to group him under a B header row.
        assertNotNull("section header", rowWithText(picker, "B"));
        // The row is found by the phone number it shows, then clicked as a user would pick it.
        rowWithText(picker, bob.phone).performClick();

        // Picking one row is enough to end the picker: it finishes with RESULT_OK and hands back
        // the picked phone.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(bob.phone, shadowOf(picker).getResultIntent().getStringExtra("extra_contact_phone"));
    }

    @Test
    public void editedPhotoCarriesTextAndCaption_blankTextAddsNothing() throws Exception {
        // The distinctive name lets the end of the test check that the edited file keeps it
        // exactly once.
        File origin = photo("IMG_j46.png");
        FragmentActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class,
                new Intent(TestApp.app(), PhotoEditorActivity.class).putExtra("extra_image_path", origin.getAbsolutePath()))
                .setup().get();
        // Lets the editor's fragment transaction commit so the fragment can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ToolbarLayoutBinding preview = DataBindingUtil.getBinding(
                editor.getSupportFragmentManager().findFragmentByTag("PhotoEditor").requireView());

        // Edit -> text tool: a blank text adds nothing, "Hi" is put on the photo; Done saves the drawing.
        preview.secondImage.performClick();
        // Commits the EditImage fragment that the edit tap adds.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment edit = editor.getSupportFragmentManager().findFragmentByTag("EditImage");
        EditImageBinding tools = DataBindingUtil.getBinding(edit.requireView());
        // Three spaces count as blank text, so no TextView may be placed on the photo.
        typeText(editor, tools, "   ");
        assertEquals(0, textsOn(tools.photoEditor));
        typeText(editor, tools, "Hi");
        assertEquals(1, textsOn(tools.photoEditor));
        // The Done item is passed straight to the fragment's menu handler with a fake menu item
        // instead of clicking the toolbar.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        // The fragment's removal by tag is the sign that saving finished.
        await("the edit saved and closed", () -> editor.getSupportFragmentManager().findFragmentByTag("EditImage") == null);

        // The caption typed here must come back in the result intent; fourthImage is the control
        // that ends the editor.
        preview.editText.setText("look");
        preview.fourthImage.performClick();
        await("the editor returns", editor::isFinishing);

        Intent result = shadowOf(editor).getResultIntent();
        assertEquals("look", result.getStringExtra("extra_file_caption"));
        assertEquals(origin.getAbsolutePath(), result.getStringExtra("extra_origin_image_path"));
        File edited = new File(result.getStringExtra("extra_image_path"));
        // The edited image is written to a new path, and the original path travels separately so
        // the origin stays untouched.
        assertNotEquals(origin.getAbsolutePath(), edited.getAbsolutePath());
        // For example, a name ending "_IMG_j46.png" passes, while "IMG_j46.png.png" fails because
        // its last eleven characters are "j46.png.png".
        assertTrue("one extension: " + edited.getName(), edited.getName().endsWith("IMG_j46.png"));
        // Decoding succeeds only if the saved file holds real image data.
        assertNotNull("the edited photo is an image", BitmapFactory.decodeFile(edited.getAbsolutePath()));
    }

    /** The peer sends this file into the conversation; returns the message id. */
    static long sendFile(Peer from, long conversation, File file) {
        // The request carries the conversation id as a string and a body object naming the file,
        // with its local path.
        JsonObject params = new JsonObject();
        params.addProperty("conversation_id", String.valueOf(conversation));
        JsonObject body = new JsonObject();
        body.addProperty("file_path", file.getAbsolutePath());
        params.add("body", body);
        // The command answers with a status in slot 0 and, on success, the new message id in slot
        // 1.
        long[] result = from.command("new_message", params);
        assertEquals(0, result[0]);
        return result[1];
    }

    @Test
    public void viewerSwipesSharesSavesForwardsAndDeletes_cancelledDeleteKeepsThePhoto() throws Exception {
        Peer bob = Server.get().peer("+15550002");
        long conversation = aliceWithBob(bob);
        // The first photo's id is kept because, after the second is deleted, the forwarded message
        // must be this one.
        long first = sendFile(bob, conversation, photo("IMG_one.png"));
        sendFile(bob, conversation, photo("IMG_two.png"));

        PhotoViewerActivity viewer = viewer(conversation, bob);
        ViewPager pager = viewer.findViewById(R.id.pager);
        // Both photos must be in the pager before the page counter can read "1 of 2".
        await("two pages", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertNotNull(findText(viewer, "1 of 2"));
        // Index 1 is the second photo, so the counter changes to "2 of 2" and the menu actions
        // below act on IMG_two.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findText(viewer, "2 of 2"));

        // Share offers the photo to other apps through the app's file provider.
        shadowOf(viewer).clickMenuItem(R.id.action_share);
        // Share starts a chooser whose wrapped intent carries the file as its stream URI.
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI's authority must be the app's own file provider, not a raw file path.
        assertEquals("com.syrano.nativechat.custom_cache_provider", shared.getAuthority());
        assertTrue(shared.getPath().endsWith("IMG_two.png"));

        // Save puts a copy into the gallery (a PNG stays PNG), visible once it is written.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        shadowOf(viewer).clickMenuItem(R.id.action_save_gallery);
        // A row first appears pending; IS_PENDING drops to 0 only after the app's later update
        // merges into it, which marks the copy as fully written.
        await("the copy in the gallery", () -> !Gallery.saved.isEmpty() && Gallery.saved.get(0).getAsInteger(MediaStore.MediaColumns.IS_PENDING) == 0);
        assertEquals("IMG_two.png", Gallery.saved.get(0).getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        // The first insert gets id 1, because insert returns the list size, so file(1) holds the
        // bytes the app wrote.
        assertNotNull(BitmapFactory.decodeFile(Gallery.file(1).getPath()));

        // Delete asks first: Cancel keeps the photo, Delete removes it for this user.
        shadowOf(viewer).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button dismisses the dialog without deleting, so both media items remain.
        assertEquals(2, mediaCount(conversation));
        shadowOf(viewer).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button deletes the shown second photo, and the pager shrinks to a single
        // page.
        await("one page left", () -> pager.getAdapter().getCount() == 1);
        assertEquals(1, mediaCount(conversation));
        // Only the first photo is left, so the counter restarts at "1 of 1".
        assertNotNull(findText(viewer, "1 of 1"));

        // Forward hands the shown message back to the chat.
        shadowOf(viewer).clickMenuItem(R.id.action_forward);
        // Forwarding finishes the viewer with a result instead of starting another screen.
        await("the viewer returns the message", viewer::isFinishing);
        Intent result = shadowOf(viewer).getResultIntent();
        assertTrue(result.getBooleanExtra("is_forwarded", false));
        MessageTuple forwarded = result.getParcelableExtra("chat_message");
        // The remaining page is the first photo, so the forwarded message id must equal the id
        // returned when Bob sent it.
        assertEquals(first, Long.parseLong(forwarded.getMsgId()));
    }

    static int mediaCount(long conversation) {
        // Blocks on the repository's single result and counts the items it lists for the
        // conversation.
        return TestApp.repository().getMediaItems(conversation, 0).blockingGet().size();
    }

    /** Clicks the nearest view that listens for clicks at or above the view showing this text. */
    static void clickText(Activity activity, String text) throws InterruptedException {
        // Waits for the text to appear, since the screen may still be filling in from background
        // work.
        await("a view showing " + text, () -> findText(activity, text) != null);
        View view = findText(activity, text);
        // Labels often have no listener of their own, so the climb stops at the first ancestor
        // that does; the text must therefore sit under some clickable view.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Lets whatever the click posted run before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Alice signed in with Bob and Carol as contacts; Bob's chat already holds a message. */
    /** Alice signed up, with Bob among her contacts: their conversation. */
    static long aliceWithBob(Peer bob) {
        // Signs up the app user first, so Bob's contact and conversation are created on her
        // account.
        registerAppUser("Alice");
        bob.register("Bob");
        assertEquals(0, sender().addContact(bob.phone, "Bob").commandResult);
        // The conversation is looked up from Bob's side by the app user's id; both sides use the
        // same id.
        return bob.conversationWith(NativeBridge.appUserId());
    }

    /** The viewer of the chat's media, as the chat opens it. */
    static PhotoViewerActivity viewer(long conversation, Peer bob) {
        // Builds the viewer from the same intent the chat uses, so its pager lists this
        // conversation's media.
        return Robolectric.buildActivity(PhotoViewerActivity.class,
                PhotoViewerActivity.IntentFactory.createChatIntent(TestApp.app(), conversation, 0, true, bob.id())).setup().get();
    }

    static long aliceWithBobAndCarol(Peer bob, Peer carol) {
        long conversation = aliceWithBob(bob);
        carol.register("Carol");
        assertEquals(0, sender().addContact(carol.phone, "Carol").commandResult);
        // Bob posts one message with only a conversation id, which counts as the first of the four
        // messages checked later.
        bob.command("new_message", "conversation_id", String.valueOf(conversation));
        try {
            // Opening the launched app happens here; its checked exception is wrapped so the
            // helper stays free of a throws clause.
            TestApp.open(TestApp.launch());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return conversation;
    }

    static ChatActivity openChat(long conversation, Peer with) {
        // Starts the chat screen on this conversation and peer, set up through its normal
        // lifecycle.
        return Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.createIntent(TestApp.app(), conversation, with.id(), 0L, null)).setup().get();
    }

    /** The attach button, then a menu entry of the sheet; returns what the sheet started for a result. */
    static ShadowActivity.IntentForResult attach(ChatActivity chat, String entry) throws InterruptedException {
        DialogFragment sheet = sheet(chat);
        // The sheet's entries may be filled in after it shows, so the label is awaited before it
        // is looked up.
        await("the sheet's menu", () -> find(sheet.requireView(), v -> v instanceof TextView
                && entry.contentEquals(((TextView) v).getText())) != null);
        View label = find(sheet.requireView(), v -> v instanceof TextView && entry.contentEquals(((TextView) v).getText()));
        // Climbs to the nearest clickable ancestor, as clickText does, because the entry's label
        // alone may not listen for clicks.
        while (!label.hasOnClickListeners()) {
            label = (View) label.getParent();
        }
        label.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Whatever the entry started for a result is what the test answers later through
        // receiveResult.
        return shadowOf(chat).getNextStartedActivityForResult();
    }

    /** The attach button's sheet. */
    static DialogFragment sheet(ChatActivity chat) {
        // The conversation binding's root is the first child of the content frame, so the binding
        // is read from there.
        ConversationBinding screen = DataBindingUtil.getBinding(((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0));
        screen.attachButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is found by its tag only after the idle has committed its show transaction.
        return (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("AttachBottomSheetFragment");
    }

    /** The documents provider's URI of a file, moved to the device's Download folder (the resolver hands out its bytes). */
    static Uri picked(File file) {
        // The file is moved, not copied, so it no longer exists at its old path after this call.
        File download = new File(TestApp.app().getFilesDir(), "Download/" + file.getName());
        download.getParentFile().mkdirs();
        assertTrue(file.renameTo(download));
        // The document id is the URL-encoded form of "primary:Download/" plus the file name, as a
        // documents provider URI carries it.
        Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2F" + file.getName());
        // The supplier opens a new stream on every read, so the app can open the URI more than
        // once.
        shadowOf(TestApp.app().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new java.io.FileInputStream(download);
            } catch (java.io.FileNotFoundException e) {
                throw new AssertionError(e);
            }
        });
        return uri;
    }

    static List<Map<String, String>> messages(Peer peer, long conversation, String bodyType) {
        // Each result row is a map from column name to string, and only rows of the given body
        // type count.
        return peer.query("SELECT * FROM v_messages WHERE conversation_id = ? AND body_type = ?",
                String.valueOf(conversation), bodyType);
    }

    @Test
    public void cameraPhotoGoesThroughTheEditorWithItsCaption_recordedVideoShowsItsPreview() throws Exception {
        Peer bob = Server.get().peer("+15550002");
        long conversation = aliceWithBobAndCarol(bob, Server.get().peer("+15550003"));
        // The camera feature, the permission and a resolvable capture activity are all set up so
        // the sheet's Camera entry starts a capture.
        shadowOf(TestApp.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "camera";
        cameraApp.activityInfo.name = "camera.Shoot";
        shadowOf(TestApp.app().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        ChatActivity chat = openChat(conversation, bob);

        // The camera app writes the shot where the sheet asked, then the editor opens on it.
        ShadowActivity.IntentForResult shot = attach(chat, "Camera");
        // Acts as the camera app, writing a JPEG to the URI the app passed in EXTRA_OUTPUT.
        try (OutputStream out = TestApp.app().getContentResolver().openOutputStream(shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            BitmapFactory.decodeFile(photo("IMG_shot.png").getPath()).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result intent is empty; the shot is read from the output location the app chose.
        shadowOf(chat).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
        // After the shot, the chat starts the editor for a result, and the test builds the editor
        // from that very intent.
        ShadowActivity.IntentForResult edit = shadowOf(chat).getNextStartedActivityForResult();
        FragmentActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, edit.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ToolbarLayoutBinding preview = DataBindingUtil.getBinding(
                editor.getSupportFragmentManager().findFragmentByTag("PhotoEditor").requireView());
        preview.editText.setText("sunset");
        preview.fourthImage.performClick();
        await("the editor returns", editor::isFinishing);
        // Hands the editor's code and intent back to the chat, which then sends the photo with its
        // caption.
        shadowOf(chat).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        await("the photo at Bob's", () -> messages(bob, conversation, "photo").size() == 1);
        assertEquals("sunset", messages(bob, conversation, "photo").get(0).get("body_file_caption"));
        assertNotNull("Alice's chat shows her caption", rowWithText(chat, "sunset"));

        // The recorder hands back a clip whose frame is 192 x 108; its row shows the 96 x 54 preview that went out.
        shadowOf(TestApp.app().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), cameraApp);
        File clip = new File(TestApp.app().getExternalCacheDir(), "VID_ab.mp4");
        // Only a few placeholder bytes are written; the frame the app reads comes from the shadow
        // retriever registered below.
        Files.write(clip.toPath(), "clip".getBytes());
        // The frame is registered for the file's current path at time 1.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(192, 108, Bitmap.Config.ARGB_8888));
        Intent recorded = new Intent().setData(picked(clip));
        shadowOf(chat).receiveResult(attach(chat, "Video").intent, Activity.RESULT_OK, recorded);
        await("the video at Bob's", () -> messages(bob, conversation, "video").size() == 1);
        // The video row's picture is identified by its content description, which carries the
        // clip's file name.
        Predicate<View> clipRow = v -> "VID_ab.mp4".contentEquals(String.valueOf(v.getContentDescription()));
        await("the clip's row", () -> find(chat.getWindow().getDecorView(), clipRow) != null);
        ImageView videoPicture = (ImageView) find(chat.getWindow().getDecorView(), clipRow);
        // A 192-pixel-wide frame yields a 96-pixel-wide preview, half the width, which matches the
        // 96 x 54 preview that went out.
        assertEquals(96, ((android.graphics.drawable.BitmapDrawable) videoPicture.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void fileAndContactReachThePeer_cancelledPickerSendsNothing() throws Exception {
        Peer bob = Server.get().peer("+15550002");
        Peer carol = Server.get().peer("+15550003");
        long conversation = aliceWithBobAndCarol(bob, carol);
        // Read permission lets the File entry start the document picker.
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ChatActivity chat = openChat(conversation, bob);

        ShadowActivity.IntentForResult picker = attach(chat, "File");
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        // A cancelled pick returns no data, and nothing may be sent for it.
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        // The document picker hands back content URIs: a document and a photo.
        File report = new File(TestApp.app().getExternalCacheDir(), "report.pdf");
        // The text written is 12 bytes long, which is the body_file_size asserted below.
        Files.write(report.toPath(), "%PDF-1.4 j45".getBytes());
        picker = attach(chat, "File");
        // Both URIs travel in ClipData, with the data field left unset, the way a multi-select
        // picker answers.
        ClipData picked = ClipData.newRawUri("", picked(report));
        picked.addItem(new ClipData.Item(picked(photo("IMG_j45.png"))));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, result);
        await("the file at Bob's", () -> messages(bob, conversation, "file").size() == 1);
        Map<String, String> got = messages(bob, conversation, "file").get(0);
        assertEquals("report.pdf", got.get("body_file_name"));
        assertEquals("12", got.get("body_file_size"));
        // Bob downloads the file; a status of 0 is followed by progress reading "100".
        assertEquals(0, bob.command("start_file_download", "file_id", got.get("body_file_id"))[0]);
        assertEquals("100", messages(bob, conversation, "file").get(0).get("body_file_progress"));
        assertNotNull("Alice's chat shows it", rowWithText(chat, "report.pdf"));
        // The photo goes out compressed, with a thumbnail.
        await("the photo at Bob's", () -> messages(bob, conversation, "photo").size() == 1);
        // The photo arrives with a preview stored alongside it.
        assertNotNull(messages(bob, conversation, "photo").get(0).get("body_file_preview"));
        picker = attach(chat, "Contact");
        // The Contact entry starts the picker for a result, so building it from that intent keeps
        // the result flowing back to the chat.
        ShareContactActivity share = Robolectric.buildActivity(ShareContactActivity.class, picker.intent).setup().get();
        rowWithText(share, carol.phone).performClick();
        shadowOf(chat).receiveResult(picker.intent, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        await("the contact at Bob's", () -> messages(bob, conversation, "contact").size() == 1);
        assertEquals(carol.phone, messages(bob, conversation, "contact").get(0).get("body_shared_contact_phone"));
        assertNotNull("the card's button", rowWithText(chat, chat.getString(R.string.view_contact)));
        // Four rows: Bob's setup message, the file, the photo and the contact. Anything from the
        // cancelled pick would make it five.
        assertEquals("the cancelled picker sent nothing: text, file, photo, contact", 4,
                bob.query("SELECT * FROM v_messages WHERE conversation_id = ?", String.valueOf(conversation)).size());

        // Two gallery pictures: the sheet's strip shows both, and ticking both makes the last cell "Send (2)".
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        for (String name : new String[] {"IMG_a.png", "IMG_b.png"}) {
            ContentValues picture = new ContentValues();
            picture.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            // Each inserted row's id names the cache file that holds its bytes, so the picture is
            // copied into it.
            Files.copy(photo(name).toPath(), Gallery.file(ContentUris.parseId(TestApp.app().getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture))).toPath());
        }
        DialogFragment sheet = sheet(chat);
        // The first RecyclerView found in the sheet is the picture strip.
        RecyclerView strip = (RecyclerView) find(sheet.requireView(), v -> v instanceof RecyclerView);
        await("both pictures in the strip", () -> laidOut(strip).getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            // Each cell's label is tapped in turn to tick the pictures.
            DataBindingUtil.<app.databinding.AttachImageItemBinding>getBinding(strip.getChildAt(i)).attachLabel.getRoot().performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The walk's only effect is to lay out the sheet's lists again.
            find(sheet.requireView(), v -> false); // the sheet is drawn after each tap
        }
        // The first ImageView under the first cell's label is taken as its tick mark.
        ImageView tick = (ImageView) find(DataBindingUtil.<app.databinding.AttachImageItemBinding>getBinding(strip.getChildAt(0))
                .attachLabel.getRoot(), v -> v instanceof ImageView);
        assertTrue("a ticked picture shows its mark", tick.isShown() && tick.getDrawable() != null);
        // With both pictures ticked, the last cell reads "Send (2)".
        assertNotNull(find(sheet.requireView(), v -> v instanceof TextView && "Send (2)".contentEquals(((TextView) v).getText())));
    }

    /** Whether Alice has the photo with this name downloaded (as the chat reads it). */
    static boolean downloaded(long conversation, String name) {
        // Matches by suffix, since a stored file name may carry a prefix before the original name.
        for (app.chat2.GalleryItem item : TestApp.repository().getMediaItems(conversation, 0).blockingGet()) {
            if (item.getFileName().endsWith(name)) return item.isDownloaded();
        }
        // Failing loudly is better than reporting false for a photo the repository doesn't list.
        throw new AssertionError("no " + name);
    }

    /** The list measured and laid out, so its rows are there. */
    static RecyclerView laidOut(RecyclerView list) {
        // The predicate never matches, so the walk visits every view and lays out each list it
        // passes.
        find(list, v -> false);
        return list;
    }

    static MessageTuple message(RecyclerView list, View row) {
        // The row's adapter position maps it back to the message the adapter holds for it.
        return ((adapter.MessageAdapter) list.getAdapter()).getMessage(list.getChildAdapterPosition(row));
    }

    /** The chat row of the file with this name. */
    static View rowOf(RecyclerView list, String name) {
        for (int i = 0; i < laidOut(list).getChildCount(); i++) {
            // Rows without a file name, such as text messages, have a null name and are skipped.
            String file = message(list, list.getChildAt(i)).getFileName();
            if (file != null && file.endsWith(name)) return list.getChildAt(i);
        }
        throw new AssertionError("no row of " + name);
    }

    @Test
    public void photoFetchedByItselfOnWifi_notWithTheSettingOff_tappedDownloadCompletes() throws Exception {
        Peer bob = Server.get().peer("+15550002");
        long conversation = aliceWithBobAndCarol(bob, Server.get().peer("+15550003"));
        // The active network is reported as having Wi-Fi transport, so the Wi-Fi auto-download
        // rule applies.
        ConnectivityManager net = (ConnectivityManager) TestApp.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(net).setNetworkCapabilities(net.getActiveNetwork(), wifi);

        TestApp.repository().setAutoDownloadVideo(true); // the Wi-Fi switch of the auto-download settings
        sendFile(bob, conversation, photo("IMG_wifi.png"));
        // With the switch on, the photo must download with no tap.
        await("the photo fetched by itself", () -> downloaded(conversation, "IMG_wifi.png"));
        // Switched off before the second photo arrives, so that one must stay undownloaded.
        TestApp.repository().setAutoDownloadVideo(false);
        sendFile(bob, conversation, photo("IMG_off.png"));

        ChatActivity chat = openChat(conversation, bob);
        RecyclerView list = (RecyclerView) find(chat.getWindow().getDecorView(), v -> v instanceof RecyclerView);
        // Three rows: Bob's setup message and the two photos.
        await("three rows", () -> laidOut(list).getChildCount() == 3);
        assertFalse("the setting off leaves it", downloaded(conversation, "IMG_off.png"));
        // The row's action button starts the download the setting left undone.
        rowOf(list, "IMG_off.png").findViewById(R.id.actionButton).performClick();
        await("the tapped download done", () -> downloaded(conversation, "IMG_off.png"));

        // Downloaded, a tap on the photo opens the viewer.
        await("the row refreshed", () -> message(list, rowOf(list, "IMG_off.png")).isTransferDone());
        // The bubble click runs only after the row shows the transfer as done, and it opens the
        // viewer.
        rowOf(list, "IMG_off.png").findViewById(R.id.bubbleLayout).performClick();
        assertEquals(PhotoViewerActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoPagePlaysThePreparedClipAndPausesOnTap() throws Exception {
        Peer bob = Server.get().peer("+15550002");
        long conversation = aliceWithBob(bob);
        File clip = new File(TestApp.app().getExternalCacheDir(), "clip.mp4");
        // A short placeholder byte sequence stands in for the clip's content.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        sendFile(bob, conversation, clip);

        PhotoViewerActivity viewer = viewer(conversation, bob);
        VideoView video = (VideoView) find(viewer.getWindow().getDecorView(), v -> v instanceof VideoView);
        // String.valueOf turns a not-yet-set URI into the text "null", which never matches, so the
        // wait simply continues.
        await("the clip handed to the video view", () -> String.valueOf(shadowOf(video).getVideoURIString()).endsWith("clip.mp4"));

        // The system prepares the clip (5 s): the shown page plays it; a tap on the video's button pauses it.
        Uri uri = Uri.parse(shadowOf(video).getVideoURIString());
        // Registers the data source with a 5000 ms duration and no preparation delay, so prepare()
        // completes at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TestApp.app(), uri), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(TestApp.app(), uri);
        player.prepare();
        // The test prepares the player itself and hands it to the view's listener, acting as the
        // system would.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        shadowOf(Looper.getMainLooper()).idle();
        // Preparing the page that is shown starts playback.
        assertTrue(player.isPlaying());
        VideoMediaBinding page = DataBindingUtil.getBinding(find(viewer.getWindow().getDecorView(),
                v -> DataBindingUtil.getBinding(v) instanceof VideoMediaBinding));
        page.imageView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap on the page's button pauses the same player it started.
        assertFalse(player.isPlaying());
    }

    /** The system's media store, as far as the gallery goes: rows in memory, each row's bytes in a file. */
    public static class Gallery extends TestApp.SystemProvider {
        // The app writes from its io thread while the test reads: the list is synchronized, and an
        // entry is replaced, never changed in place, so a reader sees whole rows only.
        static final List<ContentValues> saved = java.util.Collections.synchronizedList(new ArrayList<>());

        /**
         * Each row's bytes live in its own cache file, named by the row id.
         */
        static File file(long row) {
            return new File(TestApp.app().getCacheDir(), "gallery-" + row);
        }

        @Override
        public boolean onCreate() {
            // Starts each registration with an empty list; returning true reports the provider as
            // loaded.
            saved.clear();
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Row ids count from 1, matching insert. Only the projected columns are filled: DATA
            // with the row's file path, the rest from stored values, or null when a value is
            // absent.
            android.database.MatrixCursor rows = new android.database.MatrixCursor(projection);
            for (int row = 1; row <= saved.size(); row++) {
                android.database.MatrixCursor.RowBuilder cells = rows.newRow();
                for (String column : projection) {
                    cells.add(MediaStore.MediaColumns.DATA.equals(column) ? file(row).getPath() : saved.get(row - 1).get(column));
                }
            }
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A copy is stored, so later changes to the caller's values don't touch the row; the
            // id is the size after adding, so 1-based.
            saved.add(new ContentValues(values));
            return ContentUris.withAppendedId(uri, saved.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The mode string is turned into open flags and applied to the file of the URI's id.
            return ParcelFileDescriptor.open(file(ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Converts the 1-based id to a list index; an id that was never inserted fails with an
            // index error.
            int row = (int) ContentUris.parseId(uri) - 1;
            // A new merged object replaces the old one, so readers never see a half-updated row.
            ContentValues merged = new ContentValues(saved.get(row));
            merged.putAll(values);
            saved.set(row, merged);
            // Reports that exactly one row changed.
            return 1;
        }
    }

    @Test
    public void sharedContactGoesToThePickedChat() throws Exception {
        Peer bob = Server.get().peer("+15550002");
        Peer carol = Server.get().peer("+15550003");
        long conversation = aliceWithBobAndCarol(bob, carol);

        // As ContactProfileFragment's "share contact" starts it (by name: the screen builds once search does).
        Activity forward = TestApp.open(new Intent().setClassName(TestApp.app(), "com.syrano.nativechat.ui.forward.ForwardActivity")
                .putExtra("extra_contact_phone", carol.phone));
        // Picking Bob in the forward list passes the contact along to his chat.
        clickText(forward, "Bob");
        // The forward screen starts the chat rather than sending anything itself.
        Intent next = TestApp.nextStarted(forward);
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(carol.phone, next.getStringExtra("extra_contact_phone"));

        // Setting up the chat with the forwarded extra is enough to make it send the contact to
        // Bob.
        Robolectric.buildActivity(ChatActivity.class, next).setup();
        await("the contact at Bob's", () -> messages(bob, conversation, "contact").size() == 1);
        assertEquals(carol.phone, messages(bob, conversation, "contact").get(0).get("body_shared_contact_phone"));
    }

    /** The text tool's dialog: types the text and presses the keyboard's Done. */
    static void typeText(FragmentActivity editor, EditImageBinding tools, String text) {
        // The save button opens the text dialog, which is found below by the color picker's tag.
        tools.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is looked up only after the idle has committed it.
        DialogFragment dialog = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag(DialogTag.getTag());
        ColorTextEditorBinding input = DataBindingUtil.getBinding(dialog.requireView());
        input.editText.setText(text);
        // Sends the keyboard's Done action, which submits the text exactly as typing and pressing
        // Done would.
        input.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Lets the dialog close and any text be placed on the photo before the caller counts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int textsOn(ViewGroup photo) {
        // Counts direct TextView children only, since each placed text appears as one; an empty
        // editor gives 0.
        int texts = 0;
        for (int i = 0; i < photo.getChildCount(); i++) {
            if (photo.getChildAt(i) instanceof TextView) texts++;
        }
        return texts;
    }
}
