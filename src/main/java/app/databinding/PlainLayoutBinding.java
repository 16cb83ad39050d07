/*
 * Base for a layout binding that exposes no views and holds no variables, only the root passed up
 * to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlainLayoutBinding extends ViewDataBinding {

    protected PlainLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
