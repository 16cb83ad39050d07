/*
 * Shows or hides the empty-state text of a list screen based on the view model's empty-state
 * ObservableBoolean. Setting the view model sets bit 2, a change of the observed boolean sets bit
 * 1, and invalidateAll sets bit 4. Any of these bits makes executeBindings re-read the boolean and
 * update the text's visibility.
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
import app.di.providers.LanguageSelectViewModel;

// Binding class for the generic list screen toolbar.
public class ToolbarRecyclerBinding extends ListScreenBinding3 {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Id-only views occupy slots 2 to 5; slot 0 is the root and slot 1 the bound text.
     */
    private static final SparseIntArray viewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;
    private final TextView mboundView1;

    public ToolbarRecyclerBinding(DataBindingComponent bindings, View vi) {
        this(bindings, vi, mapBindings(bindings, vi, 6, includes, viewsWithIds));
    }

    /**
     * The flags start at -1 until invalidateAll replaces them with 4.
     */
    private ToolbarRecyclerBinding(DataBindingComponent bindings, View vi, Object[] vararg) {
        super(bindings, vi, 1, (TextView) vararg[4], (AppBarLayout) vararg[2], (RecyclerView) vararg[5], (Toolbar) vararg[3]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (ConstraintLayout) vararg[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) vararg[1];
        this.mboundView1.setTag(null);
        this.setRootTag(vi);
        this.invalidateAll();
    }

    /**
     * Stored in the superclass field mListHandler, which executeBindings reads.
     */
    public void setViewModel(LanguageSelectViewModel viewModel) {
        this.mListHandler = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object value, int mask) {
        switch (index) {
            case 0:
                return this.onVisibleChanged((ObservableBoolean) value, mask);
            default:
                return false;
        }
    }

    /**
     * Field id 0 means the value changed, and bit 1 schedules a rebind.
     */
    private boolean onVisibleChanged(ObservableBoolean visible, int mask) {
        if (mask == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (80 == variableId) {
            this.setViewModel((LanguageSelectViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Mask 7 covers bits 1, 2 and 4. Registration slot 0 moves to the current model's boolean,
        // or is cleared when it is null, and a missing model or boolean leaves visibleGet false.
        long dirtyFlags;
        boolean visibleGet = false;
        ObservableBoolean visible = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LanguageSelectViewModel viewModel = this.mListHandler;
        if ((dirtyFlags & 7L) != 0) {
            if (viewModel != null) {
                visible = viewModel.getEmptyState();
            }
            this.updateRegistration(0, visible);
            if (visible != null) {
                visibleGet = visible.get();
            }
        }
        if ((dirtyFlags & 7L) != 0) {
            ViewBindingAdapters.setVisibilityGone(this.mboundView1, visibleGet);
        }
    }

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.appBarLayout, 2);
        viewsWithIds.put(R.id.toolbar, 3);
        viewsWithIds.put(R.id.action_bar_title, 4);
        viewsWithIds.put(R.id.recyclerView, 5);
    }
}
