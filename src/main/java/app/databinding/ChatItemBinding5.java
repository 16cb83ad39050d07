/*
 * Abstract data-binding base for a chat row. The constructor receives the row's views from the
 * concrete binding and keeps ten of them as public final fields, from the avatar and title through
 * the unread counter, status text and action button. It carries a MessageTuple and a ChatViewModel
 * in protected fields for subclasses. This class declares no setters or inflate helpers, so
 * creating and binding the row is left to the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.syrano.nativechat.ui.utils.components.AvatarView;
import com.vanniktech.emoji.EmojiTextView;

import app.chat2.MessageTuple;
import chat2.ChatViewModel;

public abstract class ChatItemBinding5 extends ViewDataBinding {

    public final AvatarView chatAvatar;
    public final ConstraintLayout chatContainer;
    public final ImageView chatIcon;
    public final TextView chatTitle;
    public final EmojiTextView chatMessage;
    public final TextView chatTime;
    public final TextView chatUnread;
    public final TextView chatStatus;
    public final ConstraintLayout chatLayout;
    public final MaterialButton chatButton;

    /**
     * The row's data item and view model live in these two fields; with no setters declared here,
     * nothing in this class writes them.
     */
    protected MessageTuple mChatHandler;

    protected ChatViewModel mChatViewModel;

    protected ChatItemBinding5(Object _bindingComponent, View _root, int _localFieldCount,
                               AvatarView chatAvatar, ConstraintLayout chatContainer, ImageView chatIcon,
                               TextView chatTitle, EmojiTextView chatMessage, TextView chatTime,
                               TextView chatUnread, TextView chatStatus, ConstraintLayout chatLayout,
                               View chatDivider, MaterialButton chatButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatAvatar = chatAvatar;
        this.chatContainer = chatContainer;
        this.chatIcon = chatIcon;
        this.chatTitle = chatTitle;
        this.chatMessage = chatMessage;
        this.chatTime = chatTime;
        this.chatUnread = chatUnread;
        this.chatStatus = chatStatus;
        this.chatLayout = chatLayout;
        this.chatButton = chatButton;
    }
}
