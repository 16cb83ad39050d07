/*
 * Abstract base for a contact card layout. It exposes the root, avatar and three text views as
 * public final fields, and keeps the contact and click-listener variables that a subclass sets and
 * reads during binding and clicks.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.chat2.ContactTuple;
import app.listeners.ContactClickListener;

import com.syrano.nativechat.ui.utils.components.AvatarView;

public abstract class AvatarCardBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AvatarView avatarView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView statusText;
    // variables
    protected ContactTuple model;
    protected ContactClickListener avatarListener;

    protected AvatarCardBinding(Object bindingComponent, View root,
            int localFieldCount,@NonNull FrameLayout avatarContent, @NonNull ConstraintLayout rootLayout
            , @NonNull AvatarView avatarView, @NonNull TextView nameText, @NonNull TextView timeText
            , @NonNull TextView statusText) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.timeText = timeText;
        this.statusText = statusText;
    }
}
