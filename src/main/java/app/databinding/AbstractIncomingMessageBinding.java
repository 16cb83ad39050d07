/*
 * Exposes an incoming text message row's views as public final fields set once by the constructor,
 * and keeps the message and view model as protected nullable fields for the subclass to fill.
 * preview is a nested binding for the included quoted-message layout, so its views are reached
 * through it rather than directly.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.ui.utils.components.AvatarView;
import com.vanniktech.emoji.EmojiTextView;

import app.chat2.MessageTuple;
import chat2.ChatViewModel;

/**
 * Views and variables of an incoming text message row with its quoted-message preview.
 */
public abstract class AbstractIncomingMessageBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView authorNameText;
    @NonNull
    public final AvatarView avatar;
    @NonNull
    public final ConstraintLayout bubble;
    @NonNull
    public final EmojiTextView messageText;
    @NonNull
    public final TextView visibleTimeText;
    /**
     * A nested binding object, not a view; the preview's own views are fields of
     * IncomingPreviewBinding.
     */
    @NonNull
    public final IncomingPreviewBinding preview;
    // variables
    @Nullable
    protected MessageTuple mMessage;
    /**
     * Null until the subclass sets it; expressions reading it must allow for null.
     */
    @Nullable
    protected ChatViewModel mViewModel;

    protected AbstractIncomingMessageBinding(Object bindingComponent, View root, int localFieldCount,
            TextView authorNameText, AvatarView avatar, ConstraintLayout bubble, EmojiTextView messageText,
            TextView visibleTimeText, IncomingPreviewBinding preview) {
        // bindingComponent, root and localFieldCount go straight to ViewDataBinding, which owns
        // the rebinding machinery; the views are only stored here.
        super(bindingComponent, root, localFieldCount);
        this.authorNameText = authorNameText;
        this.avatar = avatar;
        this.bubble = bubble;
        this.messageText = messageText;
        this.visibleTimeText = visibleTimeText;
        this.preview = preview;
    }
}
