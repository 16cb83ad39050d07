/*
 * Exposes the chat background preview screen's views as public final fields: the toolbar and app
 * bar, the save controls, two sample message bubbles with their times, a progress bar and the
 * background image. Fourteen views come in as constructor arguments; backgroundImage alone is
 * looked up under the root. The item is set through the abstract setItem, and getItem reads it
 * back from previewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.vanniktech.emoji.EmojiTextView;

import app.background.BackgroundPreviewViewModel;
import app.chat2.ChatBgItem;
import com.syrano.nativechat.R;

/**
 * Views and variables of the chat background preview screen (fragment_bg_preview).
 */
public abstract class BackgroundPreviewBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView actionBarTitle;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final LinearLayout doneIcon;
    @NonNull
    public final ImageView saveButton;
    /** The previewed background behind the sample messages (no binding slot of its own). */
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final ConstraintLayout previewTextTwo;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final ConstraintLayout previewTextOne;
    @NonNull
    public final ImageView previewIcDone;
    @NonNull
    public final TextView previewText;
    @NonNull
    public final EmojiTextView previewTextId2;
    @NonNull
    public final TextView previewTime;
    @NonNull
    public final TextView previewTime2;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView saveBtn;
    @NonNull
    public final Toolbar toolbar;
    // variables
    protected BackgroundPreviewViewModel presenter;
    protected ChatBgItem previewModel;

    protected BackgroundPreviewBinding(Object bindingComponent, View root, int localFieldCount,
            TextView actionBarTitle, AppBarLayout appBarLayout, LinearLayout doneIcon, ImageView saveButton,
            ConstraintLayout previewTextTwo, TextView dateText, ConstraintLayout previewTextOne,
            ImageView previewIcDone, TextView previewText, EmojiTextView previewTextId2, TextView previewTime,
            TextView previewTime2, ProgressBar progressBar, TextView saveBtn, Toolbar toolbar) {
        // bindingComponent, root and localFieldCount go to ViewDataBinding before any view is
        // stored here.
        super(bindingComponent, root, localFieldCount);
        this.actionBarTitle = actionBarTitle;
        this.appBarLayout = appBarLayout;
        this.doneIcon = doneIcon;
        this.saveButton = saveButton;
        // Found by id under root instead of passed in, so it depends on the inflated layout
        // holding a view with the id backgroundImage.
        this.backgroundImage = root.findViewById(R.id.backgroundImage);
        this.previewTextTwo = previewTextTwo;
        this.dateText = dateText;
        this.previewTextOne = previewTextOne;
        this.previewIcDone = previewIcDone;
        this.previewText = previewText;
        this.previewTextId2 = previewTextId2;
        this.previewTime = previewTime;
        this.previewTime2 = previewTime2;
        this.progressBar = progressBar;
        this.saveBtn = saveBtn;
        this.toolbar = toolbar;
    }

    /** The background item shown and saved (variable 46). */
    public abstract void setItem(@Nullable ChatBgItem item);

    @Nullable
    public ChatBgItem getItem() {
        // Reads previewModel directly, so it reflects setItem only when the subclass stores the
        // item in that field.
        return previewModel;
    }
}
