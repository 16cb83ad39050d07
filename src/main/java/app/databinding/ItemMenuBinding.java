/*
 * Binds a SettingsItem to a menu row: its drawable, title resource and type name go to the image
 * and text views, and a tap on the row goes to the SettingsViewModel. setItem and setMenuActions
 * store their values in the inherited model and overlayModel fields, set a dirty bit and request a
 * rebind. executeBindings later reads those fields, guarded by the bits. The item is registered as
 * observed slot 0, so a whole-object change reported by it also marks the row dirty.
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

import adapter.SettingType;
import adapter.SettingsItem;
import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import app.settings.SettingsViewModel;

public class ItemMenuBinding extends ImageOverlayBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds =  new SparseIntArray();
        // Slots 3 and 4 are views without binding expressions. Slots 1 and 2 are the bound image
        // and text views that mapBindings fills.
        sViewsWithIds.put(R.id.imageView13, 3);
        sViewsWithIds.put(R.id.divider, 4);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bits: 0x1 item, 0x2 view model, 0x4 full invalidate. The initial -1 marks everything dirty
     * until the constructor's invalidateAll.
     */
    private long dirtyFlags     =  -1L;
    private final View.OnClickListener clickListener;

    public ItemMenuBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private ItemMenuBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 1 observed field: slot 0, used by setItem for the SettingsItem.
        super(bindingComponent, view, 1
                , (android.view.View) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[2]
                );
        imageView.setTag(null);
        rootLayout  = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        textView.setTag(null);

        setRootTag(view);
        // Id 1 comes back as layoutId in onClick. The row is the only clickable view, so onClick
        // does not check the id.
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int fieldIndex, Object viewModel, int id_) {
        boolean isSuccess = true;

        switch(fieldIndex) {
            case 0:
                // Slot 0 is the SettingsItem registered in setItem.
                isSuccess = onChangeItem((SettingsItem) viewModel, id_);
                break;
            default:
                isSuccess = false;
                break;
        }
        return isSuccess;
    }

    private boolean onChangeItem(SettingsItem item, int fieldIndex) {
        // Only property id 0, the whole object, marks the item dirty. A single-property change
        // returns false and causes no rebind.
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
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setter running meanwhile sets
            // bits for the next pass instead of losing them.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        SettingsItem item = model;

        String typeName = null;
        int titleResId = 0;
        int drawable = 0;

        // 0x5 is the item bit 0x1 plus the invalidate bit 0x4, so a view-model change alone (0x2)
        // skips these views. Example: setItem on a fresh binding gives 0x4|0x1 = 0x5, which binds
        // both the views and the click listener.
        boolean vmPresent = (dirtyFlags & 0x5L) != 0;
        if (vmPresent) {
            SettingType type = null;
            // With a null item the image and title get resource id 0 and the description is null.
            if (item != null) {
                type = item.getType();
                titleResId = item.getTitleResId();
                drawable = item.getDrawable();
            }
            typeName = type != null? type.name(): null;
        }

        if (vmPresent) {
            if (getBuildSdkInt() >= 4) {
                this.imageView.setContentDescription(typeName);
            }
            ViewBindingAdapters.setImageResourceId(imageView, drawable);
            ViewBindingAdapters.setTextResource(textView, titleResId);
        }

        // The listener is set only on a full invalidate. It reads overlayModel at click time, so a
        // later setMenuActions needs no new listener.
        if ((dirtyFlags & 0x4L) != 0) {
            rootLayout.setOnClickListener(clickListener);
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
            dirtyFlags = 0x4L;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean isSuccess = true;

        boolean isPresent = 46 == variableId;
        if (isPresent) {
            setItem((SettingsItem) value);
        } else {
            isPresent = 80 == variableId;
            if (isPresent) {
                setMenuActions((SettingsViewModel) value);
            } else {
                isSuccess = false;
            }
        }
        return isSuccess;
    }

    public void setItem(SettingsItem item) {

        // Registers the item for change callbacks in slot 0, replacing any earlier registration in
        // that slot.
        updateRegistration(0, item);
        model = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }

        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setMenuActions(SettingsViewModel viewModel) {

        // The view model is not registered as observed, because only onClick reads it.
        overlayModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }

        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    public final void onClick(final int layoutId, final View view) {
        boolean vmPresent;

        // The item is passed through even when null. Only a missing view model skips the call.
        final SettingsItem item = model;
        final SettingsViewModel viewModel = overlayModel;
        vmPresent = viewModel != null;

        if (vmPresent) {
            viewModel.onItemClick(item);
        }
    }

}
