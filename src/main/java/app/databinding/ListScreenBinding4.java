/*
 * Binds a list screen to a CountryListViewModel, showing either the progress bar or the recycler
 * view according to the view model's loading flag. The loading ObservableBoolean is registered in
 * slot 0, so flipping it calls onFieldChange, which sets bit 0x1 and requests a rebind. Replacing
 * the view model sets 0x2 and invalidateAll sets 0x4. executeBindings takes and clears those bits,
 * re-reads loading when any of them is set, and passes loading and its inverse to the two views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.R;

import app.binding.ViewBindingAdapters;
import app.country.CountryListViewModel;

public class ListScreenBinding4 extends ListToolbarBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views that have ids but no expressions fill slots 3–5 of the 6-entry bindings array.
        sViewsWithIds.put(R.id.appBarLayout, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.title, 5);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    private long mDirtyFlags = -1L;

    public ListScreenBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ListScreenBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is passed up, used for the loading flag.
        super(bindingComponent, root, 1, (com.google.android.material.appbar.AppBarLayout) bindings[3], (android.widget.ProgressBar) bindings[2],
                (androidx.recyclerview.widget.RecyclerView) bindings[1], (android.widget.TextView) bindings[5], (androidx.appcompat.widget.Toolbar) bindings[4]);
        this.progressBar.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is inside mask 0x7, so a full refresh re-reads loading.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (80 == variableId) {
            setLoadingViewModel((CountryListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLoadingFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoadingFlag(androidx.databinding.ObservableBoolean LoadingFlag, int fieldId) {
        // fieldId 0 means the whole ObservableBoolean changed, so bit 0x1 is set and true asks for
        // a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setLoadingViewModel(CountryListViewModel LoadingViewModel) {
        this.viewModel = LoadingViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and zeroed under the lock, so a change during the pass sets new
            // bits and triggers another rebind.
            mDirtyFlags = 0;
        }
        CountryListViewModel viewModel = this.viewModel;
        boolean viewModellLoadingGetInverse = false;
        androidx.databinding.ObservableBoolean viewModellLoading = null;
        boolean viewModellLoadingGet = false;

        // 0x7 covers every bit, so any pending change re-reads loading and re-registers slot 0 on
        // the current observable, or drops the registration when there is none.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.loading
                viewModellLoading = viewModel.getLoading();
            }
            updateRegistration(0, viewModellLoading);


            // With no view model or no loading field, loading counts as false and its inverse as
            // true.
            if (viewModellLoading != null) {
                // read viewModel.loading.get()
                viewModellLoadingGet = viewModellLoading.get();
            }


            // read !viewModel.loading.get()
            viewModellLoadingGetInverse = !viewModellLoadingGet;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // For example, loading true gives the progress bar true and the recycler view false;
            // when loading turns false, the two values swap.
            ViewBindingAdapters.setVisibilityGone(this.progressBar, viewModellLoadingGet);
            ViewBindingAdapters.setVisibilityGone(this.recyclerView, viewModellLoadingGetInverse);
        }
    }
}
