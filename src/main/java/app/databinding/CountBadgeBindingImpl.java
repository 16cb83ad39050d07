/*
 * Binds a SettingsItem to a single TextView by passing its titleResId to setTextResource. The item
 * is observed in slot 0: a change reported with id 0 marks bit 0x1, just as setViewModel does, and
 * 0x2 is the full invalidation. executeBindings takes and clears the bits under the lock and
 * refreshes the text when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CountBadgeBindingImpl extends SimpleLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts fully set; invalidateAll in the constructor replaces it with 0x2.
     */
    private long mDirtyFlags = -1;
    private final TextView mCount;
    public CountBadgeBindingImpl(DataBindingComponent bindingComponent, View view) {
       // Two slots: 0 is itemLayout and 1 the count TextView.
       this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }
    private CountBadgeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observer slot 0 for the item.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.itemLayout.setTag(null);
        this.mCount = (android.widget.TextView) bindings[1];
        this.mCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the bits with 0x2, which the only mask includes.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Only id 46 is accepted, cast to SettingsItem; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (46 == variableId) {
            setViewModel((adapter.SettingsItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * updateRegistration moves observation to the new item before it is stored, so the old item's
     * changes stop dirtying this binding.
     */
    public void setViewModel(adapter.SettingsItem ViewModel) {
        updateRegistration(0, ViewModel);
        this.mItem = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((adapter.SettingsItem) object, fieldId);
        }
        return false;
    }
    // Property id 0 stands for a change of any property.
    private boolean onChangeViewModel(adapter.SettingsItem ViewModel, int fieldId) {
        // Any other property id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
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
        int viewModelTitleResId = 0;
        adapter.SettingsItem viewModel = mItem;

        // Mask 0x3 covers both bits; with a null item the resource id stays 0, and 0 is still
        // passed to setTextResource.
        if ((dirtyFlags & 0x3L) != 0) {


                if (viewModel != null) {
                    // read ViewModel.titleResId
                    viewModelTitleResId = viewModel.getTitleResId();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            app.binding.ViewBindingAdapters.setTextResource(this.mCount, viewModelTitleResId);
        }
    }
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

}
