package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class BadgeBindingImpl extends BaseItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set. invalidateAll() in the constructor then narrows it to bit 4.
     */
    private long mDirtyFlags = -1L;

    public BadgeBindingImpl(
            @Nullable final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 3 matches the three bindings entries, indices 0 to 2, cast in the private
        // constructor.
        this(bindingComponent,
                root,
                mapBindings(bindingComponent,
                        root,
                        3,
                        sIncludes,
                        sViewsWithIds));
    }

    private BadgeBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        super(bindingComponent,
                root,
                0,
                (ConstraintLayout) bindings[0],
                (ImageView) bindings[1],
                (TextView) bindings[2]);
        this.layout.setTag(null);
        this.imageView.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared under the lock. A setter running concurrently either lands in
        // this pass or leaves its bit for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        java.lang.String label = this.mLabel;
        java.lang.Integer count = this.mCount;

        int countW0 = 0;
        // Bit 0x1 marks the label, 0x2 the count, and 0x4 a full rebind from invalidateAll(). Masks 5 and 6
        // select each variable together with a full rebind. For example, after invalidateAll() the flags are
        // 4, so 4 & 5 and 4 & 6 are both nonzero and both views update.
        final long dirtyFlagsAndLabel = dirtyFlags & 5;
        final long dirtyFlagsAndCount = dirtyFlags & 6;
        if (dirtyFlagsAndCount != 0) {
            // safeUnbox(count) runs only when the count or a full rebind is dirty. Otherwise countW0 stays
            // 0 and is never used.
            countW0 = safeUnbox(count);
        }

        if (dirtyFlagsAndCount != 0) {
            ViewBindingAdapters.setImageResourceId(this.imageView, countW0);
        }

        if (dirtyFlagsAndLabel != 0) {
            TextViewBindingAdapter.setText(this.textView, label);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 4, which both masks in executeBindings() contain, so every view is refreshed.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 70 and 34 must match the ids passed to notifyPropertyChanged() in setLabel and setCount. Any other id
        // returns false.
        boolean variableSet = true;
        if (70 == variableId) {
            setLabel((java.lang.String) variable);
        } else if (34 == variableId) {
            setCount((java.lang.Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCount(@Nullable final java.lang.Integer Count) {
        this.mCount = Count;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    public void setLabel(@Nullable final java.lang.String Label) {
        this.mLabel = Label;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
}
