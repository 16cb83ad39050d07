/*
 * Shows a single passcode circle as an ImageView whose drawable depends on one Boolean variable.
 * setFlag stores the value and sets dirty bit 0x1. executeBindings unboxes it and loads either the
 * selected or the default circle drawable.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PasscodeCircleBinding extends BooleanBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView0;

    public PasscodeCircleBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 1: the root ImageView in slot 0 is the only view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PasscodeCircleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots; the Boolean is a plain value and is not watched for changes.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.ImageView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 is the flag and 0x2 is a full rebind; the test mask 0x3 accepts
                // either.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 45 is accepted; any other id returns false.
        if (45 == variableId) {
            setFlag((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFlag(@Nullable java.lang.Boolean Flag) {
        this.flag = Flag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean flag = this.flag;

        int flagCircle4Circle100Circle = 0;
        boolean flagSafeUnboxFlag = false;
        android.graphics.drawable.Drawable ResourceHelperGetDrawableCircleContextFlagCircle4Circle100CircleR_drawable_passcode_circle_selectedCircleContextR_drawable_passcode_circle_default = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // safeUnbox turns a null flag into false, so an unset flag shows the default
                // circle.
                flagSafeUnboxFlag = androidx.databinding.ViewDataBinding.safeUnbox(flag);
            if((dirtyFlags & 0x3L) != 0) {
                if(flagSafeUnboxFlag) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // selected or default circle depending on the flag
                flagCircle4Circle100Circle = ((flagSafeUnboxFlag) ? (com.syrano.nativechat.R.drawable.passcode_circle_selected) : (com.syrano.nativechat.R.drawable.passcode_circle_default));
                // The drawable is resolved through AppCompatResources with the ImageView's own
                // context, so it follows that view's theme.
                ResourceHelperGetDrawableCircleContextFlagCircle4Circle100CircleR_drawable_passcode_circle_selectedCircleContextR_drawable_passcode_circle_default = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView0.getContext(), flagCircle4Circle100Circle);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The drawable is reassigned on every flag change, even if the resulting resource id
            // is the same.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView0, ResourceHelperGetDrawableCircleContextFlagCircle4Circle100CircleR_drawable_passcode_circle_selectedCircleContextR_drawable_passcode_circle_default);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
