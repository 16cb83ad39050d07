/*
 * Binds one participant row of a group profile from a ContactStatus, with a GroupProfileViewModel
 * as the click target. setParticipant registers the participant for property notifications, and
 * setters and notifications set bits in mDirtyFlags. executeBindings takes a snapshot of the flags
 * and updates only the views tied to the changed properties. The presenter is read only in
 * onClick, which forwards a tap on the row to onContactClicked.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ViewBindingAdapters;
import app.chat2.ContactStatus;
import app.callback.ClickHandler;
import app.groupprofile.GroupProfileViewModel;

import com.syrano.nativechat.R;
import com.syrano.nativechat.ui.utils.components.AvatarView;

public class ParticipantItemBinding extends AbstractParticipantItemBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // avatarContent and divider have ids but no binding tags, so they are found by id and
        // placed in slots 7 and 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatarContent, 7);
        sViewsWithIds.put(R.id.divider, 8);
    }
    // views
    @NonNull
    private final ImageView mboundView3;
    // listeners
    private final View.OnClickListener mCallback1;

    public ParticipantItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the tagged views in 0 to 6 and the id-only views in 7 and 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ParticipantItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable slot, which onFieldChange routes to onChangeParticipant.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[7]
            , (View) bindings[8]
            , (ConstraintLayout) bindings[0]
            , (AvatarView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (RadioButton) bindings[1]
            , (TextView) bindings[4]
            );
        this.mboundView0.setTag(null);
        this.avatar.setTag(null);
        this.mboundView5.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.roleText.setTag(null);
        this.selectButton.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandler(this, 1);
        // Replaces the all-ones starting flags with the full-refresh bit, so the first pass writes
        // every view and attaches the row listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the full-refresh bit and is part of every mask tested in
                // executeBindings.
                mDirtyFlags = 0x100L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable ids: 46 is the participant, 80 the presenter
        if (46 == variableId) {
            setParticipant((ContactStatus) variable);
        }
        else if (80 == variableId) {
            setPresenter((GroupProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setParticipant(@Nullable ContactStatus Participant) {
        // Registers Participant in observable slot 0 in place of the previous one, so its property
        // notifications reach onChangeParticipant.
        updateRegistration(0, Participant);
        this.mParticipant = Participant;
        synchronized(this) {
            // 0x1 is in every participant mask, so a new participant refreshes every view except
            // the row listener, which is tied to 0x100 alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    public void setPresenter(@Nullable GroupProfileViewModel Presenter) {
        // 0x2 is in no mask of executeBindings, so the rebind requested here writes no views;
        // onClick reads mPresenter when the row is tapped.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeParticipant((ContactStatus) object, fieldId);
        }
        return false;
    }
    // fieldId 0 marks a change of the whole object; the others are single properties
    private boolean onChangeParticipant(ContactStatus Participant, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 64) {
            // Field 64 sets 0x4, which is in 0x105, so only the select button's checked state
            // follows active.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 19) {
            // Field 19 sets 0x8, which is in 0x109, so only the select button's visibility follows
            // typing.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 57) {
            // Field 57 sets 0x10, which is in 0x131, so name, phone and notify are read again and
            // the avatar is redrawn.
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 20) {
            // Field 20 sets 0x20, which is also in 0x131, with the same avatar refresh as field
            // 57.
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 55) {
            // Field 55 sets 0x40, which is in 0x141, so only the online indicator is refreshed.
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 49) {
            // Field 49 sets 0x80, which is in 0x181, so only the status text is rewritten.
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock makes setters that run during this pass
            // mark bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String participantPhone = null;
        boolean participantSynced = false;
        java.lang.String participantStatus = null;
        boolean participantActive = false;
        boolean participantNotify = false;
        java.lang.String participantName = null;
        boolean participantOnline = false;
        ContactStatus participant = mParticipant;
        java.lang.String participantSyncedAndroidString = null;
        boolean participantTyping = false;

        // 0x1fd is every bit except the presenter's 0x2, so a presenter change alone reads
        // nothing.
        if ((dirtyFlags & 0x1fdL) != 0) {


            if (((dirtyFlags & 0x109L) != 0)) {
                    // With a null participant, every value keeps its default of false or null.
                    if (participant != null) {
                        // read participant.typing
                        participantTyping = participant.getTyping();
                    }
            }
            if (((dirtyFlags & 0x181L) != 0)) {
                    if (participant != null) {
                        // read participant.status
                        participantStatus = participant.getStatus();
                    }
            }
            if (((dirtyFlags & 0x141L) != 0)) {
                    if (participant != null) {
                        // read participant.online
                        participantOnline = participant.getOnline();
                    }
            }
            // synced is read only on a new participant or a full refresh (0x101). roleText shows
            // the admin string when synced is true and the empty_text string otherwise, resolved
            // through roleText's resources.
            if (((dirtyFlags & 0x101L) != 0)) {
                    if (participant != null) {
                        // read participant.synced
                        participantSynced = participant.getSynced();
                    }
                // The 0x400 and 0x200 bits record the synced branch only in the local copy.
                if ((dirtyFlags & 0x101L) != 0) {
                    if(participantSynced) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                        // read participant.synced ? @string/admin : @string/empty_text
                        participantSyncedAndroidString = this.roleText.getResources().getString(participantSynced ? R.string.admin : R.string.empty_text);
            }
            if (((dirtyFlags & 0x131L) != 0)) {
                    if (participant != null) {
                        // read participant.name
                        participantName = participant.getName();
                        // read participant.phone
                        participantPhone = participant.getPhone();
                        // read participant.notify
                        participantNotify = participant.getNotify();
                    }
            }
            if (((dirtyFlags & 0x105L) != 0)) {
                    if (participant != null) {
                        // read participant.active
                        participantActive = participant.getActive();
                    }
            }
        }

        if ((dirtyFlags & 0x100L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x131L) != 0) {

            // Name, phone and notify all feed setAvatar, so a notification for field 57 or field
            // 20 redraws the avatar.
            ViewBindingAdapters.setAvatar(this.avatar, participantName, participantPhone, participantNotify);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, participantStatus);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            // The first flag passed is always false, so only online changes the indicator.
            ViewBindingAdapters.setStatusIndicator(this.mboundView3, false, participantOnline);
        }
        if ((dirtyFlags & 0x101L) != 0) {

            // statusText gets the name only under 0x101, so a notification for field 57 or field
            // 20 alone updates the avatar but not this text.
            TextViewBindingAdapter.setText(this.roleText, participantSyncedAndroidString);
            TextViewBindingAdapter.setText(this.statusText, participantName);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.selectButton, participantActive);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            // The select button's visibility follows typing, while its checked state follows
            // active.
            ViewBindingAdapters.setVisibilityGone(this.selectButton, participantTyping);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , View view) {
        // localize variables for thread safety
        // Participant
        ContactStatus participant = mParticipant;
        // Presenter != null
        boolean presenterJavaLangObjectNull = false;
        // Presenter
        GroupProfileViewModel presenter = mPresenter;



        presenterJavaLangObjectNull = (presenter) != (null);
        // A tap does nothing while no presenter is set; the participant is passed even when it is
        // null.
        if (presenterJavaLangObjectNull) {




            presenter.onContactClicked(participant);
        }
    }
    // dirty flag bits; all set until the first rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
