/*
 * Binds a ForwardViewModel to a contacts screen, showing a progress bar while contacts load and a
 * status text only when the list is empty and loading has finished. setItems stores the model and
 * marks it dirty. executeBindings reads the model's empty and contactsLoading ObservableBoolean
 * values and registers them in slots 0 and 1, so that their changes come back through
 * onFieldChange; it then updates the two views. Bits 0x10 and 0x20 are never stored in mDirtyFlags
 * and are set only inside executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.R;

import app.binding.ViewBindingAdapters;
import app.forward.ForwardViewModel;

public class ContactsListBinding extends RecyclerListBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView is found by its id and placed at index 3 of the array that mapBindings
        // returns; indices 0 to 2 hold the root, the status text and the progress bar.
        sViewsWithIds.put(R.id.contactsRV, 3);
    }
    // views
    private final ConstraintLayout rootLayout;
    private final TextView statusText;

    public ContactsListBinding(DataBindingComponent db, View root) {
        this(db, root, ViewDataBinding.mapBindings(db, root, 4, sIncludes, sViewsWithIds));
    }
    private ContactsListBinding(DataBindingComponent db, View root, Object[] bindings) {
        // 2 observable slots: 0 for viewModel.empty and 1 for viewModel.contactsLoading. The
        // RecyclerView and ProgressBar are handed to the parent class, which holds progressBar.
        super(db, root, 2
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.widget.ProgressBar) bindings[2]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusText = (android.widget.TextView) bindings[1];
        this.statusText.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // invalidate all
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ForwardViewModel viewModel = this.items;
        boolean statusTextVisible = false;
        boolean viewModelEmptyGet;
        ObservableBoolean viewModelLoading;
        boolean viewModelLoadingGet;

        // 0xf matches any external change. empty is always re-read and re-registered, so a
        // replaced model moves the listener to its new field, and a null model unregisters slot 0.
        if ((dirtyFlags & 0xfL) != 0) {
            ObservableBoolean viewModelEmpty = null;
            if (viewModel != null) {
                // read viewModel.empty
                viewModelEmpty = viewModel.getEmpty();
            }
            updateRegistration(0, viewModelEmpty);

            if (viewModelEmpty != null) {
                viewModelEmptyGet = viewModelEmpty.get();
            } else {
                viewModelEmptyGet = false;
            }
            // Records which branch the status text depends on: 0x20 when the list is empty, 0x10
            // otherwise. Only 0x20 leads to reading the loading flag further down.
            if((dirtyFlags & 0xfL) != 0) {
                if(viewModelEmptyGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // 0xe skips the loading read when only empty changed (0x1), because the progress bar
            // does not depend on empty.
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.contactsLoading
                    viewModelLoading = viewModel.getContactsLoading();
                } else {
                    viewModelLoading = null;
                }
                updateRegistration(1, viewModelLoading);

                if (viewModelLoading != null) {
                    viewModelLoadingGet = viewModelLoading.get();
                } else {
                    viewModelLoadingGet = false;
                }
            } else {
                viewModelLoadingGet = false;
                viewModelLoading = null;
            }
        } else {
            viewModelEmptyGet = false;
            viewModelLoadingGet = false;
            viewModelLoading = null;
        }
        boolean viewModelLoadingNot;
        // An empty list needs the loading value even when it was skipped above. For example, with
        // dirty 0x1, empty true and loading false, 0x1 & 0xe is 0, so the earlier read is skipped;
        // this block reads false, viewModelLoadingNot becomes true, and the status text gets true.
        if ((dirtyFlags & 0x20L) != 0) {
            ObservableBoolean contactsLoading = viewModel != null ? viewModel.getContactsLoading() : viewModelLoading;
            updateRegistration(1, contactsLoading);
            if (contactsLoading != null) {
                viewModelLoadingGet = contactsLoading.get();
            }
            viewModelLoadingNot = !viewModelLoadingGet;
        } else {
            viewModelLoadingNot = false;
        }
        // the status text shows only while the list is empty and not loading
        long statusFlags = dirtyFlags & 0xfL;
        if (statusFlags != 0 && viewModelEmptyGet) {
            statusTextVisible = viewModelLoadingNot;
        }
        if (statusFlags != 0) {
            ViewBindingAdapters.setVisibilityGone(this.statusText, statusTextVisible);
        }
        // The progress bar is left untouched when only empty changed.
        if ((dirtyFlags & 0xeL) != 0) {
            ViewBindingAdapters.setVisibilityGone(this.progressBar, viewModelLoadingGet);
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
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
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags rather than ORing them; 0x8 alone passes both 0xf and 0xe, so
            // every value is re-read.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0 :
                return onChangeViewModelEmpty((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmpty(ObservableBoolean ViewModelEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 80 is accepted; any other id returns false.
        if (80 == variableId) {
            setItems((ForwardViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItems(ForwardViewModel Items) {
        this.items = Items;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.empty
        flag 1 (0x2L): viewModel.contactsLoading
        flag 2 (0x4L): items
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
