/*
 * Binds one contact to a card with avatar, name, time and status views. Setting the contact, or a
 * change to one of its observed properties, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings snapshots the mask, reads only the contact values whose bits are set and updates
 * the matching views. A click on the root layout passes the current contact to the current
 * ContactClickListener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import app.chat2.ContactTuple;
import app.listeners.ContactClickListener;

public class AvatarCardBindingImpl extends AvatarCardBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The avatar container is found by its id and stored at index 5, the last of the six slots
        // that mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.syrano.nativechat.R.id.avatarContent, 5);
    }
    // listeners
    private final View.OnClickListener clickHandler;

    // one bit per value that still has to be rebound
    private long mDirtyFlags = -1;

    public AvatarCardBindingImpl (DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6,
                sIncludes, sViewsWithIds));
    }
    private AvatarCardBindingImpl (DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index order: 0 is the root, 1 the avatar, 2 the status text, 3 the name text, 4 the time
        // text and 5 the avatar container.
        super(bindingComponent, root, 1
                , (android.widget.FrameLayout) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.syrano.nativechat.ui.utils.components.AvatarView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                );
        this.rootLayout.setTag(null);
        this.avatarView.setTag(null);
        this.nameText.setTag(null);
        this.timeText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // listeners
        clickHandler = new ClickHandler(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask in executeBindings, so the next pass fills all views
                // and attaches the click listener.
                mDirtyFlags = 0x40L;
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
        if (46 == variableId) {
                setModel((ContactTuple) variable);
        }
        else if (80 == variableId) {
                setAvatarListener((ContactClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable ContactTuple Model) {
        // Registering the contact in slot 0 makes its property changes reach onChangeModel, which
        // turns them into dirty bits.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((ContactTuple) object, fieldId);
        }
        return false;
    }
    /**
     * Each observed field id gets its own bit: 15 sets 0x4, 49 sets 0x8, 55 sets 0x10 and 36 sets
     * 0x20. Id 0 sets 0x1, like replacing the contact. Other ids return false.
     */
    private boolean onChangeModel(ContactTuple Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 55) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask under the lock keeps bits set by a change during this
            // pass for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContactTuple model = this.model;
        boolean modelPinned = false;
        String modelLastSeenText;
        int nameTextColor;
        String modelVisibleName;
        boolean modelLocal;
        String modelAvatarPath;

        // 0x7d covers every bit except 0x2, so a change of listener alone skips all reads.
        if ((dirtyFlags & 0x7dL) != 0) {
            // 0x61 is 0x40, 0x20 and 0x1 together. A null contact yields false.
            if ((dirtyFlags & 0x61L) != 0 && model != null) {
                modelLocal = model.getLocal();
            } else {
                modelLocal = false;
            }
            // Mask 0x49 is 0x40, 0x8 and 0x1 together. For example, a change to field 49 sets 0x8
            // and updates only this value and the text that shows it.
            modelLastSeenText = (dirtyFlags & 0x49L) != 0 && model != null ? model.getLastSeenText() : null;
            if ((dirtyFlags & 0x51L) != 0) {
                boolean modelOnline;
                if (model != null) {
                    modelOnline = model.getOnline();
                } else {
                    modelOnline = false;
                }
                if (modelOnline) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
                // An online contact gets the accent colour resource and an offline one the grey
                // text colour. A null contact counts as offline.
                nameTextColor = getColorFromResource(nameText,
                        modelOnline ? com.syrano.nativechat.R.color.accent : com.syrano.nativechat.R.color.text_grey);
            } else {
                nameTextColor = 0;
            }
            // Avatar path, pinned state and visible name are read together under 0x45. The status
            // text's mask 0x41 is a subset of it, so the name is always read before statusText is
            // written.
            if ((dirtyFlags & 0x45L) != 0 && model != null) {
                modelAvatarPath = model.getContactPicture();
                modelPinned = model.getPinned();
                modelVisibleName = model.getVisibleName();
            } else {
                modelVisibleName = null;
                modelAvatarPath = null;
            }
        } else {
            modelVisibleName = null;
            modelAvatarPath = null;
            modelLastSeenText = null;
            nameTextColor = 0;
            modelLocal = false;
        }
        if ((dirtyFlags & 0x40L) != 0) {
            this.rootLayout.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            // For example, a field 15 change sets only 0x4, so this avatar call runs while
            // statusText, under 0x41, is left alone.
            ViewBindingAdapters.setAvatar(this.avatarView, modelVisibleName, modelAvatarPath, modelPinned);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // nameText receives the last-seen text here. Its colour is set separately under 0x51.
            TextViewBindingAdapter.setText(this.nameText, modelLastSeenText);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            this.nameText.setTextColor(nameTextColor);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            ViewBindingAdapters.setVisibilityGone(this.timeText, modelLocal);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, modelVisibleName);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int localFieldId, View callbackArg_0) {
        // Contact and listener are read at click time. A null listener drops the click, and a null
        // contact is passed through.
        ContactTuple model = this.model;
        ContactClickListener avatarListener = this.avatarListener;
        if (avatarListener != null) {
            avatarListener.onContactClick(model);
        }
    }
    public void setAvatarListener(@Nullable ContactClickListener AvatarListener) {
        this.avatarListener = AvatarListener;
        synchronized(this) {
            // No mask in executeBindings includes 0x2, so this only records the change. onClick
            // reads the new listener directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }
}
