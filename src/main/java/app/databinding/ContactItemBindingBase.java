/*
 * Exposes an incoming message row that quotes another message: avatar, author name, body text and
 * time, plus the quoted author name and text inside upBodyContainer. Views are public final fields
 * set once by the constructor; the message and view model are protected nullable fields for the
 * subclass to fill.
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
 * Views and variables of an incoming message row that quotes another message.
 */
public abstract class ContactItemBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final TextView bodyText;
    @NonNull
    public final AvatarView avatar;
    @NonNull
    public final ConstraintLayout bubble;
    @NonNull
    public final EmojiTextView upBodyAuthorName;
    @NonNull
    public final TextView nameText;
    /**
     * An EmojiTextView, unlike the plain TextView used for the time in the other incoming row.
     */
    @NonNull
    public final EmojiTextView timeText;
    @NonNull
    public final TextView upBodyText;
    @NonNull
    public final ConstraintLayout upBodyContainer;
    /**
     * A plain View with the field name view.
     */
    @NonNull
    public final View view;
    // variables
    @Nullable
    protected MessageTuple mMessage;
    @Nullable
    protected ChatViewModel mViewModel;

    protected ContactItemBindingBase(Object bindingComponent, View root, int localFieldCount,
            TextView bodyText, AvatarView avatar, ConstraintLayout bubble, EmojiTextView upBodyAuthorName,
            TextView nameText, EmojiTextView timeText, TextView upBodyText, ConstraintLayout upBodyContainer,
            View view) {
        // The nine view arguments are stored in declared order, so a subclass must pass them in
        // exactly this order.
        super(bindingComponent, root, localFieldCount);
        this.bodyText = bodyText;
        this.avatar = avatar;
        this.bubble = bubble;
        this.upBodyAuthorName = upBodyAuthorName;
        this.nameText = nameText;
        this.timeText = timeText;
        this.upBodyText = upBodyText;
        this.upBodyContainer = upBodyContainer;
        this.view = view;
    }
}
