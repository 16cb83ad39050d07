/*
 * Shows one String in the TextView of a ConstraintLayout row. setText stores the value, marks bit
 * 0x1 and requests a rebind. executeBindings then copies the stored text into the TextView
 * whenever bit 0x1 or the full-rebind bit 0x2 is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class TextItemBinding extends GraySectionCellBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    private final ConstraintLayout mboundView0;
    private final TextView mboundView1;

    private long mDirtyFlags = -1L;
    public TextItemBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 is the root layout and 1 the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed slots: the text is a plain String that nothing observes, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies in the only mask used, 0x3, so assigning it forces the text to be
                // copied again.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 46 sets the text; a non-String value throws ClassCastException at the cast.
        if (46 == variableId) {
            setText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setText(java.lang.String Text) {
        // A null text is stored and passed on to TextViewBindingAdapter.setText unchanged.
        this.text = Text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Take-and-clear under the lock keeps a setText made during the pass for the next one.
            mDirtyFlags = 0;
        }
        // Read after the bits are taken, so the pass shows the newest stored text.
        java.lang.String text = this.text;
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, text);
        }
    }
}
