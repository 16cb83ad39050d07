/*
 * Binds a collapsing profile header to a Contact: the title shows the contact's visible name, and
 * the avatar shows that name and the picture. Avatar taps go to a SettingsViewModel. The Contact
 * is registered at local field 0, and its field ids 57 and 81 each set their own dirty bit, so
 * each property change refreshes only the views that depend on it. Setters and callbacks set bits
 * and request a rebind; executeBindings clears the bits and applies the matching updates. The
 * SettingsViewModel is read only when the avatar is clicked.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindingAdapters;
import app.chat2.Contact;
import app.callback.ClickHandler;
import app.settings.SettingsViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrano.nativechat.R;
import com.syrano.nativechat.ui.utils.components.AvatarView;
import com.syrano.nativechat.ui.utils.components.CollapsibleToolbar;

public class ContactHeaderBinding extends CollapsibleProfileBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lastSeenTV, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
    }

    private final View.OnClickListener clickListener;
    /**
     * Dirty bits: 0x1 contact, 0x2 settings, 0x4 contact field 57, 0x8 contact field 81, 0x10 full
     * invalidation.
     */
    private long dirtyFlags;

    public ContactHeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Field 0 marks the whole contact. Ids other than 0, 57 and 81 return false and cause no
     * rebind.
     */
    private boolean onContactChanged(Contact contact, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 57) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 81) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        String pictureEntry = null;
        String nameValue = null;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Contact contact = this.mHeader;
        // 29 (0x1D) covers contact, field 57, field 81 and invalidation. The title mask 25 (0x19)
        // leaves out field 57, so a field-57 change redraws the avatar but keeps the title.
        long visibleNameEntry = dirty & 29;
        // A null contact leaves name and picture null, and those nulls are still pushed to the
        // avatar and the title.
        if (visibleNameEntry != 0 && contact != null) {
            pictureEntry = contact.getPicture();
            nameValue = contact.getVisibleName();
        }
        // The avatar's click listener is attached only on full invalidation.
        if ((dirty & 16) != 0) {
            this.avatar.setOnClickListener(this.clickListener);
        }
        if (visibleNameEntry != 0) {
            // The last argument to setAvatar is always null here.
            ViewBindingAdapters.setAvatar(this.avatar, nameValue, pictureEntry, null);
        }
        if ((dirty & 25) != 0) {
            TextViewBindingAdapter.setText(this.title, nameValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone is in all three masks, so one full pass attaches the listener and redraws
            // both views.
            this.dirtyFlags = 0x10;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onContactChanged((Contact) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet;
        // Variable id 79 sets the header contact and 80 the settings view model; other ids return
        // false.
        if (79 == variableId) {
            setHeader((Contact) value);
            variableSet = true;
        } else if (80 == variableId) {
            setSettings((SettingsViewModel) value);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHeader(Contact header) {
        updateRegistration(0, header);
        this.mHeader = header;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }

    @Override
    public void setSettings(SettingsViewModel settings) {
        // Settings is not registered as an observable, and no view depends on bit 0x2. The new
        // value is used from the next avatar click onward.
        this.mSettings = settings;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg0) {
        SettingsViewModel viewModel = this.mSettings;
        boolean viewModelNotNull = viewModel != null;
        // With null settings the avatar click does nothing.
        if (viewModelNotNull) {
            viewModel.onAvatarClicked();
        }
    }

    private ContactHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (AvatarView) bindings[1]
                , (View) bindings[4]
                , (TextView) bindings[3]
                , (CollapsibleToolbar) bindings[0]
                , (TextView) bindings[2]
                , (Toolbar) bindings[5]);
        // Starts with every bit set; invalidateAll below replaces them with 0x10.
        this.dirtyFlags = -1L;
        this.avatar.setTag(null);
        this.collapsingToolbar.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }
}
