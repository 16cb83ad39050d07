/*
 * Binds a ContactSection's title to the emptyText view of a layout that also holds a RecyclerView,
 * which has an id but no bound data. setGroup stores the section and marks bit 1, invalidateAll
 * marks bit 2, and executeBindings writes the title when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.syrano.nativechat.R;

import app.chat2.ContactSection;

public class NestedRecyclerBinding extends SearchResultsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout mboundView0;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nestedRecyclerView, 2);
    }

    public NestedRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private NestedRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots: the section is never registered, so changes inside it never reach
        // onFieldChange and only a new setGroup call updates the title.
        super(bindingComponent, root, 0, (RecyclerView) bindings[2], (TextView) bindings[1]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setGroup(ContactSection Group) {
        this.listModel = Group;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 46 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (46 != variableId) {
            return false;
        }
        setGroup((ContactSection) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
        String title;
        long j;
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
            j = dirtyFlags;
        }
        // Title stays null for a null group, so emptyText is cleared rather than keeping an
        // earlier value.
        title = null;
        ContactSection group = this.listModel;
        if ((j & 3) != 0 && group != null) {
            title = group.getTitle();
        }
        // Mask 3 covers both the setter bit and the invalidation bit; the constructor's all-ones
        // start is narrowed to 2 by invalidateAll before the first pass.
        if ((j & 3) != 0) {
            TextViewBindingAdapter.setText(this.emptyText, title);
        }
    }
}
