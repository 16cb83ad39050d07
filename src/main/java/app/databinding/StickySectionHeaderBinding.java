/*
 * Base binding for the sticky section header layout: it exposes the label view and holds the text
 * a subclass puts into it, and the static inflate methods build it from that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.R;

public abstract class StickySectionHeaderBinding extends ViewDataBinding {

    public final TextView label;

    protected String text;

    protected StickySectionHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }

    public static StickySectionHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component registered with DataBindingUtil when the caller gives
        // none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StickySectionHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast throws ClassCastException if the layout's binding class is not a subclass of
        // this one.
        return (StickySectionHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sticky_section_header, root, attachToRoot, bindingComponent);
    }

    public abstract void setText(String text);

}
