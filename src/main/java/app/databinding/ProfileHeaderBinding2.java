/*
 * Holds the views of a profile header: name, info, detail and count texts, a main avatar and a
 * status avatar, an action button, and an included action bar layout. It also keeps bindable slots
 * for a ChatViewModel and a MessageTuple. The constructor stores each argument in the field that
 * matches it, declares no setters, and leaves the slots to subclass code.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.syrano.nativechat.ui.utils.components.AvatarView;

import app.chat2.MessageTuple;
import chat2.ChatViewModel;

public abstract class ProfileHeaderBinding2 extends ViewDataBinding {

    @NonNull
    public final TextView nameText;
    @NonNull
    public final AvatarView avatar;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final AvatarView statusAvatar;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView countText;
    /**
     * A nested binding for an included layout, so its views are reached through this object rather
     * than as plain fields.
     */
    @NonNull
    public final IncomingPreviewBinding actionBar;
    @NonNull
    public final MaterialButton actionButton;

    /**
     * Every argument is kept; only avatarView is renamed, to avatar. Callers must keep the order,
     * because several TextView arguments sit side by side and a swap would compile.
     */
    protected ProfileHeaderBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                    TextView nameText, AvatarView avatarView, ConstraintLayout container,
                                    AvatarView statusAvatar, TextView infoText, TextView detailText,
                                    TextView countText, IncomingPreviewBinding actionBar, MaterialButton actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.avatar = avatarView;
        this.container = container;
        this.statusAvatar = statusAvatar;
        this.infoText = infoText;
        this.detailText = detailText;
        this.countText = countText;
        this.actionBar = actionBar;
        this.actionButton = actionButton;
    }

    /**
     * The two slots have the same types as MediaPlayerBinding2's playerModel and trackModel but
     * are named userModel and trackModel here.
     */
    @Bindable
    protected ChatViewModel userModel;
    @Bindable
    protected MessageTuple trackModel;
}
