/*
 * Binds a collapsible contact toolbar from a ContactPresence. Name and email feed the avatar, the
 * name fills toolbarSubtitle, and the status fills profileTitle, whose visibility follows the
 * negated muted flag. Avatar taps call ContactChatViewModel.showMessage with the contact's email.
 * The profile is observed in slot 0; property ids 57, 49 and 7 map to bits 0x4, 0x8 and 0x10, next
 * to 0x1 for a new profile, 0x2 for new actions and 0x20 for a full invalidation. executeBindings
 * calls only the getters whose masks overlap the bits it takes, and updates only the matching
 * views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.callback.ClickHandler;

public class ContactToolbarBindingImpl extends ProfileBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts fully set; the constructor's invalidateAll replaces it with 0x20, which every mask
     * includes.
     */
    private long mDirtyFlags = -1;

    private final View.OnClickListener mClickListener;

    public ContactToolbarBindingImpl(DataBindingComponent bindingComponent, View view) {
       // Six slots: 0 to 3 are tagged views, 4 and 5 the divider and toolbar registered by id in
       // the static block.
       this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }
    private ContactToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observer slot 0 for the profile.
        super(bindingComponent, root, 1
            , (com.syrano.nativechat.ui.utils.components.AvatarView) bindings[1]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.syrano.nativechat.ui.utils.components.CollapsibleToolbar) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            );
        this.profileImage.setTag(null);
        this.profileTitle.setTag(null);
        this.profileToolbar.setTag(null);
        this.toolbarSubtitle.setTag(null);
        setRootTag(root);
        // Callback id 1 sends avatar taps to onClick; the listener is attached under bit 0x20.
        mClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    /**
     * Overwrites the bits with 0x20 so the next pass rebinds every view and the click listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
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

    /**
     * Ids 46 and 80 reach setProfile and setActions after a cast; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (46 == variableId) {
            setProfile((app.chat2.ContactPresence) variable);
        }
        else if (80 == variableId) {
            setActions((app.chat.contact.ContactChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * updateRegistration moves observation from the previous profile to this one before it is
     * stored, so property changes of a replaced profile no longer dirty the binding.
     */
    @Override
    public void setProfile(app.chat2.ContactPresence Profile) {
        updateRegistration(0, Profile);
        this.mProfile = Profile;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is tested by no mask, so new actions redraw nothing; onClick reads mActions at tap
     * time.
     */
    @Override
    public void setActions(app.chat.contact.ContactChatViewModel Actions) {
        this.mActions = Actions;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    /**
     * Only slot 0 is observed; other slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.chat2.ContactPresence) object, fieldId);
        }
        return false;
    }
    // Marks the bindings that depend on the changed property id as dirty.
    private boolean onChangeViewModel(app.chat2.ContactPresence ViewModel, int fieldId) {
        // Id 0 (all properties) counts as a new profile; 57 sets 0x4, 49 sets 0x8, 7 sets 0x10,
        // and any other id returns false without a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 57) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Needs both actions and profile to be non-null; otherwise the tap does nothing.
     */
    @Override
    public final void onClick(int callbackId, View arg0) {
        app.chat2.ContactPresence profile = mProfile;
        app.chat.contact.ContactChatViewModel actions = mActions;



        boolean actionsJavaLangObjectNull = false;
        boolean actionsJavaLangNoClassDefFoundErrorJavaLangClassNotFoundException = false;



        actionsJavaLangObjectNull = (actions) != (null);
        actionsJavaLangNoClassDefFoundErrorJavaLangClassNotFoundException = actionsJavaLangObjectNull;
        if (actionsJavaLangNoClassDefFoundErrorJavaLangClassNotFoundException) {
            if (profile != null) {
                actions.showMessage(profile.getEmail());
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Locked copy-and-clear, so setters running during the pass queue bits for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelNotMuted = false;
        app.chat2.ContactPresence profile = mProfile;
        java.lang.String viewModelName = null;
        java.lang.String viewModelEmail = null;
        java.lang.String viewModelStatus = null;
        boolean viewModelMuted = false;

        // 0x3d covers every bit but 0x2, so a change of actions alone reads nothing.
        if ((dirtyFlags & 0x3dL) != 0) {


                // 0x31 = 0x20|0x10|0x1: muted is reread on a full invalidation, a new profile or
                // property 7. With a null profile muted stays false, so viewModelNotMuted is true.
                if ((dirtyFlags & 0x31L) != 0) {
                    if (profile != null) {
                        // read profile.muted
                        viewModelMuted = profile.getMuted();
                    }


                    // read !profile.muted
                    viewModelNotMuted = !viewModelMuted;
                }
                // 0x25 adds property 57: a 57 change gives 0x4 & 0x25 = 0x4, so name and email are
                // reread.
                if ((dirtyFlags & 0x25L) != 0) {

                        if (profile != null) {
                            // read profile.name
                            viewModelName = profile.getName();
                            // read profile.email
                            viewModelEmail = profile.getEmail();
                        }
                }
                // 0x29 adds property 49, so only the status is reread for that change.
                if ((dirtyFlags & 0x29L) != 0) {

                        if (profile != null) {
                            // read profile.status
                            viewModelStatus = profile.getStatus();
                        }
                }
        }
        // The click listener is set once per full invalidation, not on each profile change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.profileImage.setOnClickListener(mClickListener);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            app.binding.ViewBindingAdapters.setAvatar(this.profileImage, viewModelName, viewModelEmail, null);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            TextViewBindingAdapter.setText(this.profileTitle, viewModelStatus);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            app.binding.ViewBindingAdapters.setVisibilityGone(this.profileTitle, viewModelNotMuted);
        }
        // Every value matching 0x21 also matches 0x25, so viewModelName has already been read
        // here.
        if ((dirtyFlags & 0x21L) != 0) {

            TextViewBindingAdapter.setText(this.toolbarSubtitle, viewModelName);
        }
    }
    static {
        sIncludes = null;
        // Divider and toolbar are found by id and placed in slots 4 and 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.syrano.nativechat.R.id.divider, 4);
        sViewsWithIds.put(com.syrano.nativechat.R.id.toolbar, 5);
    }

}
