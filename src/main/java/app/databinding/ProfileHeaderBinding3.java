/*
 * Base binding for a message header with an avatar, an icon, three labels, a button and an
 * included ReplyBinding inside a container, bound to a MessageTuple and a ChatViewModel that
 * subclasses assign and bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.chat2.MessageTuple;
import chat2.ChatViewModel;

import com.google.android.material.button.MaterialButton;
import com.syrano.nativechat.ui.utils.components.AvatarView;

public abstract class ProfileHeaderBinding3 extends ViewDataBinding {

    public final AvatarView avatar;
    public final ConstraintLayout container;
    public final ImageView icon;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    /**
     * This is the binding of an included layout rather than a view, so that layout's own views and
     * variables are reached through it.
     */
    public final ReplyBinding header;
    public final MaterialButton button;

    protected MessageTuple viewModel;
    protected ChatViewModel presenter;

    protected ProfileHeaderBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , AvatarView avatar
        , ConstraintLayout container
        , ImageView icon
        , TextView label1
        , TextView label2
        , TextView label3
        , ReplyBinding header
        , MaterialButton button
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.container = container;
        this.icon = icon;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.header = header;
        this.button = button;
    }
}
