/*
 * Base binding for a message row showing progress: a title, an avatar, a button, a circular
 * progress view, an icon, three labels, a badge icon and a footer label inside a layout. It is
 * bound to a MessageTuple and a ChatViewModel. The views are public final fields for direct
 * access, while the models stay protected for subclasses to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.chat2.MessageTuple;
import chat2.ChatViewModel;

import at.grabner.circleprogress.CircleProgressView;

import com.syrano.nativechat.ui.utils.components.AvatarView;

public abstract class ProfileProgressBinding extends ViewDataBinding {

    public final TextView title;
    public final AvatarView avatar;
    public final ConstraintLayout layout;
    public final ImageButton button;
    public final CircleProgressView progressView;
    public final ImageView icon;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final ImageView badgeIcon;
    public final TextView footerLabel;

    /**
     * Neither model has a setter in this class; a subclass assigns both and fills the title,
     * labels, icons and progress view from them.
     */
    protected MessageTuple viewModel;
    protected ChatViewModel presenter;

    protected ProfileProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView title
        , AvatarView avatar
        , Barrier topbarrier
        , ConstraintLayout layout
        , ImageButton button
        , CircleProgressView progressView
        , ImageView icon
        , TextView firstLabel
        , TextView secondLabel
        , TextView thirdLabel
        , ImageView badgeIcon
        , TextView footerLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.avatar = avatar;
        this.layout = layout;
        this.button = button;
        this.progressView = progressView;
        this.icon = icon;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.badgeIcon = badgeIcon;
        this.footerLabel = footerLabel;
    }
}
