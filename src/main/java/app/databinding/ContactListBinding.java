/*
 * Binds a contact list screen to a ContactListViewModel. Two ObservableBooleans decide whether the
 * list, an empty-state status text and a loading bar are shown, and the model is passed on to an
 * included header binding. setViewModel and invalidateAll set dirty bits, and onFieldChange adds
 * bits when the observed booleans change. executeBindings then reads and clears the bits, computes
 * each visibility and runs the included binding in the same pass. The bits are: 0x1 empty state
 * changed, 0x2 header changed, 0x4 loading changed, 0x8 model set and 0x10 full invalidation. A
 * pass adds 0x20 for a non-empty list or 0x40 for an empty one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.R;

import app.binding.ViewBindingAdapters;
import app.contacts.ContactListViewModel;

public class ContactListBinding extends ContactBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // There are ten binding slots. The contact_top_content layout, included inside the view at
        // slot 1, gets its binding at slot 5, and viewIdMap places four plain views at slots 6 to
        // 9.
        includes = new ViewDataBinding.IncludedLayouts(10);
        includes.setIncludes(1, new String[]{"contact_top_content"}, new int[]{5}, new int[]{R.layout.contact_top_content});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.appBarLayout, 6);
        viewIdMap.put(R.id.toolbar, 7);
        viewIdMap.put(R.id.title, 8);
        viewIdMap.put(R.id.search_result, 9);
    }

    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    private final ProgressBar loadingBar;


    public ContactListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewIdMap));
    }

    private ContactListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the observed-field count and matches local slots 0 to 2, which onFieldChange
        // handles.
        super(bindingComponent, root, 3, (com.google.android.material.appbar.AppBarLayout) bindings[6]
                , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (androidx.appcompat.widget.Toolbar) bindings[7]
                , (app.databinding.BaseContactSyncBinding) bindings[5]
        );
        this.collapsingToolbar.setTag(null);
        this.contactList.setTag(null);
        this.statusText.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingBar = (ProgressBar) bindings[4];
        this.loadingBar.setTag(null);
        // contactTop is registered as a contained binding before the first invalidateAll, which
        // invalidates it as well.
        setContainedBinding(contactTop);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x10 alone reaches every mask that executeBindings tests, so replacing the bits
            // loses nothing. The included binding is invalidated too, so both bind on the first
            // pass.
            dirtyFlags = 0x10L;
        }
        contactTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending bind in the included binding counts as pending here, because executeBindings
        // always ends by running it.
        if (contactTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 80 is accepted. Any other id returns false and changes nothing.
        if (80 == variableId) {
            setViewModel((ContactListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ContactListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 makes the next pass re-read both observables and hand the new model to
            // contactTop. The rebind is queued rather than run here.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 and 2 match the updateRegistration calls for the empty-state and loading
        // booleans, and slot 1 goes to the header handler. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onContactChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onContactTopChanged((BaseContactSyncBinding) object, fieldId);
            case 2 :
                return onDetailChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onContactChanged(ObservableBoolean ContactListViewModelContact, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onContactTopChanged(BaseContactSyncBinding ContactTop, int fieldId) {
        // Bit 0x2 is outside every mask that executeBindings tests. A pass triggered only by this
        // bit therefore reaches just the final executeBindingsOn(contactTop).
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onDetailChanged(ObservableBoolean ContactSyncBaseStateDetail, int fieldId) {
        // fieldId 0 sets bit 0x4, which falls within the masks for the loading bar and the status
        // text.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the bits under the lock keeps any changes made during the pass for
        // the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ContactListViewModel listViewModel = this.viewModel;
        ObservableBoolean listViewModelLoading = null;
        boolean statusTextVisible = false;
        long emptyStateDirty = dirtyFlags & 0x1dL;
        boolean listViewModelContactListIsEmpty0;
        boolean viewModelContactListIsEmptyGet;
        boolean viewModelLoadingGet;

        // With a null model, both observables are treated as null: their registrations are dropped
        // and every flag reads false.
        if (emptyStateDirty != 0) {
                ObservableBoolean listViewModelContactListIsEmpty;
                if (listViewModel != null) {
                    // read listViewModel.contactListIsEmpty
                    listViewModelContactListIsEmpty = listViewModel.getEmptyState();
                } else {
                    listViewModelContactListIsEmpty = null;
                }
                updateRegistration(0, listViewModelContactListIsEmpty);


                if (listViewModelContactListIsEmpty != null) {
                    // read listViewModel.contactListIsEmpty.get()
                    listViewModelContactListIsEmpty0 = listViewModelContactListIsEmpty.get();
                } else {
                    listViewModelContactListIsEmpty0 = false;
                }
            // Records which branch the list is in, so later steps can test a bit instead of the
            // boolean. Only the empty branch, 0x40, re-reads loading for the status text.
            if (emptyStateDirty != 0) {
                if(listViewModelContactListIsEmpty0) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // read !listViewModel.contactListIsEmpty.get()
            viewModelContactListIsEmptyGet = (dirtyFlags & 0x19L) != 0 ? !listViewModelContactListIsEmpty0 : false;
            if ((dirtyFlags & 0x1cL) != 0) {
                if (listViewModel != null) {
                    // read listViewModel.loading
                    listViewModelLoading = listViewModel.getLoading();
                }
                updateRegistration(2, listViewModelLoading);
                if (listViewModelLoading != null) {
                    // read listViewModel.loading.get()
                    viewModelLoadingGet = listViewModelLoading.get();
                } else {
                    viewModelLoadingGet = false;
                }
            } else {
                viewModelLoadingGet = false;
            }
        } else {
            viewModelContactListIsEmptyGet = false;
            listViewModelContactListIsEmpty0 = false;
            viewModelLoadingGet = false;
        }
        boolean notLoading;
        if ((dirtyFlags & 0x40L) != 0) {
            // Loading is fetched again here because a change to the empty state alone (0x1) skips
            // the earlier loading read, which leaves viewModelLoadingGet false.
            ObservableBoolean loading = listViewModel != null ? listViewModel.getLoading() : listViewModelLoading;
            updateRegistration(2, loading);
            if (loading != null) {
                viewModelLoadingGet = loading.get();
            }
            // read !listViewModel.loading.get()
            notLoading = !viewModelLoadingGet;
        } else {
            notLoading = false;
        }
        long statusDirty = dirtyFlags & 0x1dL;
        // the status text is shown only for an empty list that is not loading
        if (statusDirty != 0 && listViewModelContactListIsEmpty0) {
            // Example: setting a model with an empty list and loading false gives flags 0x8 and
            // 0x40 and makes notLoading true. The status text then gets true, while the list and
            // the loading bar both get false. A non-empty list keeps the status text false
            // whatever loading holds.
            statusTextVisible = notLoading;
        }
        if ((dirtyFlags & 0x19L) != 0) {

            ViewBindingAdapters.setVisibilityGone(this.contactList, viewModelContactListIsEmptyGet);
        }
        if (statusDirty != 0) {

            ViewBindingAdapters.setVisibilityGone(this.statusText, statusTextVisible);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The loading bar updates only when bit 0x10, 0x8 or 0x4 is set, so a change to the
            // empty state alone leaves it untouched.
            ViewBindingAdapters.setVisibilityGone(this.loadingBar, viewModelLoadingGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The included binding gets the model only when the model was set or everything was
            // invalidated. executeBindingsOn then runs the included binding's pending work at the
            // end of every pass.
            this.contactTop.setViewModel(listViewModel);
        }
        ViewDataBinding.executeBindingsOn(contactTop);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
