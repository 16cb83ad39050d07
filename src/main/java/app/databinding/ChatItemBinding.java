/*
 * Binds one chat row. A ChatItem supplies the avatar, title, subtitle, timestamp and status icon,
 * and a SearchViewModel receives clicks on the row. Each setter stores its variable, ORs a bit
 * into dirtyFlags and requests a rebind. executeBindings later takes and clears those bits under
 * the lock and applies only the view updates they select: bit 1 is a new chat item, bit 2 a new
 * handler and bit 4 a full refresh. The ChatItem is never registered for observation, so edits
 * inside one appear only when setChatItem is called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ViewBindingAdapters;
import app.chat2.ChatItem;
import app.callback.ClickHandler;
import com.syrano.nativechat.R;
import com.syrano.nativechat.ui.utils.components.AvatarView;
import org.joda.time.DateTime;
import search.SearchViewModel;

public class ChatItemBinding extends GroupMemberItemBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps the avatarContent id to binding slot 7, so mapBindings keeps that view in the array
     * even though no expression writes to it.
     */
    private static final SparseIntArray viewsWithIds;

    /**
     * Pending-change bits, read and written only under synchronized(this), so a setter running
     * during a bind adds its bit for the next pass instead of losing it.
     */
    private long dirtyFlags;

    private final View.OnClickListener itemClickListener;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.avatarContent, 7);
    }

    public ChatItemBinding(DataBindingComponent bindingComponent, View view) {
        // Collects the layout's 8 views into an array indexed the way the private constructor
        // reads it.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, includedLayouts, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ChatItem chatItem = this.mMember;
        boolean savedMessages = false;
        String title = null;
        // Bit 1 (new item) or bit 4 (full refresh) means every value derived from the item must be
        // recomputed.
        long itemFlags = flags & 5;
        boolean avatarMarked;
        String picture;
        DateTime timestamp;
        String status;
        String name;
        String subtitle;
        boolean avatarVisible;
        if (itemFlags != 0) {
            // A null item binds as an ordinary row, with every text and picture null and no avatar
            // mark.
            if (chatItem != null) {
                savedMessages = chatItem.isSavedMessages();
                avatarMarked = chatItem.isAvatarMarked();
                picture = chatItem.getPicture();
                timestamp = chatItem.getTimestamp();
                status = chatItem.getStatus();
                name = chatItem.getName();
                subtitle = chatItem.getSubtitle();
            } else {
                subtitle = null;
                picture = null;
                timestamp = null;
                status = null;
                name = null;
                avatarMarked = false;
            }
            if (itemFlags != 0) {
                flags |= savedMessages ? 16 : 8;
            }
            // The saved-messages row hides the avatar, and the same flag hides the action button
            // further down.
            avatarVisible = !savedMessages;
        } else {
            subtitle = null;
            picture = null;
            timestamp = null;
            status = null;
            name = null;
            avatarMarked = false;
            avatarVisible = false;
        }
        long bindFlags = 5 & flags;
        if (bindFlags != 0) {
            // Example: a saved-messages item shows the saved_messages string as its title whatever
            // its name is, while any other item shows getName().
            title = savedMessages ? this.titleText.getResources().getString(R.string.saved_messages) : name;
        }
        if (bindFlags != 0) {
            ViewBindingAdapters.setVisibilityGone(this.avatarView, avatarVisible);
            ViewBindingAdapters.setAvatar(this.avatarView, name, picture, avatarMarked);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            ViewBindingAdapters.setDateTimeText(this.statusText, timestamp);
            ViewBindingAdapters.setVisibilityGone(this.actionButton, savedMessages);
            ViewBindingAdapters.setStatusIcon(this.iconView, status);
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        // The listener object never changes, so only a full refresh attaches it; a setChatItem
        // call alone (flags 1, 1 & 4 = 0) skips this step.
        if ((flags & 4) != 0) {
            this.rootLayout.setOnClickListener(this.itemClickListener);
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
        // Always false, because no observable field is registered, so no field change can call for
        // a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids 46 and 80 go to the two setters; any other id returns false, so the caller
        // knows this binding does not take it.
        if (46 == variableId) {
            setChatItem((ChatItem) variable);
        } else if (80 != variableId) {
            return false;
        } else {
            setHandler((SearchViewModel) variable);
        }
        return true;
    }

    public void setChatItem(ChatItem chatItem) {
        this.mMember = chatItem;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setHandler(SearchViewModel searchViewModel) {
        this.mViewModel = searchViewModel;
        synchronized (this) {
            // Bit 2 selects no view update in executeBindings; the handler is only read from
            // mViewModel when a click arrives.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    private ChatItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 tells the base class that this binding has no observable field slots.
        super(bindingComponent, view, 0, (ConstraintLayout) bindings[7], (AvatarView) bindings[2], (ConstraintLayout) bindings[0], (TextView) bindings[6], (TextView) bindings[5], (ImageButton) bindings[1], (ImageView) bindings[4], (TextView) bindings[3]);
        // invalidateAll at the end of the constructor overwrites this with bit 4 and schedules the
        // first full bind.
        this.dirtyFlags = -1;
        this.avatarView.setTag(null);
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.statusText.setTag(null);
        this.actionButton.setTag(null);
        this.iconView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(view);
        // The source id 1 is passed back to onClick, which ignores it because the row has a single
        // click target.
        this.itemClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        ChatItem chatItem = this.mMember;
        SearchViewModel searchViewModel = this.mViewModel;
        // A click before setHandler does nothing; otherwise the current item is passed on, even if
        // it is null.
        if (searchViewModel != null) {
            searchViewModel.onItemClicked(chatItem);
        }
    }
}
