/*
 * Binds one phone-contact row in an invite list. The contact's first name, phone and avatar go
 * into the header views, and the same contact is handed to an included selection layout. Tapping
 * the row container asks the presenter to toggle that contact. Setters and observable changes only
 * set bits in mDirtyFlags and request a rebind; executeBindings later takes and clears those bits
 * under the lock and updates just the views tied to them. The included layout's pending state is
 * checked, invalidated and flushed together with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.R;

import app.binding.ViewBindingAdapters;
import app.chat2.PhoneContact;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.invite.InviteContactViewModel;

public class InviteContactBinding extends AvatarHeaderBinding implements app.callback.ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five views are mapped in all. Index 0, the root container, includes the selection
        // layout, whose binding lands in bindings[4] and becomes contentPanel.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(
                0,
                new String[]{"invite_contact_selection"},
                new int[]{4},
                new int[]{R.layout.invite_contact_selection}
        );
        sViewsWithIds = null;
    }
    // views
    private final View.OnClickListener mClickListener;
    // variables
    private long mDirtyFlags = -1;

    /**
     * Bits of mDirtyFlags: 0x1 is the contact, 0x2 the included selection, 0x4 the presenter and
     * 0x8 a full invalidation. The constructor's final invalidateAll replaces the initial -1 with
     * 0x8 and schedules the first bind.
     */
    public InviteContactBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private InviteContactBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 sizes the observable slots that onFieldChange handles: 0 for the contact and 1 for
        // the included selection binding.
        super(bindingComponent, root, 2,
                (com.syrano.nativechat.ui.utils.components.AvatarView) bindings[1],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[3],
                (DataItemBinding) bindings[4]
        );
        // Clears the tags that mapBindings used to locate these views.
        this.avatar.setTag(null);
        this.container.setTag(null);
        this.nameText.setTag(null);
        this.statusText.setTag(null);
        setContainedBinding(this.contentPanel);
        setRootTag(root);
        // listeners
        mClickListener = new app.callback.ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included selection layout may hold its own unapplied changes, so those count as
        // pending here too.
        if (contentPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them. 0x8 alone makes executeBindings rebuild
            // every contact-driven view and reattach the click listener.
            mDirtyFlags = 0x8L;
        }
        contentPanel.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeContact((PhoneContact) object, fieldId);
            case 1:
                return onChangeInviteSelection((DataItemBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeContact(PhoneContact Contact, int fieldId) {
        // fieldId 0 is the whole-object notice. Any other property id from the contact returns
        // false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInviteSelection(DataItemBinding inviteSelection, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty = 0;
        synchronized (this) {
            dirty = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String contactName = null;
        java.lang.String contactPhone = null;
        // contact
        app.chat2.PhoneContact Contact = avatarModel;


        // Mask 0x9 is the contact bit or a full invalidation. Example: after setContact alone,
        // dirty is 0x1, so name, phone, avatar and the included item are refreshed, but the click
        // listener under 0x8 is left as it was.
        if ((dirty & 0x9L) != 0) {


            if (Contact != null) {
                contactName = Contact.getFirstName();
                contactPhone = Contact.getPhone();
            }
        }
        if ((dirty & 0x9L) != 0) {
            ViewBindingAdapters.setAvatar(this.avatar, contactPhone, contactPhone, null);

            TextViewBindingAdapter.setText(this.nameText, contactName);

            TextViewBindingAdapter.setText(this.statusText, contactPhone);

            this.contentPanel.setItem(Contact);
        }
        if ((dirty & 0x8L) != 0) {

            // The listener reads the current contact and presenter at tap time, so it only needs
            // attaching on a full invalidation.
            this.container.setOnClickListener(mClickListener);
        }
        // Runs the included layout's pending bindings in the same pass, after setItem has handed
        // it the contact.
        ViewDataBinding.executeBindingsOn(this.contentPanel);
    }

    /**
     * The presenter is read only by onClick. Bit 0x4 falls in no mask in executeBindings, so
     * setting it redraws nothing.
     */
    public void setPresenter(InviteContactViewModel Presenter) {
        this.headerModel = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    public void setContact(PhoneContact Contact) {
        // Registers the contact in slot 0 before storing it, so the contact's own change notices
        // reach onChangeContact.
        updateRegistration(0, Contact);
        this.avatarModel = Contact;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean variableSet = true;
        if (46 == variableId) {
            setContact((PhoneContact) object);
        } else if (80 == variableId) {
            setPresenter((InviteContactViewModel) object);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Called through the ClickHandler created with sequence 1, which is not checked here. The
     * contact is read at tap time and may be null; it is passed on unchecked, and only a null
     * presenter skips the call.
     */
    @Override
    public final void onClick(int sequence, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // contact
        app.chat2.PhoneContact contact = avatarModel;
        // presenter
        app.invite.InviteContactViewModel presenter = headerModel;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;


        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


            presenter.onToggleContact(contact);
        }
    }
}
