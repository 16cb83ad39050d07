/*
 * Holds the views of a chat card row, so that a concrete binding can fill them from a
 * ChatViewModel and a MessageTuple. These are a title, avatar, name, action button, badge icon and
 * time text inside a container. A subclass passes the views to the constructor by position, and
 * ViewDataBinding receives the component, the root and the observed-field count.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.ui.utils.components.AvatarView;

import app.chat2.MessageTuple;
import chat2.ChatViewModel;

public abstract class ProfileCardBinding extends ViewDataBinding  {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final AvatarView avatar;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageButton actionButton;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView badgeIcon;
    @NonNull
    public final TextView timeText;
    /**
     * Both models stay null until a subclass assigns them.
     */
    protected ChatViewModel viewModel;

    protected MessageTuple itemModel;

    /**
     * The three TextView arguments share a type, so their order must match the declared fields.
     */
    protected ProfileCardBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, AvatarView avatar, TextView nameText, ImageButton actionButton, ConstraintLayout container, ImageView badgeIcon, TextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.avatar = avatar;
        this.nameText = nameText;
        this.actionButton = actionButton;
        this.container = container;
        this.badgeIcon = badgeIcon;
        this.timeText = timeText;
    }

}
