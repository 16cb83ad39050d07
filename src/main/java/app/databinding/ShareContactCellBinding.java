/*
 * Abstract binding base for a share-contact row with an avatar, a name and a subtitle. It holds a
 * ShareContactViewModel and a ShareContact model that subclasses set through their setters.
 * Instances come from the static inflate methods, which inflate the share cell layout into an
 * optional parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.R;
import com.syrano.nativechat.ui.utils.components.AvatarView;

import app.chat2.ShareContact;
import app.share.ShareContactViewModel;

public abstract class ShareContactCellBinding extends ViewDataBinding {
    public final AvatarView avatar;
    public final TextView nameText;
    public final TextView subtitleText;

    protected ShareContactCellBinding(Object bindingComponent, View root, int localFieldCount
        , FrameLayout container
        , View view
        , AvatarView avatar
        , TextView nameText
        , TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
    }

    public abstract void setViewModel(ShareContactViewModel ViewModel);

    protected ShareContactViewModel viewModel;
    public abstract void setModel(ShareContact Model);

    protected ShareContact model;
    public static ShareContactCellBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; as with LayoutInflater, root may be null when
        // attachToRoot is false.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ShareContactCellBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast relies on the share cell layout being generated with this binding class.
        return (ShareContactCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.share_contact_cell_item, root, attachToRoot, bindingComponent);
    }

}
