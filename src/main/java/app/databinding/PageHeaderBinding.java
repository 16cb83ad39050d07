/*
 * setViewModel stores the view model and requests a rebind. executeBindings reads the model's
 * emptyState, registers it in slot 0 and passes opposite values to the two visibility calls.
 * Changes to that ObservableBoolean come back through onFieldChange, set bit 0x1 and repeat the
 * same computation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import com.syrano.nativechat.R;

import app.binding.ViewBindingAdapters;
import app.blockedusers.BlockedUsersViewModel;

/**
 * Binds a BlockedUsersViewModel's emptyState to which of recyclerView and emptyText is visible. Dirty bits: 0x1
 * emptyState changed, 0x2 view model replaced, 0x4 full rebind.
 */
public class PageHeaderBinding extends PageHeaderBindingBase {

    private static final IncludedLayouts includes = null;
    /**
     * Puts appBarLayout, toolbar and title in slots 3–5 of the 6-entry array; slots 0–2 are the
     * root, recyclerView and emptyText.
     */
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.appBarLayout, 3);
        viewIdMap.put(R.id.toolbar, 4);
        viewIdMap.put(R.id.title, 5);
    }

    /**
     * The -1 start value is overwritten by invalidateAll at the end of the constructor.
     */
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public PageHeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIdMap));
    }

    private PageHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the emptyState registered in executeBindings.
        super(bindingComponent, root, 1,
                (com.google.android.material.appbar.AppBarLayout) bindings[3],
                (androidx.recyclerview.widget.RecyclerView) bindings[1],
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[5],
                (androidx.appcompat.widget.Toolbar) bindings[4]
        );
        // initialize fields
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        // invalidate flags
        invalidateAll();
    }

    // field setters
    public void setViewModel(BlockedUsersViewModel viewModel) {
        this.viewModel = viewModel;
        // The lock pairs with the snapshot in executeBindings, so this bit is either taken by the
        // running pass or left for the next one.
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    /**
     * Does a data binding and sets it on the mRoot view. Go over each binding and execute it.
     */
    @Override
    protected void executeBindings() {
        // Initialize variables.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // With no view model, backingValue stays null, updateRegistration drops any earlier
        // listener, showEmpty is false and showList is true.
        ObservableBoolean backingValue = null;
        BlockedUsersViewModel viewModel = this.viewModel;
        boolean showEmpty = false;
        boolean showList = false;

        // 0x7 covers every bit, so any pending bit recomputes both flags and re-reads emptyState
        // from the current view model.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.emptyState
                backingValue = viewModel.getEmptyState();
            }
            // Re-registering on each pass moves the slot-0 listener to the emptyState of a
            // replaced view model.
            updateRegistration(0, backingValue);
            if (backingValue != null) {
                showEmpty = backingValue.get();
            }
            // the list is shown exactly when the empty text is not
            showList = !showEmpty;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindingAdapters.setVisibilityGone(this.recyclerView, showList);
            ViewBindingAdapters.setVisibilityGone(this.emptyText, showEmpty);
        }
    }

    /**
     * Returns whether any bindings are still pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks all bindings dirty and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone is enough because the only mask, 0x7, includes it.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelFlag(ObservableBoolean flag, int fieldId) {
        // fieldId 0 means the whole observable changed; other property ids return false and leave
        // the flags unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 80 matches the id setViewModel sends; any other id returns false.
        if (80 == variableId) {
            setViewModel((BlockedUsersViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
