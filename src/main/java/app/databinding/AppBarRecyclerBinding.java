/*
 * Binds a SelectChatViewModel to a toolbar-and-list layout, showing or hiding the list from the
 * view model's empty flag and the progress bar from its loading flag. The constructor locates the
 * views once through mapBindings. After that, setViewModel and the two ObservableBoolean listeners
 * only set bits in dirtyFlags and request a rebind. executeBindings later takes those bits under
 * the lock and updates just the views whose masks match. It also re-registers listeners on
 * whichever ObservableBoolean objects the current view model returns, so later flag changes come
 * back through onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.syrano.nativechat.R;

import app.binding.ViewBindingAdapters;
import app.conversation.SelectChatViewModel;

public class AppBarRecyclerBinding extends ToolbarListBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps view ids to binding slots 3 to 5 for mapBindings; slots 0 to 2 are the tagged views the
     * constructor casts and clears.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.appBarLayout, 3);
        VIEWS_WITH_IDS.put(R.id.toolbar, 4);
        VIEWS_WITH_IDS.put(R.id.title, 5);
    }
    private final ProgressBar progressBar;

    public AppBarRecyclerBinding(final DataBindingComponent bindingComponent, final View root) {
        // Six slots in all: indexes 0 to 2 are located by their binding tags and 3 to 5 through
        // VIEWS_WITH_IDS, and the private constructor casts each index to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    private AppBarRecyclerBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 2 local observed fields: slot 0 watches empty and slot 1 watches loading, as registered
        // in executeBindings() and dispatched in onFieldChange.
        super(bindingComponent, root, 2
                , (AppBarLayout) bindings[3]
                , (RecyclerView) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[5]
                , (Toolbar) bindings[4]
        );
        // Clearing the tags mapBindings read stops them being matched again; setRootTag then marks
        // the root as belonging to this binding, and invalidateAll schedules the first full bind.
        this.listView.setTag(null);
        this.contentLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is an assignment, not an OR. Setting 0x8 alone is enough because both masks
            // checked in executeBindings(), 0xd and 0xe, contain it.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the bit set by invalidateAll in the
            // constructor.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable)  {
        boolean variableSet = true;
        // Only variable id 80 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (80 == variableId) {
            setViewModel((SelectChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x4, which both masks in executeBindings contain, so a new view model rereads both
     * flags and updates both views.
     */
    public void setViewModel(final SelectChatViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            final int localFieldId,
            final Object object,
            final int fieldId
    ) {
        // localFieldId is the slot given to updateRegistration in executeBindings(): 0 for empty, 1 for loading.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel(
                        (ObservableBoolean) object,
                        fieldId
                );
            case 1 :
                return onChangeLoadingState(
                        (ObservableBoolean) object,
                        fieldId
                );
        }
        return false;
    }

    private boolean onChangeViewModel(
            final ObservableBoolean observable,
            final int fieldId
    ) {
        switch (fieldId) {
            // Only fieldId 0 marks the empty bit; any other id returns false, and a false result
            // means the base class schedules no rebind.
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLoadingState(
            final ObservableBoolean observable,
            final int fieldId
    ) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears dirtyFlags under the lock, so bits set by listeners while the views
        // are being updated survive for the next pass instead of being lost.
        long dirtyFlags = 0;
        boolean viewModelEmpty = false;
        ObservableBoolean viewModelEmptyIsEmptyObj = null;
        ObservableBoolean viewModelLoadingStateIsGetLoadingObj = null;
        boolean viewModelLoadingState = false;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SelectChatViewModel viewModel = this.viewModel;
        // 0xf covers every bit; 0xd is empty, viewModel or all, and 0xe is loading, viewModel or
        // all. Example: loading flips, onChangeLoadingState sets 0x2, 0x2 & 0xd is 0, so only the
        // progress bar block runs.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.empty
                    viewModelEmptyIsEmptyObj = viewModel.getEmpty();
                }
                // Re-points listener slot 0 at the current empty object, so a new view model moves
                // the listener; with no view model the value falls back to false.
                updateRegistration(0, viewModelEmptyIsEmptyObj);


                // The list receives the negation of empty: empty true passes false, while empty
                // false or no object at all passes true.
                viewModelEmpty = !(viewModelEmptyIsEmptyObj != null ? (viewModelEmptyIsEmptyObj.get()) : false);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoadingStateIsGetLoadingObj = viewModel.getLoading();
                }
                updateRegistration(1, viewModelLoadingStateIsGetLoadingObj);


                // Unlike the list, the progress bar receives the loading value unchanged, false
                // when the view model or flag is missing.
                viewModelLoadingState = viewModelLoadingStateIsGetLoadingObj!= null ? viewModelLoadingStateIsGetLoadingObj.get() : false;
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingAdapters.setVisibilityGone(this.listView, viewModelEmpty);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ViewBindingAdapters.setVisibilityGone(this.progressBar, viewModelLoadingState);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.empty
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): all
    flag mapping end*/
}
