/*
 * Exposes an outgoing file message row's views as public final fields set once by the constructor:
 * the bubble, file name and size, status text and icon, a circular progress view, an action
 * button, two text indicators and the quoted-message block. The message and view model are
 * protected nullable fields that stay null until the subclass sets them. reply is a nested
 * binding, so the quoted message's own views are reached through it rather than directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import at.grabner.circleprogress.CircleProgressView;

import app.chat2.MessageTuple;
import chat2.ChatViewModel;

/**
 * Views and variables of an outgoing file message row with its quoted-message preview.
 */
public abstract class AbstractOutgoingMessageBinding extends ViewDataBinding {
    // views
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final ConstraintLayout bubbleLayout;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ImageButton actionButton;
    /**
     * A CircleProgressView from the circleprogress library, not a layout container, despite its
     * name.
     */
    @NonNull
    public final CircleProgressView progressLayout;
    @NonNull
    public final TextView fileNameText;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final AppCompatTextView indicatorText;
    @NonNull
    public final AppCompatTextView partialUploadIndicator;
    @NonNull
    public final TextView fileSizeText;
    /**
     * A nested binding object, not a view; the quoted message's own views are fields of
     * ReplyBinding.
     */
    @NonNull
    public final ReplyBinding reply;
    // variables
    @Nullable
    protected MessageTuple mMessage;
    @Nullable
    protected ChatViewModel mViewModel;

    protected AbstractOutgoingMessageBinding(Object bindingComponent, View root, int localFieldCount,
            Barrier barrier, ConstraintLayout bubbleLayout, TextView statusText, ImageButton actionButton,
            CircleProgressView progressLayout, TextView fileNameText, ImageView statusIcon,
            AppCompatTextView indicatorText, AppCompatTextView partialUploadIndicator, TextView fileSizeText,
            ReplyBinding reply) {
        // The eleven view arguments are stored in the order they are declared, so a subclass must
        // pass them in exactly this order.
        super(bindingComponent, root, localFieldCount);
        this.barrier = barrier;
        this.bubbleLayout = bubbleLayout;
        this.statusText = statusText;
        this.actionButton = actionButton;
        this.progressLayout = progressLayout;
        this.fileNameText = fileNameText;
        this.statusIcon = statusIcon;
        this.indicatorText = indicatorText;
        this.partialUploadIndicator = partialUploadIndicator;
        this.fileSizeText = fileSizeText;
        this.reply = reply;
    }
}
