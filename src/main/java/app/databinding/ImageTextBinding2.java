/*
 * Base binding for an icon-and-text layout whose constructor hands only the component, root and
 * field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding2 extends ViewDataBinding {

    protected ImageTextBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , TextView text
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
