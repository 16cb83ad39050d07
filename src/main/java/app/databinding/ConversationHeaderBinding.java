/*
 * Binds a group conversation header. A GroupTuple fills the avatar, the title and the member-count
 * subtitle, and a GroupProfileViewModel receives avatar clicks. setContact registers the tuple as
 * observable field 0, so a notification from it sets bit 1 just as replacing it does.
 * setConversation sets bit 2 and invalidateAll sets bit 4. executeBindings takes and clears these
 * bits under the lock, then rewrites the header views when bit 1 or bit 4 is present.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.chat2.GroupTuple;
import app.groupprofile.GroupProfileViewModel;
import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import com.syrano.nativechat.R;
import com.syrano.nativechat.ui.utils.components.AvatarView;
import com.syrano.nativechat.ui.utils.components.CollapsibleToolbar;

public class ConversationHeaderBinding extends ContactDetailsBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds;

    private final View.OnClickListener avatarClickListener;

    private long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // The divider and toolbar are kept in slots 4 and 5 of the bindings array without any
        // bound expression; the array has 6 slots in total.
        sparseIntArray.put(R.id.divider, 4);
        viewsWithIds.put(R.id.toolbar, 5);
    }

    public ConversationHeaderBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, includedLayouts, viewsWithIds));
    }

    /**
     * Only fieldId 0 marks bit 1; any other property id from the tuple is ignored and returns
     * false, so no rebind is requested for it.
     */
    private boolean onFieldChangeForConversation(GroupTuple groupTuple, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        GroupTuple groupTuple = this.mContact;
        int membersCountVisibility = 0;
        // Bit 1 (new or changed contact) or bit 4 (full refresh) triggers recomputing the header
        // values.
        long contactFlags = flags & 5;
        String visibleName;
        String picture;
        int membersCount;
        if (contactFlags != 0) {
            // A null contact gives a null title and picture and a member count of 0.
            if (groupTuple != null) {
                visibleName = groupTuple.getVisibleName();
                picture = groupTuple.getPicture();
                membersCount = groupTuple.getMembersCount();
            } else {
                visibleName = null;
                picture = null;
                membersCount = 0;
            }
            boolean contactMissing = groupTuple == null;
            if (contactFlags != 0) {
                flags |= contactMissing ? 16 : 8;
            }
            // With no contact the subtitle gets visibility 8 (View.GONE); otherwise it stays at 0
            // (View.VISIBLE). Example: a tuple with 3 members leaves the subtitle visible and
            // bound to 3.
            if (contactMissing) {
                membersCountVisibility = 8;
            }
        } else {
            visibleName = null;
            picture = null;
            membersCount = 0;
        }
        // The listener never changes, so it is attached only on a full refresh, not on each
        // contact change.
        if ((flags & 4) != 0) {
            this.avatarView.setOnClickListener(this.avatarClickListener);
        }
        if ((flags & 5) != 0) {
            // The last setAvatar argument is always null in this header.
            ViewBindingAdapters.setAvatar(this.avatarView, visibleName, picture, null);
            this.subtitleText.setVisibility(membersCountVisibility);
            ViewBindingAdapters.setMemberCount(this.subtitleText, membersCount);
            TextViewBindingAdapter.setText(this.titleText, visibleName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, the registered GroupTuple, is the only slot; other ids return false.
        if (localFieldId != 0) {
            return false;
        }
        return onFieldChangeForConversation((GroupTuple) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 32 and 80 go to setContact and setConversation; anything else is rejected with
        // false.
        if (32 == variableId) {
            setContact((GroupTuple) variable);
        } else if (80 != variableId) {
            return false;
        } else {
            setConversation((GroupProfileViewModel) variable);
        }
        return true;
    }

    @Override
    public void setContact(GroupTuple groupTuple) {
        // Moves the observer from the previous tuple to this one, so later notifications come only
        // from the current contact.
        updateRegistration(0, groupTuple);
        this.mContact = groupTuple;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setConversation(GroupProfileViewModel groupProfileViewModel) {
        this.mConversation = groupProfileViewModel;
        synchronized (this) {
            // Bit 2 drives no view update; the view model is read only when a click arrives.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        GroupTuple groupTuple = this.mContact;
        GroupProfileViewModel groupProfileViewModel = this.mConversation;
        // The click needs both the view model and the contact to be set, and passes the contact's
        // picture to the view model.
        if ((groupProfileViewModel != null) && (groupTuple != null)) {
            groupProfileViewModel.onGroupNameChanged(groupTuple.getPicture());
        }
    }

    private ConversationHeaderBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 gives the base class one observable field slot, which setContact fills with the
        // GroupTuple.
        super(bindingComponent, view, 1, (AvatarView) bindings[1], (View) bindings[4], (TextView) bindings[3], (CollapsibleToolbar) bindings[0], (TextView) bindings[2], (Toolbar) bindings[5]);
        this.dirtyFlags = -1;
        this.avatarView.setTag(null);
        this.subtitleText.setTag(null);
        this.collapsibleToolbar.setTag(null);
        this.titleText.setTag(null);
        setRootTag(view);
        this.avatarClickListener = new ClickHandler(this, 1);
        // Replaces the initial -1 with bit 4 and schedules the first full bind, which also
        // attaches the avatar listener.
        invalidateAll();
    }
}
