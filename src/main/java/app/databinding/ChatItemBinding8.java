/*
 * Abstract base for a chat list row. It holds the row's title, avatar, action button, circular
 * progress, icon, time, name, subtitle, emoji-capable message text, count text and footer as
 * public final fields. A message tuple and a chat view model are protected variables that a
 * subclass sets and binds.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.chat2.MessageTuple;
import at.grabner.circleprogress.CircleProgressView;
import chat2.ChatViewModel;

import com.syrano.nativechat.ui.utils.components.AvatarView;
import com.vanniktech.emoji.EmojiTextView;

public abstract class ChatItemBinding8 extends ViewDataBinding {
    // views
    @NonNull
    public final TextView titleText;
    @NonNull
    public final AvatarView avatarView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageButton actionButton;
    @NonNull
    public final CircleProgressView progressView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView subtitleText;
    /**
     * An emoji-capable text view, unlike the other plain TextViews, so message text containing
     * emoji can be rendered with the emoji library's glyphs.
     */
    @NonNull
    public final EmojiTextView messageText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final ConstraintLayout footerLayout;
    // variables
    protected MessageTuple viewModel;
    protected ChatViewModel progressModel;

    protected ChatItemBinding8(Object bindingComponent, View root,
            int localFieldCount, @NonNull TextView titleText,
            @NonNull AvatarView avatarView, @NonNull Barrier itemBarrier
            , @NonNull ConstraintLayout rootLayout, @NonNull ImageButton actionButton
            , @NonNull CircleProgressView progressView, @NonNull ImageView iconView
            , @NonNull TextView timeText, @NonNull TextView nameText
            , @NonNull TextView subtitleText, @NonNull EmojiTextView messageText
            , @NonNull TextView countText, @NonNull ConstraintLayout footerLayout
            , @NonNull View divider) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.avatarView = avatarView;
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.progressView = progressView;
        this.iconView = iconView;
        this.timeText = timeText;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.messageText = messageText;
        this.countText = countText;
        this.footerLayout = footerLayout;
    }
}
