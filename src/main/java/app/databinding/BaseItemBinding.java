/*
 * Abstract data-binding base that keeps the ConstraintLayout, ImageView and TextView a subclass
 * passes in, and declares two nullable variable fields, mCount and mLabel, for subclasses to fill.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;

public abstract class BaseItemBinding extends androidx.databinding.ViewDataBinding {
    @Nullable
    protected java.lang.Integer mCount;
    @Nullable
    protected java.lang.String mLabel;

    /**
     * Passes the binding component, root view and observed-field count on to ViewDataBinding, then
     * stores the three views in the final public fields.
     */
    protected BaseItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout layout
        , android.widget.ImageView imageView
        , android.widget.TextView textView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout = layout;
        this.imageView = imageView;
        this.textView = textView;
    }

    public final androidx.constraintlayout.widget.ConstraintLayout layout;
    public final android.widget.ImageView imageView;
    public final android.widget.TextView textView;

}
