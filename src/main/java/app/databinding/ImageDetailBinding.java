/*
 * Binding for a full-size image detail screen on top of BigImageToolbarBinding. mapBindings fills
 * a nine-slot array from the inflated tree, and the private constructor casts those slots by index
 * and passes them to the superclass. It then tags the root with this binding and schedules a first
 * pass. No values are written to views: executeBindings only clears the dirty state, and
 * setVariable accepts a single variable id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.R;

import app.chat.media.ChatMediaViewModel;

public class ImageDetailBinding extends BigImageToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each view id maps to its slot in the array built by mapBindings. Slot 0 is the root, so
        // ids start at 1.
        sViewsWithIds =  new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.appBarLayout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.bottom_controls, 5);
        sViewsWithIds.put(R.id.imageView18, 6);
        sViewsWithIds.put(R.id.imageNameTV, 7);
        sViewsWithIds.put(R.id.dateTV, 8);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starting at -1 keeps every bit dirty until invalidateAll or executeBindings overwrites the
     * value.
     */
    private long dirtyFlags = -1L;

    public ImageDetailBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        // 9 is the array size: the root at 0 plus the eight id slots 1 to 8.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private ImageDetailBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 0 observed fields: nothing is registered, which is why onFieldChange returns false.
        super(bindingComponent, view, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[7]
                , (com.github.piasy.biv.view.BigImageView) bindings[1]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (androidx.appcompat.widget.Toolbar) bindings[3]
                );
        rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // After mapBindings has read the root's tag it is cleared, and setRootTag then attaches
        // this binding to view.
        rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass, and it is what makes hasPendingBindings return
            // false afterwards.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings runs.
            dirtyFlags = 0x2L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int fieldIndex, Object viewModel, int id_) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean isSuccess = true;

        // Any other id returns false, so the caller learns this layout has no such variable.
        boolean isPresent = 80 == variableId;
        if (isPresent) {
            setViewModel((ChatMediaViewModel) value);
        } else {
            isSuccess = false;
        }

        return isSuccess;
    }

    public void setViewModel(ChatMediaViewModel viewModel) {
    }

}
