/*
 * Binds a list screen to a SelectContactViewModel held in listModel. Three ObservableBooleans on
 * the model decide whether the empty icon, the loading bar and the refresh bar are shown, and a
 * tap on the empty icon calls addMembers. setViewModel and the change callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock, re-reads and re-registers only the values the bits cover, and pushes the results into the
 * views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.R;

import app.callback.ClickHandler;

public class ContactListBinding2 extends ListScreenBinding2 implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with no expression are found by ID and take slots 4 to 7, after the root and the
        // three tagged views in slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.textView7, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.emptyTextView, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener clickListener;

    public ContactListBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ContactListBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field slots, one per watched ObservableBoolean.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.emptyIcon.setTag(null);
        this.loadingBar.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refreshBar.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new app.callback.ClickHandler(this, 1);
        // Leaves only bit 0x10, which every mask in executeBindings includes, so the first pass
        // reads all values and attaches the click listener.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean changed = true;
        // Only variable id 80 is accepted, and a value that is not a SelectContactViewModel makes
        // the cast throw; other ids return false.
        if (80 == variableId) {
            setViewModel((app.selectcontact.SelectContactViewModel) variable);
        }
        else {
            changed = false;
        }
        return changed;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls: 0 for getHasSelection, 1 for
        // getContactsLoading, 2 for getAddMembersLoading.
        switch (localFieldId) {
            case 0
                :
                return onChangeViewModelHasSelection((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1
                :
                return onChangeViewModelFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2
                :
                return onChangeViewModelBusy((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        // Bits: 0x1 hasSelection, 0x2 contacts loading, 0x4 add-members loading, 0x8 new model,
        // 0x10 full invalidation; the pass adds 0x40 when add-members is false and 0x20 when true.
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock lets a change during this pass set fresh
        // bits and schedule another pass rather than be lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.flag
        androidx.databinding.ObservableBoolean viewModelFlag = null;
        // viewModel.busy
        androidx.databinding.ObservableBoolean viewModelBusy = null;
        // viewModel.getHasSelection()
        androidx.databinding.ObservableBoolean viewModelHasSelection = null;
        // viewModel
        app.selectcontact.SelectContactViewModel viewModel = listModel;
        // viewModel.flag.get()
        boolean viewModelFlagP = false;
        // viewModel.busy.get()
        boolean viewModelBusyP = false;
        // viewModel.getHasSelection().get()
        boolean viewModelHasSelectionP = false;
        // !viewModel.busy.get()
        boolean viewModelBusyPNot = false;
        // !viewModel.busy.get() ? viewModel.getHasSelection().get() : false
        boolean viewModelBusyPNotViewModelHasSelectionP = false;

        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x1a = 0x10 | 0x8 | 0x2, so contacts loading is re-read only after invalidation, a
            // model swap or its own change.
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.flag
                    viewModelFlag = viewModel.getContactsLoading();
                }
                // Registering before reading keeps slot 1 on the observable the current model
                // returns; passing null drops the old subscription.
                updateRegistration(1, viewModelFlag);

                if (viewModelFlag != null) {
                    // read viewModel.flag.get()
                    viewModelFlagP = viewModelFlag.get();
                }
            }
            // 0x1d adds 0x1 to 0x4, because the icon's visibility needs the add-members flag even
            // when only hasSelection changed.
            if ((dirtyFlags & 0x1dL) != 0) {

                if (viewModel != null) {
                    // read viewModel.busy
                    viewModelBusy = viewModel.getAddMembersLoading();
                }
                updateRegistration(2, viewModelBusy);

                if (viewModelBusy != null) {
                    // read viewModel.busy.get()
                    viewModelBusyP = viewModelBusy.get();
                }
                // read !viewModel.busy.get()
                viewModelBusyPNot = !viewModelBusyP;
                // hasSelection matters only while add-members is false, so 0x40 asks the next
                // block to read it.
                if(viewModelBusyPNot) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // Example: only hasSelection changed, so dirtyFlags is 0x1; the 0x1a block is skipped,
        // add-members is re-read, and if it is false 0x40 makes this block read hasSelection.
        if ((dirtyFlags & 0x40L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getHasSelection()
                    viewModelHasSelection = viewModel.getHasSelection();
                }
            updateRegistration(0, viewModelHasSelection);

            if (viewModelHasSelection != null) {
                // read viewModel.getHasSelection().get()
                viewModelHasSelectionP = viewModelHasSelection.get();
            }
        }

        // Example: add-members false and hasSelection true give true; add-members true gives false
        // whatever hasSelection holds.
        if ((dirtyFlags & 0x1dL) != 0) {
                    // read !viewModel.busy.get() ? viewModel.getHasSelection().get() : false
                    viewModelBusyPNotViewModelHasSelectionP = ((viewModelBusyPNot) ? (viewModelHasSelectionP) : (false));
        }

        if ((dirtyFlags & 0x10L) != 0) {
            this.emptyIcon.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            app.binding.ViewBindingAdapters.setVisibilityGone(this.emptyIcon, viewModelBusyPNotViewModelHasSelectionP);
        }
        // 0x1c leaves out 0x1, so a hasSelection change does not touch the loading bar.
        if ((dirtyFlags & 0x1cL) != 0) {
            app.binding.ViewBindingAdapters.setVisibilityGone(this.loadingBar, viewModelBusyP);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            app.binding.ViewBindingAdapters.setVisibilityGone(this.refreshBar, viewModelFlagP);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModel1 = false;
        // viewModel
        app.selectcontact.SelectContactViewModel viewModel = listModel;



        // listModel is read at tap time, so the model in place then gets addMembers; with no model
        // the tap does nothing.
        viewModel1 = (viewModel != null);
        if (viewModel1) {



            viewModel.addMembers();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * ObservableBoolean reports fieldId 0 on set, so any value change marks bit 0x4; other ids
     * return false and cause no rebind.
     */
    private boolean onChangeViewModelBusy(androidx.databinding.ObservableBoolean ViewModelBusy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1 feeds only the empty icon's visibility.
     */
    private boolean onChangeViewModelHasSelection(androidx.databinding.ObservableBoolean ViewModelHasSelection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds only the refresh bar.
     */
    private boolean onChangeViewModelFlag(androidx.databinding.ObservableBoolean ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is in every value mask, so all three observables are re-read and re-registered
     * against the new model.
     */
    public void setViewModel(@Nullable app.selectcontact.SelectContactViewModel ViewModel) {
        this.listModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }
}
