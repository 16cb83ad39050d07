/*
 * Binds a Contact to a header layout made of the avatar view, a name TextView and the emailText
 * view. Setters and observable callbacks only OR bits into mDirtyFlags under the instance lock and
 * request a rebind. executeBindings later takes and clears those bits in one step, then updates
 * only the views whose masks intersect them. Bit 1 marks a new or wholly changed contact, bits 2
 * and 4 mark two observed properties, and bit 8 comes from invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrano.nativechat.ui.utils.components.AvatarView;

import app.chat2.Contact;
import app.binding.ViewBindingAdapters;

public class AvatarNameBinding3 extends NavHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    private final TextView mboundView2;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public AvatarNameBinding3(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a four-slot array: index 0 is the root LinearLayout, 1 the avatar, 2
        // the name text and 3 emailText, matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AvatarNameBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (AvatarView) bindings[1], (TextView) bindings[3]);
        // All bits start set, but invalidateAll below narrows this to bit 8, which is part of
        // every mask in executeBindings, so the first pass still refreshes every view.
        this.mDirtyFlags = -1;
        this.avatar.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.emailText.setTag(null);
        setRootTag(root);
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
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only observable slot 0, the contact registered in setNavModel, is watched; any other
        // slot reports no change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeUser((Contact) object, fieldId);
    }

    private boolean onChangeUser(Contact User, int fieldId) {
        // Field id 0 means the whole object changed; ids 57 and 81 map to bits 2 and 4, and any
        // other id returns false so no rebind is queued.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 57) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId != 81) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
    }

    @Override
    public void setNavModel(Contact NavModel) {
        // Registering slot 0 routes later property changes of this contact through onFieldChange;
        // passing a different contact swaps the observed object.
        updateRegistration(0, NavModel);
        this.navModel = NavModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (79 != variableId) {
            return false;
        }
        setNavModel((Contact) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Contact contact = this.navModel;
        long contactFlags = dirtyFlags & 15;
        String email;
        String visibleName;
        String phone;
        if (contactFlags != 0) {
            if (contact != null) {
                email = contact.getEmail();
                visibleName = contact.getVisibleName();
            } else {
                email = null;
                visibleName = null;
            }
            // Phone is read only when bit 1 or 8 is set; a change flagged only by bit 2 or 4
            // leaves it null, but the emailText update below uses the same mask and is skipped
            // then.
            phone = (dirtyFlags & 9) != 0 && contact != null ? contact.getPhone() : null;
        } else {
            phone = null;
            email = null;
            visibleName = null;
        }
        if (contactFlags != 0) {
            // Mask 15 matches any dirty bit; for example a field 57 change sets only bit 2, which
            // re-runs the avatar adapter but leaves both text views untouched.
            ViewBindingAdapters.setAvatar(this.avatar, visibleName, email, null);
        }
        if ((dirtyFlags & 13) != 0) {
            this.mboundView2.setText(visibleName);
        }
        if ((dirtyFlags & 9) != 0) {
            TextViewBindingAdapter.setText(this.emailText, phone);
        }
    }
}
