/*
 * Concrete binding for one bug-report attachment tile. Setting the path or view model, directly or
 * through setVariable ids 46 and 80, ORs a dirty bit under the lock and requests a rebind.
 * executeBindings then snapshots and clears the bits, reloads the image or attaches the click
 * listener. A click goes through ClickHandler back to onClick here, which reads the current fields
 * rather than values captured at bind time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import feature.bugreport.BugReportViewModel;

/**
 * One attachment of the bug report (image_item_rectangle): the picture at the path and a button
 * that removes it. Dirty bits: 0x1 path, 0x2 view model, 0x4 full rebind.
 */
public class ImageItemRectangleBinding extends ViewDataBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final ConstraintLayout rootLayout;
    public final ImageView imageView;
    public final ImageButton removeButton;
    /**
     * Made once in the constructor with source id 1. It is attached only on a full rebind, so
     * later variable changes keep the same listener on the button.
     */
    private final View.OnClickListener removeListener;
    @Nullable
    private String mPath;
    @Nullable
    private BugReportViewModel mViewModel;
    private long mDirtyFlags = -1L;

    public ImageItemRectangleBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the picture and 2 the remove button, all found by their tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ImageItemRectangleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.removeButton = (ImageButton) bindings[2];
        this.removeButton.setTag(null);
        setRootTag(root);
        removeListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-rebind bit. Both the image load (mask 0x5) and the listener attach
            // (mask 0x4) test it, so the first pass does both.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any other id, telling the caller this layout has no such variable.
        boolean variableSet = true;
        if (46 == variableId) {
            setPath((String) variable);
        } else if (80 == variableId) {
            setViewModel((BugReportViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPath(@Nullable String path) {
        this.mPath = path;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 46 are told before the rebind is scheduled. The image view itself
        // is not touched until executeBindings runs.
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setViewModel(@Nullable BugReportViewModel viewModel) {
        // Read only at click time, so no view depends on bit 0x2.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and zeroing the flags inside the lock means a setter running during this
            // pass marks a fresh bit and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String path = this.mPath;
        // Mask 0x5 is path (0x1) or full rebind (0x4). For example, after only setViewModel the
        // flags are 0x2, and 0x2 & 0x5 is 0, so the image is not reloaded.
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingAdapters.loadImageWithFallback(this.imageView, path, null, true);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.removeButton.setOnClickListener(removeListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // A null view model or path makes the click do nothing.
        BugReportViewModel viewModel = this.mViewModel;
        String path = this.mPath;
        if (viewModel != null && path != null) {
            viewModel.removeAttachment(path);
        }
    }
}
