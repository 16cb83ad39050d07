/*
 * Binds one string into the title TextView inside a ConstraintLayout root. setText stores the
 * value, marks bit 0 and requests a rebind. executeBindings copies and clears the flags under the
 * lock, then passes the text to TextViewBindingAdapter when bit 0 or the full-rebind bit is set.
 * No observable is registered, so updates come only through setText or setVariable.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TextItemBinding2 extends BaseTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout mboundView0;
    // bit 0: text, bit 1: full rebind
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        // With no id map, both views come from binding tags: slot 0 is the root layout and slot 1
        // is the title.
        sViewsWithIds = null;
    }


    public TextItemBinding2(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TextItemBinding2(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // The 0 means there are no observable slots, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 alone passes the 0x3 mask in executeBindings, so the first pass sets the title
            // even if setText was never called, passing a null text.
            this.mDirtyFlags = 0x2L;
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
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable)  {
        boolean variableSet = true;
        // variable id from the generated BR class
        if (46 == variableId) {
            // The cast means a non-String value passed with id 46 fails here instead of being
            // stored.
            setText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setText(final java.lang.String Text) {
        this.mText = Text;
        synchronized(this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String text = this.mText;

        // 0x3 covers bits 0 and 1: the text was set or a full rebind is due.
        if ((dirtyFlags & 0x3L) != 0) {

            // Text is handed to TextViewBindingAdapter.setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, text);
        }
    }
}
