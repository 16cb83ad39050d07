/*
 * Abstract binding base with one nullable Boolean flag: subclasses implement setFlag, and getFlag
 * returns the protected field, which is null until something assigns it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BooleanBinding extends ViewDataBinding {
    protected BooleanBinding(Object bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setFlag(Boolean Flag);
    public Boolean getFlag() { return flag; }

    protected Boolean flag;
}
