/*
 * Binds one contact list row: setModel and setContentModel store the contact and the list view
 * model and set bits in mDirtyFlags, and property changes on the observed contact add finer bits.
 * executeBindings clears the bits, updates the avatar, texts and status icon whose masks match,
 * hands the contact to the included selection layout and then runs that nested binding.
 * Invalidation and pending checks also cover the nested binding, and a click on the row root calls
 * selectGroup on the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.ui.utils.components.AvatarView;

import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;

public class ContactItemBinding4 extends AvatarTitleBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    private static final SparseIntArray sViewsWithIds;
    static {
        // The contact_selection layout is included in the root view (slot 0) and its binding lands
        // in slot 5 of the 7-slot bindings array.
        sIncludes.setIncludes(0,
                new String[] {"contact_selection"},
                new int[] {5},
                new int[] {com.syrano.nativechat.R.layout.contact_selection});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.syrano.nativechat.R.id.avatarIV, 6);
    }
    // views
    private final ConstraintLayout mboundView0;
    private final ImageView mIconView;
    private final View.OnClickListener mCallback;

    /**
     * Bits: 0x1 model set or wholly changed, 0x2 nested selection changed, 0x4 view model set, 0x8
     * to 0x40 single contact properties, 0x80 full rebind.
     */
    private long mDirtyFlags = -1L;

    public ContactItemBinding4(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ContactItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (FrameLayout) bindings[6]
                , (AvatarView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (app.databinding.PickerBinding) bindings[5]
        );
        this.avatarView.setTag(null);
        this.nameText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mIconView = (ImageView) bindings[2];
        this.mIconView.setTag(null);
        this.subtitleText.setTag(null);
        // Links the included selection binding to this one, so it is run from executeBindings by
        // executeBindingsOn.
        setContainedBinding(this.headerBinding);
        setRootTag(root);
        // listeners
        mCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x80 marks a full rebind
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        // The nested binding is invalidated too, so a full rebind of the row also redraws the
        // selection part.
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row counts as pending while the nested binding still has work, even when its own
        // flags are clear.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (46 == variableId) {
            setModel((app.chat2.ContactTuple) variable);
        }
        else if (80 == variableId) {
            setContentModel((app.contacts2.ContactsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registering the contact at local field 0 routes its property changes to onChangeContact.
     */
    @Override
    public void setModel(app.chat2.ContactTuple Model) {
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public void setContentModel(app.contacts2.ContactsViewModel ContentModel) {
        // Bit 0x4 is in no view mask; the view model is only read in onClick.
        this.contentModel = ContentModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContact((app.chat2.ContactTuple) object, fieldId);
            case 1 :
                return onChangeContactSelection((app.databinding.PickerBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Property 15 maps to 0x8 (avatar), 36 to 0x10 and 55 to 0x20 (status icon), 49 to 0x40
     * (last-seen text); fieldId 0 sets 0x1, which every mask includes, and unknown ids return
     * false.
     */
    private boolean onChangeContact(app.chat2.ContactTuple Contact, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 55) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactSelection(app.databinding.PickerBinding ContactSelection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.chat2.ContactTuple model = this.model;
        java.lang.String contactVisibleName = null;
        boolean contactOnline = false;
        boolean contactOwner;
        boolean contactAppIconVisible;
        java.lang.String contactPicture;
        java.lang.String contactLastSeenText;

        // 0xf9 is every bit except 0x2 and 0x4; without one of them no contact getter is called.
        if ((dirtyFlags & 0xf9L) != 0) {
                if ((dirtyFlags & 0xb1L) != 0 && model != null) {
                    contactOwner = model.getLocal();
                    contactAppIconVisible = model.getOnline();
                } else {
                    contactOwner = false;
                    contactAppIconVisible = false;
                }
                if ((dirtyFlags & 0xc1L) != 0 && model != null) {
                    contactLastSeenText = model.getLastSeenText();
                } else {
                    contactLastSeenText = null;
                }
                // Example: a change of property 15 alone gives 0x8, which only matches 0x89, so
                // only the avatar is rebound with the name, picture and online state.
                if ((dirtyFlags & 0x89L) != 0 && model != null) {
                    contactPicture = model.getContactPicture();
                    contactOnline = model.getOnline();
                    contactVisibleName = model.getVisibleName();
                } else {
                    contactPicture = null;
                }
        } else {
            contactPicture = null;
            contactLastSeenText = null;
            contactOwner = false;
            contactAppIconVisible = false;
        }
        if ((dirtyFlags & 0x89L) != 0) {
            ViewBindingAdapters.setAvatar(this.avatarView, contactVisibleName, contactPicture, contactOnline);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // The last-seen text goes into nameText, and the visible name into subtitleText below.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, contactLastSeenText);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // The listener is attached only on a full rebind because it is the same object for the
            // whole life of the binding.
            this.mboundView0.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xb1L) != 0) {
            ViewBindingAdapters.setStatusIndicator(this.mIconView, contactOwner, contactAppIconVisible);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, contactVisibleName);
            // The contact is handed to the nested binding before it is run below, so it binds the
            // current contact.
            this.headerBinding.setViewModel(model);
        }
        // Runs the nested selection binding on every pass, whatever bits were set here.
        executeBindingsOn(headerBinding);
    }

    /**
     * sourceId is not checked because there is only one ClickHandler; with no view model set the
     * click is ignored, while a null contact is still passed to selectGroup.
     */
    @Override
    public final void onClick(int sourceId, android.view.View view) {
        // model
        app.chat2.ContactTuple model = this.model;
        // contentModel != null
        boolean contentModelJavaLangObjectNull = false;
        // contentModel
        app.contacts2.ContactsViewModel contentModel = this.contentModel;



        contentModelJavaLangObjectNull = (contentModel) != (null);
        if (contentModelJavaLangObjectNull) {


            contentModel.selectGroup(model);
        }
    }
}
