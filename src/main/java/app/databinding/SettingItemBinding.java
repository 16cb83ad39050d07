/*
 * Binds one settings row. A SettingsItem supplies the icon, label, content description and switch
 * state, and a SettingsViewModel receives clicks on the row. The item is registered as observable
 * field 0: replacing it or a fieldId-0 notification sets bit 1, its property 26 sets bit 4, a new
 * listener sets bit 2 and invalidateAll sets bit 8. executeBindings clears these bits under the
 * lock and uses them to choose between redrawing the whole row and only resetting the switch.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import adapter.SettingType;
import adapter.SettingsItem;
import app.binding.ViewBindingAdapters;
import app.settings.SettingsViewModel;
import app.callback.ClickHandler;
import com.syrano.nativechat.R;

public class SettingItemBinding extends SwitchSettingBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds;

    private final View.OnClickListener itemClickListener;

    private long dirtyFlags;

    private final ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // The divider is kept at slot 4 without a bound expression; the layout has 5 slots.
        sparseIntArray.put(R.id.divider, 4);
    }

    public SettingItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, includedLayouts, viewsWithIds));
    }

    /**
     * fieldId 0 sets bit 1 and property 26 sets bit 4; other ids return false, so they never cause
     * a rebind.
     */
    private boolean onFieldChangeForSetting(SettingsItem settingsItem, int fieldId) {
        if (fieldId != 0) {
            if (fieldId == 26) {
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            }
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SettingsItem settingsItem = this.mSettingsViewModel;
        String typeName = null;
        int titleResId = 0;
        // 0xd is bits 1, 4 and 8, so the switch follows property 26 as well as replacement and
        // full refresh. Example: a property-26 notification alone gives flags 4, which resets only
        // the switch, since 4 & 9 = 0 skips the icon and label.
        long checkedFlags = 0xdL & flags;
        boolean enabled;
        int drawable;
        if (checkedFlags != 0) {
            enabled = settingsItem != null ? settingsItem.isEnabled() : false;
            if ((flags & 9) != 0) {
                SettingType settingType;
                // A null item leaves titleResId and drawable at 0 and the type null.
                if (settingsItem != null) {
                    titleResId = settingsItem.getTitleResId();
                    settingType = settingsItem.getType();
                    drawable = settingsItem.getDrawable();
                } else {
                    settingType = null;
                    drawable = 0;
                }
                // The content description is the enum constant name of the type, or null when the
                // item has no type.
                if (settingType != null) {
                    typeName = settingType.name();
                }
            } else {
                drawable = 0;
            }
        } else {
            drawable = 0;
            enabled = false;
        }
        if ((flags & 9) != 0) {
            // setContentDescription requires API level 4 or later.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.iconView.setContentDescription(typeName);
            }
            ViewBindingAdapters.setImageResourceId(this.iconView, drawable);
            ViewBindingAdapters.setTextResource(this.labelText, titleResId);
        }
        // The row listener never changes, so only a full refresh attaches it.
        if ((flags & 8) != 0) {
            this.rootLayout.setOnClickListener(this.itemClickListener);
        }
        if (checkedFlags != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchView, enabled);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is the full-refresh bit, which every mask in executeBindings includes.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the SettingsItem, is registered; other ids return false.
        if (localFieldId != 0) {
            return false;
        }
        return onFieldChangeForSetting((SettingsItem) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 46 and 80 go to setSetting and setListener; any other id returns false.
        if (46 == variableId) {
            setSetting((SettingsItem) variable);
        } else if (80 != variableId) {
            return false;
        } else {
            setListener((SettingsViewModel) variable);
        }
        return true;
    }

    public void setSetting(SettingsItem settingsItem) {
        // Moves the observer to the new item, so its notifications reach onFieldChangeForSetting.
        updateRegistration(0, settingsItem);
        this.mSettingsViewModel = settingsItem;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // mSettingsViewModel holds the item and mListener the view model; a click before
        // setListener does nothing, and the item passed on may be null.
        SettingsItem settingsItem = this.mSettingsViewModel;
        SettingsViewModel settingsViewModel = this.mListener;
        if (settingsViewModel != null) {
            settingsViewModel.onItemClick(settingsItem);
        }
    }

    public void setListener(SettingsViewModel settingsViewModel) {
        this.mListener = settingsViewModel;
        synchronized (this) {
            // Bit 2 drives no view update; the listener is only read when a click arrives.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    private SettingItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 reserves one observable slot, which setSetting fills with the SettingsItem.
        super(bindingComponent, view, 1, (View) bindings[4], (ImageView) bindings[1], (SwitchCompat) bindings[3], (TextView) bindings[2]);
        this.dirtyFlags = -1;
        this.iconView.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        // The layout root from slot 0 is kept in this class's field so executeBindings can attach
        // the row click listener to it.
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.switchView.setTag(null);
        this.labelText.setTag(null);
        setRootTag(view);
        this.itemClickListener = new ClickHandler(this, 1);
        // Replaces the initial -1 with bit 8 and schedules the first full bind.
        invalidateAll();
    }
}
