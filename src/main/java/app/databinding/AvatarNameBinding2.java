package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindingAdapters;

import com.syrano.nativechat.ui.utils.components.AvatarView;

/**
 * Binding that draws an avatar from a name and an image URL. Dirty bits: 0x1 is the image URL, 0x2
 * is the name, and 0x4 is a full invalidate.
 */
public class AvatarNameBinding2 extends AvatarNameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // dirty flag
    private long dirtyFlags = -1L;

    /**
     * This constructor will bind items to the views.
     *
     * @param bindingComponent DataBinding component
     * @param root             The view
     */
    public AvatarNameBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots, both located by layout tags, since sViewsWithIds is null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private AvatarNameBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots. The strings are plain values, so onFieldChange never has anything
        // to handle.
        super(bindingComponent, root, 0
                , (AvatarView) bindings[1]
        );
        // views
        this.avatar.setTag(null);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        // all subview binding processed
        setRootTag(root);
        // invalidate all
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than 57 or 81 is reported as not handled, so the caller can tell the
        // variable does not belong to this layout.
        if (57 == variableId) {
            setName((String) variable);
        }
        else if (81 == variableId) {
            setImageUrl((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets the name.
     *
     * @param name The name.
     */
    @Override
    public void setName(@Nullable String name) {
        this.mName = name;
        synchronized (this) {
            // Marks only the name bit. The avatar is redrawn on the next pass.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    /**
     * Sets the image url.
     *
     * @param imageUrl The image url.
     */
    @Override
    public void setImageUrl(@Nullable String imageUrl) {
        this.mImageUrl = imageUrl;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Reset the dirty flags
        long dirtyFlags;

        // Snapshot and clear under the lock, so a setter running during the pass leaves its bit
        // for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // imageUrl
        String imageUrl = this.mImageUrl;
        // name
        String name = this.mName;

        // set the avatar
        if ((dirtyFlags & 0x7L) != 0) {
            // Both strings feed one call, so a change to either one, or a full invalidate, redraws
            // with both current values. Either may be null.
            ViewBindingAdapters.setAvatar(this.avatar, name, imageUrl, null);
        }
    }

    /**
     * Invalidates all and make the variables dirty for update.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * This binding observes no fields.
     *
     * @return always false.
     */
    @Override
    protected boolean onFieldChange(int localFieldIndex, Object localFieldObject, int fieldId) {
        // Empty because no observable slots are ever registered.
        switch (localFieldIndex) {

        }
        return false;
    }

    /**
     * The flag to indicate if this binding is invalid and need to update the UI.
     *
     * @return True to enable binding update method.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (dirtyFlags != 0);
        }
    }

}
