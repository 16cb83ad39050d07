/*
 * Binds a SettingsItem to a list row with an icon, title, subtitle and divider, and routes long
 * clicks on the row to a SettingsViewModel. setContact observes the item in slot 0 and marks bit
 * 1, setViewModel only stores the view model and marks bit 2, and invalidateAll marks bit 4.
 * executeBindings reads the item when bit 1 or 4 is set and fills the three bound views. The view
 * model is bound to no view and is read only when a long click arrives through the
 * ContactClickHandler created in the constructor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrano.nativechat.R;

import adapter.SettingType;
import adapter.SettingsItem;
import app.binding.ViewBindingAdapters;
import app.settings.SettingsViewModel;
import callback.ContactClickHandler;

public class ContactItemBinding2 extends ListItemBinding implements ContactClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;
    private final View.OnLongClickListener mboundView01;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The divider has an id but no binding expression, so it takes index 4 of the mapped array
        // and is only exposed through the base class.
        sViewsWithIds.put(R.id.divider, 4);
    }

    public ContactItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ContactItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (View) bindings[4], (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.mDirtyFlags = -1;
        this.icon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Source id 1 is handed to the handler, which calls back into onLongClick; the listener
        // itself is attached in executeBindings.
        this.mboundView01 = new ContactClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeContact((SettingsItem) object, fieldId);
    }

    private boolean onChangeContact(SettingsItem Contact, int fieldId) {
        // Only a whole-object change (field id 0) is tracked; property-level changes of the item
        // do not trigger a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    public void setContact(SettingsItem Contact) {
        updateRegistration(0, Contact);
        this.detailModel = Contact;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setViewModel(SettingsViewModel ViewModel) {
        // The view model is not registered for observation, and bit 2 is in no mask of
        // executeBindings, so this setter queues a rebind that updates no view.
        this.infoModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (46 == variableId) {
            setContact((SettingsItem) variable);
        } else if (80 != variableId) {
            return false;
        } else {
            setViewModel((SettingsViewModel) variable);
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
            j = dirtyFlags;
        }
        SettingsItem item = this.detailModel;
        int drawable = 0;
        String contentDescription = null;
        // Bits 1 and 4: a new item or a full invalidation.
        long itemFlags = j & 5;
        String title;
        String contentDescription2;
        String subtitle;
        if (itemFlags != 0) {
            SettingType type;
            int drawableRes;
            if (item != null) {
                title = item.getTitle();
                type = item.getType();
                drawableRes = item.getDrawable();
            } else {
                title = null;
                type = null;
                drawableRes = 0;
            }
            // With a null type both descriptions stay null; otherwise the icon gets the enum
            // constant name and the title gets toString, which can differ only if SettingType
            // overrides toString.
            if (type != null) {
                contentDescription = type.name();
                contentDescription2 = type.toString();
            } else {
                contentDescription2 = null;
            }
            boolean isEmailType = type == SettingType.USER_EMAIL;
            if (itemFlags != 0) {
                j |= isEmailType ? 16 : 8;
            }
            // Any type other than USER_EMAIL, including a null item or type, picks the mobile
            // string, so the subtitle is always set from a resource whenever this branch runs.
            subtitle = this.subtitleText.getResources().getString(isEmailType ? R.string.email : R.string.mobile);
            drawable = drawableRes;
        } else {
            title = null;
            subtitle = null;
            contentDescription2 = null;
        }
        if ((5 & j) != 0) {
            // Content descriptions are applied only on SDK 4 and later, where
            // View.setContentDescription exists.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.icon.setContentDescription(contentDescription);
                this.titleText.setContentDescription(contentDescription2);
            }
            ViewBindingAdapters.setImageResourceId(this.icon, drawable);
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        // Bit 4 comes only from invalidateAll, so the long-click listener is attached on full
        // invalidations, not on each item change.
        if ((4 & j) != 0) {
            this.mboundView0.setOnLongClickListener(this.mboundView01);
        }
    }

    @Override
    public final boolean onLongClick(int sourceId, View callbackArg) {
        // Returns false, leaving the long click unconsumed, when no view model has been set;
        // otherwise copyPhoneNumber decides. sourceId and the view are ignored.
        SettingsViewModel viewModel = this.infoModel;
        boolean handled = false;
        if (viewModel != null) {
            handled = viewModel.copyPhoneNumber();
        }
        return handled;
    }
}
