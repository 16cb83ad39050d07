/*
 * Binds the contact detail screen: a group avatar, an included contact row, name and phone inputs,
 * an icon and a progress bar are driven from a GroupTuple, a ContactPresence and a
 * ContactDetailViewModel. Setters and observable callbacks only OR bits into dirtyFlags and
 * request a rebind. executeBindings later snapshots and clears those bits, then refreshes just the
 * views whose mask matches. Name and phone are two-way: executeBindings pushes the view model's
 * strings into the inputs, and text watchers attached on the full pass write edits back through
 * nameCallback and phoneCallback. The included AvatarTextBinding is invalidated, checked for
 * pending work and executed together with this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrano.nativechat.R;

import app.binding.ViewBindingAdapters;
import app.chat2.ContactPresence;
import app.chat2.GroupTuple;
import app.callback.ClickHandler;
import app.injection.ContactDetailViewModel;

/**
 * Implements ClickHandler.Listener so the handler built in the constructor can route icon taps to
 * onClick.
 */
public class ContactDetailBinding extends EditProfileBinding2 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final ConstraintLayout topItemLayout;
    /**
     * Receives contactMissing through setVisibilityGone whenever the contact bit or the full-pass
     * bit is set.
     */
    private final ConstraintLayout bottomLayout;
    // listeners
    private final android.view.View.OnClickListener clickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener nameCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.name.get()
            //         is viewModel.name.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(nameInput);
            // localize variables for thread safety
            // viewModel
            final ContactDetailViewModel viewModel = sModel;
            // viewModel.name
            final ObservableField<java.lang.String> viewModelName = viewModel != null ? viewModel.getName() : null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.name != null
            boolean viewModelNameJavaLangObjectNull = false;
            // viewModel
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.name
                viewModelNameJavaLangObjectNull = (viewModelName) != (null);
                if (viewModelNameJavaLangObjectNull) {
                    // viewModel.name.set((java.lang.String) callbackArg_0)
                    viewModelName.set((java.lang.String) callbackArg_0);
                }
            }
        }
    };
    /**
     * Same pattern for descriptionInput: its text is stored into viewModel.phone, so that input
     * carries the phone value in both directions.
     */
    private InverseBindingListener phoneCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.get()
            //         is viewModel.phone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(descriptionInput);
            // localize variables for thread safety
            // viewModel
            final ContactDetailViewModel viewModel = sModel;
            // viewModel.phone
            final ObservableField<java.lang.String> viewModelPhone = viewModel != null ? viewModel.getPhone() : null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNull = false;
            // viewModel
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.phone
                viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {
                    // viewModel.phone.set((java.lang.String) callbackArg_0)
                    viewModelPhone.set((java.lang.String) callbackArg_0);
                }
            }
        }
    };
    // Dirty flags
    private long dirtyFlags = 0xffffffffffffffffL;
    /**
     * Read once into a local by executeBindings, both inverse callbacks and onClick, so each of
     * them works with a single instance even if setViewModel runs meanwhile.
     */
    private ContactDetailViewModel sModel;

    static {
        // The view in slot 1 (the app bar layout) includes contact_top_item, whose binding is
        // mapped to slot 8 and becomes includedView.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, new String[]{"contact_top_item"}, new int[]{8},
                new int[]{R.layout.contact_top_item});
        // Id-only views with no expressions, placed in slots 9 and 10 so the constructor can pass
        // the toolbar and title to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.action_bar_title, 10);
    }

    public ContactDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    /**
     * Bit layout of dirtyFlags: 1 loading, 2 group, 4 contact, 8 phone, 0x10 name, 0x20 included
     * binding, 0x40 view model replaced, 0x80 full pass. Each handler reacts only to fieldId 0,
     * the whole-object notification, and returns true so the framework schedules a rebind.
     */
    private boolean onChangeContact(ContactPresence contact, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Reached through slot 5 when the included binding reports a change.
     */
    private boolean onChangeIncludedView(AvatarTextBinding includedView, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeGroup(GroupTuple group, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLoading(ObservableBoolean viewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelPhone(ObservableField<String> viewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelName(ObservableField<String> viewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset happen under the lock, so a change that arrives while the views are
        // updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        GroupTuple group = mRoom;
        ContactPresence contact = mPresenter;
        ContactDetailViewModel viewModel = sModel;
        String groupName;
        String groupImageUrl;
        // Group data is read only when the group was replaced or on a full pass (mask 0x82);
        // otherwise both values stay null, and the setAvatar call below is skipped by the same
        // mask.
        if ((dirtyFlags & 0x82L) != 0L && group != null) {
            groupName = group.getName();
            groupImageUrl = group.getImageUrl();
        } else {
            groupImageUrl = null;
            groupName = null;
        }
        boolean showIcon = false;
        long contactFlags = dirtyFlags & 0x84L;
        boolean contactMissing;
        int contactVisibility;
        // Example: bit 4 with a null contact gives contactMissing true and contactVisibility GONE.
        // Without bit 4 or 0x80 the defaults are never used, because the 0x84 block below does not
        // run.
        if (contactFlags != 0L) {
            contactMissing = contact == null;
            boolean hasContact = contact != null;
            if (contactFlags != 0L) {
                dirtyFlags |= hasContact ? 512L : 256L;
            }
            // the included contact view and the name input are only shown for a contact
            contactVisibility = hasContact ? View.VISIBLE : View.GONE;
        } else {
            contactVisibility = View.VISIBLE;
            contactMissing = false;
        }
        String phone;
        String name;
        boolean loading;
        // 0xd9 is the union of the loading, phone, name, view model and full-pass bits. A view
        // model swap (0x40) matches all three inner masks, so every field is re-read and
        // re-registered. A phone-only change (8) re-reads just the phone.
        if ((dirtyFlags & 0xd9L) != 0L) {
            boolean loadingValue = false;
            boolean notLoading;
            if ((dirtyFlags & 0xc1L) != 0L) {
                ObservableBoolean viewModelLoading;
                if (viewModel != null) {
                    viewModelLoading = viewModel.getLoading();
                } else {
                    viewModelLoading = null;
                }
                // Moves the slot 0 listener to the current loading field, so the field of a
                // replaced view model stops driving this screen.
                updateRegistration(0, viewModelLoading);
                if (viewModelLoading != null) {
                    loadingValue = viewModelLoading.get();
                }
                // With no view model or no loading field, loadingValue stays false, giving
                // notLoading true: the icon is passed true and the progress bar false.
                notLoading = !loadingValue;
            } else {
                notLoading = false;
            }
            if ((dirtyFlags & 0xc8L) != 0L) {
                ObservableField<String> viewModelPhone;
                if (viewModel != null) {
                    viewModelPhone = viewModel.getPhone();
                } else {
                    viewModelPhone = null;
                }
                updateRegistration(3, viewModelPhone);
                if (viewModelPhone != null) {
                    phone = viewModelPhone.get();
                } else {
                    phone = null;
                }
            } else {
                phone = null;
            }
            if ((dirtyFlags & 0xd0L) != 0L) {
                ObservableField<String> viewModelName;
                if (viewModel != null) {
                    viewModelName = viewModel.getName();
                } else {
                    viewModelName = null;
                }
                updateRegistration(4, viewModelName);
                if (viewModelName != null) {
                    name = viewModelName.get();
                } else {
                    name = null;
                }
            } else {
                name = null;
            }
            loading = loadingValue;
            showIcon = notLoading;
        } else {
            name = null;
            loading = false;
            phone = null;
        }
        // 0x80 is only set on the first binding pass
        if ((dirtyFlags & 0x80L) != 0L) {
            // clickListener sends icon taps to onClick. The watchers are attached before the
            // setText calls further down in the same pass.
            iconView.setOnClickListener(clickListener);
            ViewBindingAdapters.setEditTextSecure(nameInput, true);
            TextViewBindingAdapter.setTextWatcher(nameInput, null, null, null, nameCallback);
            ViewBindingAdapters.setEditTextSecure(descriptionInput, true);
            TextViewBindingAdapter.setTextWatcher(descriptionInput, null, null, null, phoneCallback);
        }
        // The icon receives the negation of the value the progress bar receives, both through
        // setVisibilityGone.
        if ((dirtyFlags & 0xc1L) != 0L) {
            ViewBindingAdapters.setVisibilityGone(iconView, showIcon);
            ViewBindingAdapters.setVisibilityGone(progressBar, loading);
        }
        if ((0x82L & dirtyFlags) != 0L) {
            ViewBindingAdapters.setAvatar(avatarView, groupName, groupImageUrl, null);
        }
        if ((0x84L & dirtyFlags) != 0L) {
            includedView.getRoot().setVisibility(contactVisibility);
            // The contact is handed to the included binding, which applies it when
            // executeBindingsOn runs at the end of this pass.
            includedView.setViewModel(contact);
            nameInput.setVisibility(contactVisibility);
            ViewBindingAdapters.setVisibilityGone(bottomLayout, contactMissing);
        }
        if ((dirtyFlags & 0xd0L) != 0L) {
            TextViewBindingAdapter.setText(nameInput, name);
        }
        if ((dirtyFlags & 0xc8L) != 0L) {
            TextViewBindingAdapter.setText(descriptionInput, phone);
        }
        // Runs the included binding's pending work last, after its visibility and view model were
        // set above.
        executeBindingsOn(includedView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so callers that flush on true cover
        // both bindings.
        if (includedView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR: pending bits are replaced by 0x80, which every view mask
            // in executeBindings contains, so nothing is skipped.
            dirtyFlags = 128L;
        }
        includedView.invalidateAll();
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration, or slot 5 for the
        // contained binding; each cast matches what that slot holds.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeGroup((GroupTuple) object, fieldId);
            case 2:
                return onChangeContact((ContactPresence) object, fieldId);
            case 3:
                return onChangeViewModelPhone((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeIncludedView((AvatarTextBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids 32, 14 and 80 go to setPresenter, setUser and setViewModel. Any other id
        // returns false, reporting that the variable does not belong to this binding.
        if (32 == variableId) {
            setPresenter((GroupTuple) variable);
        } else if (14 == variableId) {
            setUser((ContactPresence) variable);
        } else {
            if (80 != variableId) {
                return false;
            }
            setViewModel((ContactDetailViewModel) variable);
        }
        return true;
    }

    @Override
    public void setUser(ContactPresence contact) {
        // Registers the contact in slot 2 so its own notifications reach onChangeContact, stores
        // it in mPresenter and marks bit 4.
        updateRegistration(2, contact);
        this.mPresenter = contact;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setPresenter(GroupTuple group) {
        // The group goes into slot 1 and mRoom and marks bit 2; notifyPropertyChanged(32) uses the
        // same id as setVariable.
        updateRegistration(1, group);
        this.mRoom = group;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // sourceId is ignored because the only handler is built with id 1 for the icon. Taps made
        // while no view model is set are dropped.
        ContactDetailViewModel viewModel = sModel;
        if (viewModel != null) {
            viewModel.onIconClicked();
        }
    }

    /**
     * The view model itself is not registered. Only its loading, phone and name fields are
     * registered, inside executeBindings, once bit 0x40 forces them to be re-read.
     */
    public void setViewModel(ContactDetailViewModel viewModel) {
        this.sModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    /**
     * bindings comes from mapBindings with 11 slots, and its indices must match sIncludes and
     * sViewsWithIds (toolbar 9, title 10, included row 8). The 6 passed to super is the number of
     * observable slots that onFieldChange handles.
     */
    private ContactDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6,
                (android.widget.TextView) bindings[10]
                , (android.widget.ImageView) bindings[2]
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (com.syrano.nativechat.ui.utils.components.AvatarView) bindings[5]
                , (app.databinding.AvatarTextBinding) bindings[8]
                , (android.widget.EditText) bindings[7]
                , (android.widget.EditText) bindings[6]
                , (android.widget.ProgressBar) bindings[3]
                , (androidx.appcompat.widget.Toolbar) bindings[9]
        );
        // Clearing the tags removes the markers that mapBindings used to locate these views.
        this.iconView.setTag(null);
        this.appBarLayout.setTag(null);
        this.avatarView.setTag(null);
        // Makes includedView a child binding of this one, which is what delivers its changes
        // through slot 5.
        setContainedBinding(this.includedView);
        this.nameInput.setTag(null);
        this.descriptionInput.setTag(null);
        this.progressBar.setTag(null);
        this.topItemLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.topItemLayout.setTag(null);
        this.bottomLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.bottomLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickHandler(this, 1);
        // Replaces the all-ones field initializer with 0x80 and schedules the first full pass. It
        // comes last because that pass uses the views and clickListener assigned above.
        invalidateAll();
    }

}
