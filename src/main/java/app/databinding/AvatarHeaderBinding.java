/*
 * Keeps the views of a contact header row, including the nested DataItemBinding for its content
 * panel, so that a concrete binding can fill them from a phone contact and an invite view model.
 * Subclasses find the views and hand them to the constructor, which forwards the component, the
 * root and the observed-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.ui.utils.components.AvatarView;

import app.chat2.PhoneContact;
import app.invite.InviteContactViewModel;

public abstract class AvatarHeaderBinding extends ViewDataBinding  {

    @NonNull
    public final AvatarView avatar;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView statusText;
    /**
     * contentPanel is the binding of an included layout rather than a view, so its own views are
     * reached through it.
     */
    @NonNull
    public final DataItemBinding contentPanel;
    protected PhoneContact avatarModel;

    protected InviteContactViewModel headerModel;

    protected AvatarHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, AvatarView avatar, ConstraintLayout container, TextView nameText, TextView statusText, DataItemBinding contentPanel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.container = container;
        this.nameText = nameText;
        this.statusText = statusText;
        this.contentPanel = contentPanel;
    }

}
