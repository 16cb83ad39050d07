/*
 * Concrete binding for an image-and-text item layout whose image and text views are found by id.
 * It tracks pending work in mDirtyFlags. invalidateAll and changes to the observed message set
 * bits and request a rebind, and executeBindings clears them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.chat2.MessageTuple;

import com.syrano.nativechat.R;

public class ImageTextItemBinding extends ImageTextBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Both child views are looked up by id into indices 1 and 2. Index 0 is the root layout,
        // three slots in all.
        sViewsWithIds.put(R.id.imageButton2, 1);
        sViewsWithIds.put(R.id.textView16, 2);
    }
    // views
    private final ConstraintLayout rootLayout;

    // one bit per value that still has to be rebound
    private long mDirtyFlags = -1;

    public ImageTextItemBinding (DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
                sIncludes, sViewsWithIds));
    }
    private ImageTextItemBinding (DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the image view from index 1 and the text view from index 2 to the
        // ImageTextBinding2 constructor, with one observed field slot.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is set, so hasPendingBindings reports true until the next pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId,  Object variable) {
        boolean variableSet = true;
        // Only id 46 is accepted. Any other id returns false, so the caller knows the variable
        // does not belong to this layout.
        if (46 == variableId) {
                setItemModel((MessageTuple) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemModel(@Nullable MessageTuple ItemModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemModel((MessageTuple) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets 0x1 and returns true. Other ids report no change.
     */
    private boolean onChangeItemModel(MessageTuple ItemModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the mask under the lock makes hasPendingBindings return false until a later
        // change or invalidateAll sets a bit again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
