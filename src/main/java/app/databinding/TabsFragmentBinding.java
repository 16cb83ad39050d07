/*
 * Binds a tabbed pager screen that has no data expressions. Its views are located once by
 * mapBindings and exposed through the base binding, and the presenter variable is accepted but not
 * stored. The dirty bits exist only so that hasPendingBindings and the rebind cycle behave as
 * usual; executeBindings just clears them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.R;

import app.forward.ForwardViewModel;

public class TabsFragmentBinding extends TabbedPagerBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views located by id only, at indices 1 to 5; index 0 is the root, kept in mRoot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.tabs, 4);
        sViewsWithIds.put(R.id.viewpager, 5);
    }
    // views
    private final CoordinatorLayout mRoot;
    // variables
    private long mDirtyFlags = -1;

    public TabsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private TabsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0,
                (com.google.android.material.appbar.AppBarLayout) bindings[1],
                (com.google.android.material.tabs.TabLayout) bindings[4],
                (android.widget.TextView) bindings[3],
                (androidx.appcompat.widget.Toolbar) bindings[2],
                (androidx.viewpager2.widget.ViewPager2) bindings[5]
        );
        this.mRoot = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);

        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole bind step. After it, hasPendingBindings returns
            // false until invalidateAll sets 0x2 again.
            mDirtyFlags = 0;
        }
    }

    @Override
    public void setPresenter(ForwardViewModel Presenter) {
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean variableSet = true;
        // Returns true for id 80 even though setPresenter keeps nothing.
        if (80 == variableId) {
            setPresenter((ForwardViewModel) object);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
