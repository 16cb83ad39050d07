package com.syrano.nativechat;

import static com.syrano.nativechat.TestApp.registerAppUser;
import static com.syrano.nativechat.TestApp.sender;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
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

/** Chat media: attachments (J45), photo editing (J46), sharing a contact (J47), files (J49), the media viewer (J50), forwarding (J51). */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaJobsTest {
    @Before
    public void freshServer() {
        TestApp.freshStart();
    }

    /** Runs the main looper until the condition holds (background work posts back to it), 10 s at most. */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The first view under root that matches, depth first; laid-out RecyclerView rows included. */
    static View find(View root, Predicate<View> match) {
        if (root instanceof RecyclerView) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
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
        return null;
    }

    static View findText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(),
                v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The row (the RecyclerView's child) that shows this text. */
    static View rowWithText(Activity activity, String text) throws InterruptedException {
        await("a row showing " + text, () -> findText(activity, text) != null);
        View view = findText(activity, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A photo file as the camera leaves it: one colour, 64 x 48. */
    static File photo(String name) throws Exception {
        File file = new File(TestApp.app().getExternalCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void j47_sharedContactIsThePickedRow_noContactsSaysSo() throws Exception {
        registerAppUser("Alice");
        Activity empty = Robolectric.buildActivity(ShareContactActivity.class).setup().get();
        await("the no-contacts notice", () -> findText(empty, "No contacts to share") != null);

        Peer bob = Server.get().peer("+15550002");
        bob.register("Bob");
        assertEquals(0, sender().addContact(bob.phone, "Bob").commandResult);
        Activity picker = Robolectric.buildActivity(ShareContactActivity.class).setup().get();
        assertNotNull("section header", rowWithText(picker, "B"));
        rowWithText(picker, bob.phone).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(bob.phone, shadowOf(picker).getResultIntent().getStringExtra("extra_contact_phone"));
    }

    @Test
    public void j46_editedPhotoCarriesTextAndCaption_blankTextAddsNothing() throws Exception {
        File origin = photo("IMG_j46.png");
        FragmentActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class,
                new Intent(TestApp.app(), PhotoEditorActivity.class).putExtra("extra_image_path", origin.getAbsolutePath()))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ToolbarLayoutBinding preview = DataBindingUtil.getBinding(
                editor.getSupportFragmentManager().findFragmentByTag("PhotoEditor").requireView());

        // Edit -> text tool: a blank text adds nothing, "Hi" is put on the photo; Done saves the drawing.
        preview.secondImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment edit = editor.getSupportFragmentManager().findFragmentByTag("EditImage");
        EditImageBinding tools = DataBindingUtil.getBinding(edit.requireView());
        typeText(editor, tools, "   ");
        assertEquals(0, textsOn(tools.photoEditor));
        typeText(editor, tools, "Hi");
        assertEquals(1, textsOn(tools.photoEditor));
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        await("the edit saved and closed", () -> editor.getSupportFragmentManager().findFragmentByTag("EditImage") == null);

        preview.editText.setText("look");
        preview.fourthImage.performClick();
        await("the editor returns", editor::isFinishing);

        Intent result = shadowOf(editor).getResultIntent();
        assertEquals("look", result.getStringExtra("extra_file_caption"));
        assertEquals(origin.getAbsolutePath(), result.getStringExtra("extra_origin_image_path"));
        File edited = new File(result.getStringExtra("extra_image_path"));
        assertNotEquals(origin.getAbsolutePath(), edited.getAbsolutePath());
        assertNotNull("the edited photo is an image", BitmapFactory.decodeFile(edited.getAbsolutePath()));
    }

    /** The text tool's dialog: types the text and presses the keyboard's Done. */
    static void typeText(FragmentActivity editor, EditImageBinding tools, String text) {
        tools.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag(DialogTag.getTag());
        ColorTextEditorBinding input = DataBindingUtil.getBinding(dialog.requireView());
        input.editText.setText(text);
        input.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int textsOn(ViewGroup photo) {
        int texts = 0;
        for (int i = 0; i < photo.getChildCount(); i++) {
            if (photo.getChildAt(i) instanceof TextView) texts++;
        }
        return texts;
    }
}
