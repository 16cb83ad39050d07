/*
 * Holds the avatar and email views of a navigation header and inflates that header's layout. A
 * concrete subclass implements setNavModel to bind a Contact.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.R;
import com.syrano.nativechat.ui.utils.components.AvatarView;

import app.chat2.Contact;

public abstract class NavHeaderBinding extends ViewDataBinding  {

    @NonNull
    public final AvatarView avatar;
    @NonNull
    public final TextView emailText;
    protected Contact navModel;

    protected NavHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, AvatarView avatar, TextView emailText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.emailText = emailText;
    }

    public abstract void setNavModel(@Nullable Contact navModel);

    @NonNull
    public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the app-wide default binding component from DataBindingUtil, which is null unless
        // one has been set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates nav_header_main with no parent and without attaching it, so the caller must add
        // the binding's root view to a container itself.
        return ViewDataBinding.<NavHeaderBinding>inflateInternal(inflater, R.layout.nav_header_main, null, false, component);
    }

}
