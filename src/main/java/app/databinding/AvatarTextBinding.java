/*
 * Holds the avatar and the two text views of a contact row, plus the ContactPresence they display;
 * a subclass implements setViewModel to store that model and refresh the views from it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.chat2.ContactPresence;

import com.syrano.nativechat.ui.utils.components.AvatarView;

public abstract class AvatarTextBinding extends ViewDataBinding {

    public final AvatarView avatar;
    public final TextView nameView;
    public final TextView subtitleView;

    /**
     * Protected, so the concrete subclass can read it while binding.
     */
    protected ContactPresence viewModel;

    protected AvatarTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AvatarView avatar
        , TextView nameView
        , TextView subtitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.nameView = nameView;
        this.subtitleView = subtitleView;
    }

    public abstract void setViewModel(ContactPresence viewModel);

}
