/*
 * Abstract base for a layout with an app bar, a toolbar, title and subtitle texts, a large image
 * view, a backdrop image and a hint text. Its only work is passing the binding component, root and
 * observed-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.github.piasy.biv.view.BigImageView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class BigImageToolbarBinding extends ViewDataBinding {

    protected BigImageToolbarBinding(Object bindingComponent, View root,
            int localFieldCount, @NonNull AppBarLayout appBarLayout,
             @NonNull ConstraintLayout rootLayout,
             @NonNull TextView titleText, @NonNull TextView subtitleText,
             @NonNull BigImageView imageView
            , @NonNull ImageView backdropImage, @NonNull TextView hintText
            , @NonNull Toolbar toolBar) {
        super(bindingComponent, root, localFieldCount);
    }
}
