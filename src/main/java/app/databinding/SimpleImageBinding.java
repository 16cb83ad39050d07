/*
 * Abstract base for a layout with one image view and one text view. Its constructor forwards only
 * the binding component, root and observed-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SimpleImageBinding extends ViewDataBinding {

    protected SimpleImageBinding(Object bindingComponent, View root,
            int localFieldCount, @NonNull ImageView imageView
            , @NonNull TextView textView) {
        super(bindingComponent, root, localFieldCount);
    }
}
