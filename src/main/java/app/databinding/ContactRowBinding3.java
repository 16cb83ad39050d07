/*
 * Binds a blocked-users row: the contact's name and email drive the avatar and the name text, and
 * a tap on the row passes that contact to the BlockedUsersViewModel. The contact is registered as
 * observable slot 0. A whole-object change sets bit 1, property 57 sets bit 4, replacing the view
 * model sets bit 2 and a full pass sets bit 8. executeBindings snapshots and clears these bits,
 * then updates the avatar for bits 1, 4 or 8 and the name only for bits 1 or 8.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrano.nativechat.R;

import app.blockedusers.BlockedUsersViewModel;
import app.chat2.ContactPresence;
import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;

public class ContactRowBinding3 extends AvatarBinding2 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener clickListener;
    // Dirty flags
    private long dirtyFlags = 0xffffffffffffffffL;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rightArrowIV, 3);
        sViewsWithIds.put(R.id.divider, 4);
    }

    public ContactRowBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private boolean onChangeContact(ContactPresence contact, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        // property 57 of the contact only refreshes the avatar
        if (fieldId == 57) {
            synchronized (this) {
                dirtyFlags |= 4L;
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
        ContactPresence contact = mUser;
        // Example: a property-57 change leaves just bit 4, so mask 0xd matches and the avatar is
        // redrawn while mask 9 misses and the text is kept. Bit 1 with a null contact passes a
        // null name and email, clearing both views.
        long avatarFlags = 0xdL & dirtyFlags;
        String name;
        String imageUrl;
        if (avatarFlags != 0L && contact != null) {
            name = contact.getName();
            imageUrl = contact.getEmail();
        } else {
            imageUrl = null;
            name = null;
        }
        if (avatarFlags != 0L) {
            ViewBindingAdapters.setAvatar(avatarView, name, imageUrl, null);
        }
        // Bit 8 comes only from invalidateAll, so the click listener is set on full passes.
        if ((8L & dirtyFlags) != 0L) {
            rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 9L) != 0L) {
            TextViewBindingAdapter.setText(nameView, name);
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
            // Replaces pending bits with 8, which both view masks in executeBindings include.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the contact, is observed.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeContact((ContactPresence) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 46 sets the contact and id 80 the view model; other ids return false.
        if (46 == variableId) {
            setContact((ContactPresence) variable);
        } else {
            if (80 != variableId) {
                return false;
            }
            setViewModel((BlockedUsersViewModel) variable);
        }
        return true;
    }

    public void setContact(ContactPresence contact) {
        // Moves the observer to the new contact so property changes of the old one no longer reach
        // this row.
        updateRegistration(0, contact);
        this.mUser = contact;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // sourceId is ignored, and the contact is passed on even when null; nothing happens
        // without a view model.
        ContactPresence contact = mUser;
        BlockedUsersViewModel viewModel = mInfo;
        if (viewModel != null) {
            viewModel.onContactSelected(contact);
        }
    }

    public void setViewModel(BlockedUsersViewModel viewModel) {
        // The view model is kept in mInfo and read only in onClick; bit 2 guards no view update.
        this.mInfo = viewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    /**
     * Slots: 0 root layout, 1 avatar, 2 name, 3 arrow, 4 divider; arrow and divider come from
     * sViewsWithIds.
     */
    private ContactRowBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (com.syrano.nativechat.ui.utils.components.AvatarView) bindings[1]
                , (android.view.View) bindings[4]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.avatarView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

}
