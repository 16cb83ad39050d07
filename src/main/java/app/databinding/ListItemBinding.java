/*
 * Holds the icon and two text views of a settings row, so that a concrete binding can fill them
 * from a SettingsViewModel and a SettingsItem. The constructor forwards the component, the root
 * and the observed-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import adapter.SettingsItem;
import app.settings.SettingsViewModel;

public abstract class ListItemBinding extends ViewDataBinding  {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    /**
     * Both models stay null until a subclass assigns them.
     */
    protected SettingsViewModel infoModel;

    protected SettingsItem detailModel;

    protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, View hero, ImageView icon, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}
