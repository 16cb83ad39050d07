/*
 * Keeps final references to the views of a conversation header, handed in by a subclass that finds
 * them in the layout, so binding code can set them without lookups. The contactState and item
 * slots are protected for subclasses to fill with a ChatViewModel and a MessageTuple. Nothing in
 * this class reads those slots or writes to a view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import at.grabner.circleprogress.CircleProgressView;

import com.syrano.nativechat.ui.utils.components.AvatarView;
import com.vanniktech.emoji.EmojiTextView;

import app.chat2.MessageTuple;
import chat2.ChatViewModel;

public abstract class ConversationHeaderBinding2 extends ViewDataBinding {
    public final TextView nameText;
    /**
     * Assigned and bound by subclasses; this class exposes no accessor for it.
     */
    protected ChatViewModel contactState;
    public final AvatarView avatarView;
    public final CircleProgressView progressView;
    public final ImageView callIcon;
    public final ImageView videoIcon;
    public final ImageView menuIcon;
    public final TextView statusText;
    public final TextView subtitleText;
    public final TextView timeText;
    public final EmojiTextView emojiTitle;
    public final ConstraintLayout headerLayout;
    protected MessageTuple item;
    protected ConversationHeaderBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , TextView nameText
        , AvatarView avatarView
        , ConstraintLayout constraintLayout3
        , CircleProgressView progressView
        , ImageView callIcon
        , ImageView videoIcon
        , ImageView menuIcon
        , TextView statusText
        , TextView subtitleText
        , TextView timeText
        , EmojiTextView emojiTitle
        , ConstraintLayout headerLayout
        , View divider
    ) {
        // The base class gets the binding component, the root view and the count of observable
        // slots before any view is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.avatarView = avatarView;
        this.progressView = progressView;
        this.callIcon = callIcon;
        this.videoIcon = videoIcon;
        this.menuIcon = menuIcon;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.emojiTitle = emojiTitle;
        this.headerLayout = headerLayout;
    }
}
