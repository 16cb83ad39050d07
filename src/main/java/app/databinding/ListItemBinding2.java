/*
 * Binding for a list row with an image button and a text view, built on SimpleImageBinding. The
 * constructor maps three slots, tags the root and requests a first pass. setVariable routes
 * variable id 46 to setItem, and a whole-object change from the item in observed slot 0 sets the
 * dirty bit. executeBindings writes nothing to the views and only clears the flags, so
 * hasPendingBindings turns false after each pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.chat2.MessageTuple;
import com.syrano.nativechat.R;

public class ListItemBinding2 extends SimpleImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds =  new SparseIntArray();
        // Slots 1 and 2 feed the image button and text view passed to the superclass. Slot 0 is
        // the root layout.
        sViewsWithIds.put(R.id.imageButton2, 1);
        sViewsWithIds.put(R.id.textView16, 2);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * -1 keeps every bit dirty until invalidateAll replaces it.
     */
    private long dirtyFlags = -1L;

    public ListItemBinding2(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private ListItemBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 1 observed field: slot 0, the MessageTuple handled in onChangeItem.
        super(bindingComponent, view, 1
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                );
        rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int fieldIndex, Object viewModel, int id_) {
        boolean isSuccess = true;

        switch(fieldIndex) {
            case 0:
                isSuccess = onChangeItem((MessageTuple) viewModel, id_);
                break;
            default:
                isSuccess = false;
                break;
        }

        return isSuccess;
    }

    private boolean onChangeItem(MessageTuple item, int fieldIndex) {
        // Only property id 0 sets bit 0x1. Any other id returns false and requests no rebind.
        if (fieldIndex == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }

            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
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
            // 0x2 marks a full invalidate, kept apart from the item bit 0x1.
            this.dirtyFlags = 0x2L;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object item) {
        boolean isSuccess = true;

        boolean isPresent = 46 == variableId;
        if (isPresent) {
            setItem((MessageTuple) item);
        } else {
            // Unknown ids return false, so the caller can tell the variable does not belong to
            // this layout.
            isSuccess = false;
        }

        return isSuccess;
    }

    public void setItem(@Nullable MessageTuple item) {
    }

}
