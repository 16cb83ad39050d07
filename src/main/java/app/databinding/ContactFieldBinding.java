/*
 * Binds one settings row from a SettingsItem: its title, drawable and type fill a title view, an
 * icon and a subtitle, and long clicks on the row go to the SettingsViewModel. Setting the item
 * registers it as observable slot 0, so replacing it or its own change notifications set bit 1,
 * while a full pass sets bit 4. executeBindings refreshes the row when either bit is set and
 * attaches the long-click listener only on a full pass. The view model is stored without any view
 * update and is read only when a long click arrives.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrano.nativechat.R;

import app.binding.ViewBindingAdapters;
import callback.ContactClickHandler;
import app.settings.SettingsViewModel;
import adapter.SettingType;
import adapter.SettingsItem;

public class ContactFieldBinding extends ImageTextBinding3 implements ContactClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnLongClickListener longClickListener;
    // Dirty flags
    private long dirtyFlags = 0xffffffffffffffffL;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 4);
    }

    public ContactFieldBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private boolean onChangeItem(SettingsItem item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SettingsItem item = mItem;
        int iconRes = 0;
        String typeName = null;
        // Mask 5 is the item bit plus the full-pass bit.
        long itemFlags = dirtyFlags & 5L;
        String value;
        String typeText;
        String typeLabel;
        if (itemFlags != 0L) {
            SettingType type;
            int icon;
            // A null item yields a null title and type and icon 0, so the row is cleared. A null
            // type also leaves isEmail false, so the label falls back to R.string.mobile.
            if (item != null) {
                value = item.getTitle();
                type = item.getType();
                icon = item.getDrawable();
            } else {
                value = null;
                type = null;
                icon = 0;
            }
            // typeName is the enum constant's name and typeText its toString result; they become
            // the content descriptions of the icon and the title.
            if (type != null) {
                typeName = type.name();
                typeText = type.toString();
            } else {
                typeText = null;
            }
            boolean isEmail = type == SettingType.USER_EMAIL;
            if (itemFlags != 0L) {
                dirtyFlags |= isEmail ? 16L : 8L;
            }
            // the label reads "email" for e-mail entries and "mobile" for everything else
            typeLabel = subtitleView.getResources()
                    .getString(isEmail ? R.string.email : R.string.mobile);
            iconRes = icon;
        } else {
            value = null;
            typeLabel = null;
            typeText = null;
        }
        if ((dirtyFlags & 5L) != 0L) {
            // Content descriptions are set only when getBuildSdkInt() reports platform level 4 or
            // higher.
            if (getBuildSdkInt() >= 4) {
                iconView.setContentDescription(typeName);
                titleView.setContentDescription(typeText);
            }
            ViewBindingAdapters.setImageResourceId(iconView, iconRes);
            TextViewBindingAdapter.setText(titleView, value);
            TextViewBindingAdapter.setText(subtitleView, typeLabel);
        }
        // Bit 4 comes only from invalidateAll, so the listener is attached on full passes.
        if ((dirtyFlags & 4L) != 0L) {
            rootLayout.setOnLongClickListener(longClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 4, which both masks in executeBindings include, so a full
            // pass redoes every update.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the item, is observed; other slots report no change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeItem((SettingsItem) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 46 sets the item and id 80 the view model; any other id returns false.
        if (46 == variableId) {
            setItem((SettingsItem) variable);
        } else {
            if (80 != variableId) {
                return false;
            }
            setViewModel((SettingsViewModel) variable);
        }
        return true;
    }

    @Override
    public final boolean onLongClick(int sourceId, View view) {
        // The view model's result becomes the consumed flag. With no view model the long click is
        // reported as not consumed.
        SettingsViewModel viewModel = mViewModel;
        return viewModel != null ? viewModel.onItemLongClicked() : false;
    }

    public void setItem(SettingsItem item) {
        // Registering moves the observer from the previous item to this one, so only the current
        // item can mark bit 1.
        updateRegistration(0, item);
        this.mItem = item;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setViewModel(SettingsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    /**
     * Slots: 0 root layout, 1 icon, 2 title, 3 subtitle, 4 divider from sViewsWithIds; the 1
     * passed to super is the single observable slot.
     */
    private ContactFieldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (android.view.View) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.iconView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // listeners
        longClickListener = new ContactClickHandler(this, 1);
        invalidateAll();
    }

}
