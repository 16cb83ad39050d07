/*
 * Base binding for a message row with a name, an avatar, a button, a circular progress view, three
 * more labels and four icons, bound to a MessageTuple and a ChatViewModel. It exposes the views as
 * public final fields so holders can reach them directly. Binding the two models is left to
 * subclasses through the protected fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.chat2.MessageTuple;
import chat2.ChatViewModel;

import at.grabner.circleprogress.CircleProgressView;

import com.syrano.nativechat.ui.utils.components.AvatarView;

public abstract class ProfileActionBinding extends ViewDataBinding {

    public final TextView name;
    public final AvatarView avatar;
    public final ImageButton button;
    public final CircleProgressView progressView;
    public final TextView label;
    public final ImageView icon1;
    public final ImageView icon2;
    public final ImageView icon3;
    public final ImageView icon4;
    public final TextView label2;
    public final TextView label3;

    /**
     * Neither model has a setter in this class; a subclass assigns both and reads them when
     * binding the views above.
     */
    protected ChatViewModel presenter;
    protected MessageTuple viewModel;

    protected ProfileActionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView name
        , AvatarView avatar
        , ConstraintLayout layout
        , ImageButton button
        , CircleProgressView progressView
        , TextView label
        , ImageView icon1
        , ImageView icon2
        , ImageView icon3
        , ImageView icon4
        , TextView label2
        , TextView label3
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.name = name;
        this.avatar = avatar;
        this.button = button;
        this.progressView = progressView;
        this.label = label;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.label2 = label2;
        this.label3 = label3;
    }
}
