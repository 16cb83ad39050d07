/*
 * Binds the invite-contacts screen to a ContactListViewModel: two ObservableBoolean values from
 * the view model drive which views are shown, and three layouts forward clicks to view-model
 * methods. setViewModel and the two observable callbacks record what changed as dirty bits and
 * request a rebind. executeBindings then reads the bits once, re-reads and re-registers only the
 * observables whose bits are set, and updates visibility and click listeners.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import app.contacts.ContactListViewModel;

public class InviteContactsBindingImpl extends BaseContactSyncBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 7 through 15 of the bindings array; slots 0 to 6 are views found
     * through their binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.syrano.nativechat.R.id.imageView2, 7);
        sViewsWithIds.put(com.syrano.nativechat.R.id.textView4, 8);
        sViewsWithIds.put(com.syrano.nativechat.R.id.divider, 9);
        sViewsWithIds.put(com.syrano.nativechat.R.id.contactIV, 10);
        sViewsWithIds.put(com.syrano.nativechat.R.id.addContactTV, 11);
        sViewsWithIds.put(com.syrano.nativechat.R.id.divider2, 12);
        sViewsWithIds.put(com.syrano.nativechat.R.id.inviteIV, 13);
        sViewsWithIds.put(com.syrano.nativechat.R.id.inviteContactTV, 14);
        sViewsWithIds.put(com.syrano.nativechat.R.id.activeGroupTV, 15);
    }

    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback5;
    private final LinearLayout contactsLayout;
    private final ConstraintLayout addContactLayout;
    private final ConstraintLayout inviteLayout;
    private final ConstraintLayout rootLayoutTwo;
    // 0x1: invite flag, 0x2: contacts flag, 0x4: view model, 0x8: click listeners to bind
    private long mDirtyFlags = -1L;

    public InviteContactsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private InviteContactsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves registration slots 0 and 1, used in executeBindings
        // for the invite-mode and no-active-groups observables.
        super(bindingComponent, root, 2
            , (TextView) bindings[15]
            , (TextView) bindings[11]
            , (ImageView) bindings[10]
            , (View) bindings[9]
            , (View) bindings[12]
            , (TextView) bindings[6]
            , (ConstraintLayout) bindings[4]
            , (RecyclerView) bindings[5]
            , (ImageView) bindings[7]
            , (TextView) bindings[14]
            , (ImageView) bindings[13]
            , (TextView) bindings[8]
            );
        // Clears the binding tags that mapBindings used to find these views, leaving the tag free
        // on each view.
        this.textView.setTag(null);
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.contactsLayout = (LinearLayout) bindings[0];
        this.contactsLayout.setTag(null);
        this.addContactLayout = (ConstraintLayout) bindings[1];
        this.addContactLayout.setTag(null);
        this.inviteLayout = (ConstraintLayout) bindings[2];
        this.inviteLayout.setTag(null);
        this.rootLayoutTwo = (ConstraintLayout) bindings[3];
        this.rootLayoutTwo.setTag(null);
        setRootTag(root);
        // Source ids 1, 2 and 3 match the cases in onClick; the field names do not follow that
        // order, e.g. mCallback5 carries id 1.
        this.mCallback3 = new ClickHandler(this, 2);
        this.mCallback4 = new ClickHandler(this, 3);
        this.mCallback5 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContactListViewModel viewModel = mViewModel;
        boolean contactsObservableIsEmpty = false;
        boolean inviteObservableP;
        boolean contactsObservableNotEmpty;

        // 0xd covers bits 0x1, 0x4 and 0x8, and 0xe covers 0x2, 0x4 and 0x8; for example a change
        // of only the invite observable (0x1) re-reads invite mode and leaves the contacts views
        // untouched.
        if ((dirtyFlags & 0xfL) != 0) {
            androidx.databinding.ObservableBoolean contactsObservable = null;
            if ((dirtyFlags & 0xdL) != 0) {
                androidx.databinding.ObservableBoolean inviteObservable;
                // With no view model both observables are null, so each flag falls back to false.
                if (viewModel != null) {
                    inviteObservable = viewModel.getInvitedContactsMode();
                } else {
                    inviteObservable = null;
                }
                // Registers local field 0 on the current observable so its later changes reach
                // onFieldChange and set bit 0x1; repeating this each pass keeps the registration
                // on the view model now set.
                updateRegistration(0, inviteObservable);
                if (inviteObservable != null) {
                    inviteObservableP = inviteObservable.get();
                } else {
                    inviteObservableP = false;
                }
            } else {
                inviteObservableP = false;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    contactsObservable = viewModel.getNoActiveGroups();
                }
                updateRegistration(1, contactsObservable);
                if (contactsObservable != null) {
                    contactsObservableIsEmpty = contactsObservable.get();
                }
                contactsObservableNotEmpty = !contactsObservableIsEmpty;
            } else {
                contactsObservableNotEmpty = false;
            }
        } else {
            contactsObservableNotEmpty = false;
            inviteObservableP = false;
        }
        // textView and recyclerView always get opposite flags here, since both values come from
        // the same read under the same mask.
        if ((dirtyFlags & 0xeL) != 0) {
            ViewBindingAdapters.setVisibilityGone(this.textView, contactsObservableIsEmpty);
            ViewBindingAdapters.setVisibilityGone(this.recyclerView, contactsObservableNotEmpty);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingAdapters.setVisibilityGone(this.rootLayout, inviteObservableP);
            ViewBindingAdapters.setVisibilityGone(this.addContactLayout, inviteObservableP);
        }
        // Listeners are attached only for bit 0x8; they look up mViewModel when clicked, so a new
        // view model needs no rebinding of them.
        if ((dirtyFlags & 0x8L) != 0) {
            this.addContactLayout.setOnClickListener(mCallback5);
            this.inviteLayout.setOnClickListener(mCallback3);
            this.rootLayoutTwo.setOnClickListener(mCallback4);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the listener bit, yet the first pass still reads both observables because
            // 0x8 falls inside both the 0xd and 0xe masks.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInviteObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeContactsObservable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInviteObservable(androidx.databinding.ObservableBoolean inviteObservable, int fieldId) {
        // Only fieldId 0 marks the bit dirty; any other id returns false, so no rebind follows.
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeContactsObservable(androidx.databinding.ObservableBoolean contactsObservable, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 80 is the only one accepted and is routed to setViewModel; any other id
        // returns false.
        if (80 == variableId) {
            setViewModel((ContactListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ContactListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in both the 0xd and 0xe masks, so a new view model makes the next pass
            // re-read and re-register both observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        switch(sourceId) {
            case 1: {
                // Each case checks mViewModel for null first, so a click before setViewModel does
                // nothing.
                viewModelJavaLangObjectNull = (mViewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    mViewModel.fireContactsUpdate();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (mViewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    mViewModel.fireGroupEvent();
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (mViewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    mViewModel.firePhoneContactsEvent();
                }
                break;
            }
        }
    }
}
