/*
 * Binds a settings screen made of an app bar, an included header layout, a progress bar and a
 * recycler view. A Contact and a SettingsViewModel are pushed into the nested binding held in
 * emptyState, and the view model's loading state drives the progress bar. Setters and the three
 * observable slots only set dirty bits. executeBindings consumes those bits, calls the nested
 * binding's setters and the progress bar adapter, and then always runs the nested binding's own
 * work. invalidateAll and hasPendingBindings also cascade to the nested binding, so both refresh
 * and report as one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.syrano.nativechat.R;

import app.binding.ViewBindingAdapters;
import app.chat2.Contact;
import app.settings.SettingsViewModel;

public class MotionSettingsBinding extends ProgressListBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // The header layout sits inside the view in slot 1. Its binding goes in slot 3, which the
        // constructor casts to CollapsibleProfileBinding.
        INCLUDES = new ViewDataBinding.IncludedLayouts(5);
        INCLUDES.setIncludes(1, new String[]{"motion_settings_layout_header"}, new int[]{3}, new int[]{R.layout.motion_settings_layout_header});
        VIEWS_WITH_IDS = new SparseIntArray();
        // Only the recycler view is found by id, into slot 4; mapBindings gets five slots, 0 to 4.
        VIEWS_WITH_IDS.put(R.id.recyclerView, 4);
    }

    private final CoordinatorLayout rootLayout;

    public MotionSettingsBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    private MotionSettingsBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Three local observable slots: 0 for listViewModel, 1 for the loading flag and 2 for the
        // nested header binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
                , (AppBarLayout) bindings[1]
                , (CollapsibleProfileBinding) bindings[3]
                , (ProgressBar) bindings[2]
                , (RecyclerView) bindings[4]
        );
        this.appBarLayout.setTag(null);
        this.progressBar.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers this binding as the container of the nested one, so rebind requests from the
        // nested binding go through this binding, which runs it at the end of executeBindings.
        setContainedBinding(this.emptyState);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is the "all" bit. Every mask in executeBindings() (0x1a, 0x11, 0x18) contains it, so a full
            // refresh reruns each block.
            dirtyFlags = 0x10L;
        }
        // Marks the nested binding fully dirty too, so a full refresh of this screen also fully
        // refreshes the header.
        this.emptyState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as well, even when this binding's own bits are
        // all clear.
        if (this.emptyState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable)  {
        boolean variableSet = true;
        // Id 79 routes to setListViewModel and 80 to setViewModel; anything else returns false.
        if (79 == variableId) {
            setListViewModel((Contact) variable);
        }
        else if (80 == variableId) {
            setViewModel((SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListViewModel(final Contact Settings) {
        // Moves listener slot 0 to the new Contact before storing it, so later changes on it
        // arrive through onChangeSettings.
        updateRegistration(0, Settings);
        this.listViewModel = Settings;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }

    public void setViewModel(final SettingsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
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
        switch (localFieldId) {
            case 0 :
                return onChangeSettings(
                        (Contact) object,
                        fieldId
                );
            case 1 :
                return onChangeViewModelState(
                        (ObservableBoolean) object,
                        fieldId
                );
            case 2 :
                return onChangeHeaderState(
                        (CollapsibleProfileBinding) object,
                        fieldId
                );
        }
        return false;
    }

    private boolean onChangeSettings(
            final Contact Settings,
            final int fieldId
    ) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelState(
            final ObservableBoolean ViewModelState,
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

    private boolean onChangeHeaderState(
            final CollapsibleProfileBinding CollapsibleProfileBinding,
            final int fieldId
    ) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean viewModelStateLoading = false;
        ObservableBoolean viewModelStateIsGetLoadingStateObj = null;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Contact Settings = this.listViewModel;
        SettingsViewModel viewModel = this.viewModel;
        // 0x1a is loadingState, viewModel or all. Example: the loading flag changes,
        // onChangeViewModelState sets 0x2, so this block and the progress bar block run, while the
        // header setters guarded by 0x11 and 0x18 are skipped.
        if ((dirtyFlags & 0x1aL) != 0) {
            if (viewModel != null) {
                // read viewModel.loadingState
                viewModelStateIsGetLoadingStateObj = viewModel.getLoadingState();
            }
            // Re-registers slot 1 on the current loading ObservableBoolean; a missing view model
            // or flag gives false.
            updateRegistration(1, viewModelStateIsGetLoadingStateObj);


            viewModelStateLoading = viewModelStateIsGetLoadingStateObj!= null ? viewModelStateIsGetLoadingStateObj.get() : false;
        }
        // 0x11 is listViewModel or all, and 0x18 below is viewModel or all; each value is handed
        // to the nested binding even when null.
        if ((dirtyFlags & 0x11L) != 0) {
            this.emptyState.setHeader(Settings);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.emptyState.setSettings(viewModel);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            ViewBindingAdapters.setVisibilityGone(this.progressBar, viewModelStateLoading);
        }
        // Runs on every pass, so the nested binding applies what setHeader, setSettings or its own
        // listeners marked dirty within the same frame as this binding.
        ViewDataBinding.executeBindingsOn(this.emptyState);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listViewModel
        flag 1 (0x2L): viewModel.loadingState
        flag 2 (0x4L): emptyState
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): all
    flag mapping end*/
}
