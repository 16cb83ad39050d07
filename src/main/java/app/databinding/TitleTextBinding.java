/*
 * Binds a single TextView, which is the layout root, to a String variable. setText stores the
 * value, sets bit 0x1 and requests a rebind; invalidateAll sets 0x2. executeBindings clears both
 * bits and copies the current text into the label when either was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class TitleTextBinding extends StickySectionHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;

    public TitleTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private TitleTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The label is slot 0 of a one-entry array, and no observable slots are registered, so
        // onFieldChange never has any work to do.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[0]);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false.
        if (1 == variableId) {
            setText((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setText(java.lang.String Text) {
        this.text = Text;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and zeroed under the lock, so a setText during the pass triggers
            // another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String text = this.text;

        // 0x3 covers both bits, so a null text is also passed to setText.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.label, text);
        }
    }
}
