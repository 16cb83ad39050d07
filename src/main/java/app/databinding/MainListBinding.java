/*
 * Binds a list screen to a SearchViewModel and drives the empty view's visibility from the view
 * model's loading flag. executeBindings reads that ObservableBoolean and registers it at local
 * field 0, so a later change to the flag sets a dirty bit and triggers another pass without
 * setting the view model again. Setting a new view model marks it dirty and rebinds, which moves
 * the registration to the new model's flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.syrano.nativechat.R;

import app.binding.ViewBindingAdapters;
import search.SearchViewModel;

public class MainListBinding extends ListScreenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.mainRecyclerView, 4);
    }

    private final ConstraintLayout rootLayout;
    /**
     * Dirty bits: 0x1 loading flag, 0x2 view model, 0x4 full invalidation. The mask 7 in
     * executeBindings covers all three.
     */
    private long dirtyFlags;

    public MainListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Only field id 0 marks the loading flag dirty; other ids return false.
     */
    private boolean onLoadingChanged(ObservableBoolean loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // Stays false unless a non-null loading flag is read below.
        boolean loadingValue = false;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SearchViewModel viewModel = this.mPresenter;
        long searchResultEntry = dirty & 7;
        if (searchResultEntry != 0) {
            // A null view model gives a null observable, which is registered as null, and
            // loadingValue then stays false.
            ObservableBoolean loading = viewModel != null ? viewModel.getLoading() : null;
            // Registering on every pass keeps field 0 on the current view model's flag.
            updateRegistration(0, loading);
            if (loading != null) {
                loadingValue = loading.get();
            }
        }
        if (searchResultEntry != 0) {
            // The empty view's visibility follows the loading value.
            ViewBindingAdapters.setVisibilityGone(this.emptyView, loadingValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone satisfies the mask 7, so one pass reads the flag and sets the view.
            this.dirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onLoadingChanged((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet;
        if (80 == variableId) {
            setViewModel((SearchViewModel) value);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(SearchViewModel viewModel) {
        // The view model itself is not registered as observable; only its loading flag is, during
        // executeBindings.
        this.mPresenter = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    private MainListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (AppBarLayout) bindings[2]
                , (TextView) bindings[1]
                , (RecyclerView) bindings[4]
                , (Toolbar) bindings[3]);
        // Starts with every bit set; invalidateAll below replaces them with 0x4.
        this.dirtyFlags = -1L;
        this.emptyView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
