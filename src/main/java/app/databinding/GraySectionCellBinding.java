/*
 * Base binding for the gray section cell layout, holding the text a subclass shows; the static
 * inflate methods build it from that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.R;

public abstract class GraySectionCellBinding extends ViewDataBinding {

    protected String text;

    protected GraySectionCellBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static GraySectionCellBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component registered with DataBindingUtil when the caller gives
        // none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GraySectionCellBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast throws ClassCastException if the layout's binding class is not a subclass of
        // this one.
        return (GraySectionCellBinding) ViewDataBinding.inflateInternal(inflater, R.layout.gray_section_cell, root, attachToRoot, bindingComponent);
    }

    public abstract void setText(String text);

}
