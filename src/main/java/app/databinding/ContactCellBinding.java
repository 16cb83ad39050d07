/*
 * Abstract base for a message or contact row binding. It keeps the row's text, avatar, time and
 * action button views as public final fields. It also holds two protected variables, a
 * MessageTuple with the row data and a ChatViewModel for actions. Subclasses pass the mapped views
 * to the constructor and assign the variables.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.syrano.nativechat.ui.utils.components.AvatarView;
import com.vanniktech.emoji.EmojiTextView;

import chat2.ChatViewModel;
import app.chat2.MessageTuple;

public abstract class ContactCellBinding extends ViewDataBinding {
    public final TextView titleText;
    public final AvatarView avatar;
    public final AvatarView secondaryAvatar;
    public final TextView subtitleText;
    public final EmojiTextView messageText;
    public final TextView timeText;
    public final TextView nameText;
    public final TextView dateText;
    public final ConstraintLayout rootLayout;
    public final MaterialButton actionButton;

    protected ContactCellBinding(Object bindingComponent, View root, int localFieldCount
        , TextView titleText
        , AvatarView avatar
        , ConstraintLayout innerLayout
        , AvatarView secondaryAvatar
        , TextView subtitleText
        , EmojiTextView messageText
        , TextView timeText
        , TextView nameText
        , TextView dateText
        , ConstraintLayout rootLayout
        , View view
        , MaterialButton actionButton) {
        // Fields are assigned after the base constructor and are final, so a subclass must supply
        // every view at construction time.
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.avatar = avatar;
        this.secondaryAvatar = secondaryAvatar;
        this.subtitleText = subtitleText;
        this.messageText = messageText;
        this.timeText = timeText;
        this.nameText = nameText;
        this.dateText = dateText;
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
    }

    /**
     * Both variables start null; only a subclass assigns them.
     */
    protected ChatViewModel actionHandler;

    protected MessageTuple viewModel;
}
