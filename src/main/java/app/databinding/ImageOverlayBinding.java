/*
 * Abstract base for an overlay layout with an image and a text view. A settings item and a
 * settings view model are protected variables for a binding subclass. Only the first image view
 * and the text view are stored as fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import adapter.SettingsItem;
import app.settings.SettingsViewModel;

public abstract class ImageOverlayBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView;
    // variables
    protected SettingsItem model;
    protected SettingsViewModel overlayModel;

    protected ImageOverlayBinding(Object bindingComponent, View root,
            int localFieldCount, @NonNull View overlayLayout,
            @NonNull ImageView imageView, @NonNull ImageView imageView1
            , @NonNull TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.textView = textView;
    }
}
