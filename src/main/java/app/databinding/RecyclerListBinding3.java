/*
 * Binds a list screen's loading Boolean to the visibility of a RecyclerView and an empty-state
 * text. setLoading stores the value and marks bit 0x1. executeBindings unboxes it and gives the
 * list the value and the empty text its negation.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RecyclerListBinding3 extends ContentListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The barrier, divider and second RecyclerView have no expressions. They are mapped to
        // slots 3 to 5 so mapBindings can still place them in the array for the base class.
        sViewsWithIds.put(com.syrano.nativechat.R.id.barrier, 3);
        sViewsWithIds.put(com.syrano.nativechat.R.id.divider, 4);
        sViewsWithIds.put(com.syrano.nativechat.R.id.verRecyclerView, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RecyclerListBinding3(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RecyclerListBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[3]
            , (android.view.View) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        // The list (slot 1) and emptyText (slot 2) are the views with bindings; their tags are
        // cleared once they are captured.
        this.list.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 is loading and 0x2 is a full rebind.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (69 == variableId) {
            setLoading((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoading(@Nullable java.lang.Boolean Loading) {
        // The value is only stored; it is not observed, so later changes need another setLoading
        // call.
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean loading = this.mLoading;

        boolean safeUnboxNotLoading = false;
        boolean loadingSafeUnbox = false;
        boolean notLoading = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null loading value unboxes to false. Example: null gives the list false and
                // emptyText true; true gives the list true and emptyText false.
                loadingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(loading);
                notLoading = !loadingSafeUnbox;
                // notLoading is already a primitive, so this unboxing only passes the value
                // through unchanged.
                safeUnboxNotLoading = androidx.databinding.ViewDataBinding.safeUnbox(notLoading);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            app.binding.ViewBindingAdapters.setVisibilityGone(this.list, loadingSafeUnbox);
            app.binding.ViewBindingAdapters.setVisibilityGone(this.emptyText, safeUnboxNotLoading);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
