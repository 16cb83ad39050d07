/*
 * Holds an icon and a text label for a small item layout, along with the bindable itemModel that
 * ImageTextBindingImpl reads when it refreshes the two views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.audio2.ImageTextModel;

public abstract class ImageTextBinding extends ViewDataBinding {

    public final ImageView icon;
    @NonNull
    public final TextView label;

    protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ImageView iconView, TextView labelView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = iconView;
        this.label = labelView;
    }

    /**
     * ImageTextBindingImpl.executeBindings reads the label text and icon resource id from this
     * model.
     */
    @Bindable
    protected ImageTextModel itemModel;
}
