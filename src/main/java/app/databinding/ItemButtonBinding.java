/*
 * Binds one attach-menu button: an AttachMenuItem in chatModel supplies the button's background
 * color, image, content description and label, and an AttachViewModel in attachModel receives the
 * item when the root is tapped. The item is the only watched observable, registered in slot 0 by
 * setChatModel, so its property changes come back through onFieldChange as dirty bits.
 * executeBindings then updates just the views those bits cover.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.callback.ClickHandler;

public class ItemButtonBinding extends AttachBottomSheetItemBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no ID map, all three slots come from layout tags: the root, the button and the label.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener clickListener;

    public ItemButtonBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.button.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new app.callback.ClickHandler(this, 1);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean changed = true;
        // Variable id 46 takes the menu item and 80 the view model; other ids return false.
        if (46 == variableId) {
            setChatModel((app.chat2.AttachMenuItem) variable);
        }
        else if (80 == variableId) {
            setAttachModel((attach.AttachViewModel) variable);
        }
        else {
            changed = false;
        }
        return changed;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0
                :
                return onChangeItemData((app.chat2.AttachMenuItem) object, fieldId);
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        // Bits: 0x1 new item or all properties changed, 0x2 new view model, 0x4 the item's
        // property 70 changed, 0x8 full invalidation. attachModel is read only on click, so no
        // mask below includes 0x2.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // itemData.getTitle()
        java.lang.String itemDataTitle = null;
        // itemData
        app.chat2.AttachMenuItem itemData = chatModel;
        // itemData != null ? itemData.bgColor : 0
        int itemDataBgColor = 0;
        // itemData != null ? itemData.drawable : 0
        int itemDataDrawable = 0;

        // 0xd = 0x8 | 0x4 | 0x1 covers the title, while the nested 0x9 leaves out 0x4. Example:
        // dirtyFlags 0x4 updates the label and content description but not the background or
        // image.
        if ((dirtyFlags & 0xdL) != 0) {


            // A null item leaves the title null and the color and drawable 0, and these defaults
            // are still pushed to the views.
            if (itemData != null) {
                // read itemData.getTitle()
                itemDataTitle = itemData.getTitle();
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (itemData != null) {
                    // read itemData.drawable
                    itemDataDrawable = itemData.drawable;
                    // read itemData.bgColor
                    itemDataBgColor = itemData.bgColor;
                }
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            app.binding.ViewBindingAdapters.setButtonBackground(this.button, itemDataBgColor);
            app.binding.ViewBindingAdapters.setButtonImage(this.button, itemDataDrawable);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // content descriptions are only applied from API 4 on
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 4) {
                this.button.setContentDescription(itemDataTitle);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, itemDataTitle);
        }
        // Bit 0x8 comes only from invalidateAll, so the root listener is attached after
        // construction and after each full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // chatModel
        app.chat2.AttachMenuItem chatModel = ItemButtonBinding.this.chatModel;
        // attachModel
        attach.AttachViewModel attachModel = ItemButtonBinding.this.attachModel;
        // attachModel != null
        boolean attachModel1 = false;

        // The current chatModel, which may be null, goes to onMenuItemClicked; with no view model
        // the tap does nothing.
        attachModel1 = (attachModel != null);
        if (attachModel1) {
            attachModel.onMenuItemClicked(chatModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * fieldId 0 means any property may have changed, so it marks 0x1 like a new item; id 70 marks
     * only 0x4.
     */
    private boolean onChangeItemData(app.chat2.AttachMenuItem ItemData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 70) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void setChatModel(@Nullable app.chat2.AttachMenuItem ChatModel) {
        // Registering slot 0 moves the change subscription to the new item, or drops it for null,
        // so only the current item's changes reach onChangeItemData.
        updateRegistration(0, ChatModel);

        this.chatModel = ChatModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    /**
     * No view depends on this bit; the new model takes effect on the next click.
     */
    @Override
    public void setAttachModel(@Nullable attach.AttachViewModel AttachModel) {
        this.attachModel = AttachModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }
}
