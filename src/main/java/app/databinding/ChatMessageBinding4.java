/*
 * Binds one conversation row. It observes a ConversationTuple and copies its timestamp, picture,
 * mute state, unread count, online flag, group name and pending state into the row's views through
 * ViewBindingAdapters. Setters and property-change callbacks only OR bits into mDirtyFlags and
 * request a rebind. executeBindings then snapshots and clears those bits under the same lock and
 * redraws only the views whose bits are set. A click on the root layout goes through a
 * ClickHandler to onClick, which hands the current conversation to the avatar listener.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import app.binding.ViewBindingAdapters;
import app.chat2.ConversationTuple;
import app.callback.ClickHandler;
import app.listeners.ItemListener;

import org.joda.time.DateTime;

public class ChatMessageBinding4 extends ConversationCellBinding      implements ClickHandler.Listener {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final android.util.SparseIntArray sViewsWithIds;
	
	static {
		sIncludes = null;
		sViewsWithIds = new android.util.SparseIntArray();
		// The two barriers are the only views located by layout id; slots 12 and 13 match the
		// barrier arguments passed to the super constructor.
		sViewsWithIds.put(com.syrano.nativechat.R.id.barrier1, 12);
		sViewsWithIds.put(com.syrano.nativechat.R.id.barrier2, 13);
	}

	// views
	private final android.widget.ImageView avatarIcon;
	private final android.view.View.OnClickListener mCallback;
	/**
	 * Bit map: 0x1 whole conversation, 0x2 avatar listener, 0x4/0x8/0x10/0x20 single conversation
	 * properties, 0x40 full refresh. 0x80 to 0x1000 are scratch bits that executeBindings sets on
	 * its local copy to record which way a null or mute check went.
	 */
	private long mDirtyFlags = -1L;

	public ChatMessageBinding4(
		androidx.databinding.DataBindingComponent bindingComponent, 
		View view
	) { 
		this(
			bindingComponent, 
			view, 
			ViewDataBinding.mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds)
		);
	} 

	private ChatMessageBinding4(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
		// The 1 is the count of observable local fields, matching the single case 0 handled in
		// onFieldChange.
		super(
			bindingComponent, 
			view, 
			1, 
			(android.widget.FrameLayout) bindings[1], 
			(androidx.constraintlayout.widget.Barrier) bindings[12], 
			(androidx.constraintlayout.widget.Barrier) bindings[13], 
			(androidx.constraintlayout.widget.ConstraintLayout) bindings[0], 
			(TextView) bindings[10], 
			(com.syrano.nativechat.ui.utils.components.AvatarView) bindings[2], 
			(com.vanniktech.emoji.EmojiTextView) bindings[6], 
			(TextView) bindings[9], 
			(android.widget.ImageView) bindings[7], 
			(android.widget.ImageView) bindings[11], 
			(android.widget.ImageButton) bindings[4], 
			(android.widget.ImageView) bindings[8], 
			(TextView) bindings[5]
		);
		// Clearing each bound view's tag removes the marker that mapBindings used to find it, so
		// the views start with no tag.
		this.contentLayout.setTag(null); 
		this.rootLayout.setTag(null); 
		this.unreadView.setTag(null); 
		this.avatarView.setTag(null); 
		this.messageView.setTag(null); 
		this.dateView.setTag(null); 
		// avatarIcon (slot 3) is not passed to the parent constructor, so this class keeps it in
		// its own field.
		this.avatarIcon = (android.widget.ImageView) bindings[3]; 
		this.avatarIcon.setTag(null); 
		this.pinIcon.setTag(null); 
		this.statusIcon.setTag(null); 
		this.actionButton.setTag(null); 
		this.secureIcon.setTag(null); 
		this.timeView.setTag(null); 
		setRootTag(view);
		// Source id 1 is what onClick receives; with a single callback, onClick does not need to
		// look at it.
		this.mCallback = new ClickHandler(this, 1); 
		// Starts with every block forced to run, so the first pass fills all views.
		invalidateAll();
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
			// Assigns rather than ORs: 0x40 is in every mask in executeBindings, so no other bit
			// is needed for a full redraw.
			mDirtyFlags = 0x40L;
		} 
		requestRebind();
	} 

	@Override 
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				// Only slot 0 is registered, by setConversation, so any other slot returns false.
				return onChangeItem(
					(ConversationTuple) object, 
					fieldId
				);
		}
		return false; 
	} 

	// fieldId values are the generated BR ids of the observed item properties
	private boolean onChangeItem(
		ConversationTuple Item, 
		int fieldId
	) {
		// Field id 0 means the whole object changed, and it is treated like setting a new
		// conversation.
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x1L;
			} 
			return true; 
		} 
		else if (fieldId == 60) {
			synchronized(this) {
				mDirtyFlags |= 0x4L;
			} 
			return true; 
		} 
		else if (fieldId == 57) {
			synchronized(this) {
				mDirtyFlags |= 0x8L;
			} 
			return true; 
		} 
		else if (fieldId == 55) {
			synchronized(this) {
				mDirtyFlags |= 0x10L;
			} 
			return true; 
		} 
		else if (fieldId == 71) {
			// Each recognized property sets its own bit; for example fieldId 71 sets 0x20, which
			// only the unread-count mask 0x61 includes, so just the counter text and visibility
			// redraw.
			synchronized(this) {
				mDirtyFlags |= 0x20L;
			} 
			return true; 
		} 
		// Unrecognized properties return false, so no rebind is scheduled for them.
		return false; 
	} 

	@Override 
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true; 
		// Returns false for any id other than 46 and 80, telling callers the variable is not part
		// of this layout.
		if (46 == variableId) {
			setConversation((ConversationTuple) variable); 
		} 
		else if (80 == variableId) {
			setAvatar((ItemListener) variable); 
		} 
		else { 
			variableSet = false; 
		} 
		return variableSet;
	} 

	@Override 
	public void setConversation(ConversationTuple Item) {
		// Moves the observer from the previous conversation to this one under slot 0; passing null
		// just drops the observation.
		updateRegistration(0, Item);
		this.mConversation = Item;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		} 
		notifyPropertyChanged(46);
		super.requestRebind();
	} 

	@Override 
	public void setAvatar(ItemListener presenter) {
		// The listener is read only in onClick, so its 0x2 bit is in none of executeBindings'
		// masks.
		this.mAvatar = presenter;
		synchronized(this) {
			mDirtyFlags |= 0x2L;
		} 
		notifyPropertyChanged(80);
		super.requestRebind();
	} 

	@Override 
	protected void executeBindings() {
		long dirtyFlags = 0; 
		synchronized(this) {
			// Snapshot and clear under the lock, so changes that arrive during the pass set fresh
			// bits and trigger another rebind instead of being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		} 
		ConversationTuple item = this.mConversation;
		DateTime itemLastMessageTime = null  ;
		String itemIconUrl = null  ;
		int itemCounterColor = 0  ;
		boolean itemIsMuted = false  ;
		java.lang.Integer itemUnreadCount = null  ;
		boolean itemUnreadCountIsNull = false  ;
		boolean itemHasUnread = false  ;
		boolean itemIsOnline = false  ;
		String itemGroupName = null  ;
		String itemAvatarUrl = null  ;
		boolean itemIsGroup = false  ;
		boolean itemGroupNameIsNull = false  ;
		boolean itemIsPending = false  ;
		boolean itemNotPending = false  ;
		String itemContactName = null  ;
		String unreadCountText = null  ;
		String avatarName = null  ;

		// 0x7d covers every input bit except 0x2, the avatar listener, which no view depends on.
		if ((dirtyFlags & 0x7dL) != 0) {
			if((dirtyFlags & 0x41L) != 0) {
				java.lang.Boolean itemMuted = null  ;
				if(item != null) {
					itemLastMessageTime = item.getLastMsgTimestamp();
					itemIconUrl = item.getPicture();
					itemMuted = item.getMuteNotifications();
				} 
				// safeUnbox turns a null Boolean into false, so a missing item or mute flag reads
				// as not muted.
				itemIsMuted = ViewDataBinding.safeUnbox(itemMuted);
				if((dirtyFlags & 0x41L) != 0) {
					dirtyFlags |= itemIsMuted ? 0x400L : 0x200L;
				} 
				// Muted conversations get a grey counter and others the unread color; the color is
				// applied as a tint further down.
				itemCounterColor = itemIsMuted ? ViewDataBinding.getColorFromResource(this.unreadView, com.syrano.nativechat.R.color.counter_grey) : ViewDataBinding.getColorFromResource(this.unreadView, com.syrano.nativechat.R.color.unread_msg_counter_color);
			} 
			if((dirtyFlags & 0x61L) != 0) {
				if(item != null) {
					itemUnreadCount = item.getUnreadMsgCount();
				} 
				itemUnreadCountIsNull = itemUnreadCount == null;
				// A null count unboxes to 0: null gives itemHasUnread false, while 3 gives true.
				int unreadCount = ViewDataBinding.safeUnbox(itemUnreadCount);
				if((dirtyFlags & 0x61L) != 0) {
					dirtyFlags |= itemUnreadCountIsNull ? 0x100L : 0x80L;
				} 
				itemHasUnread = unreadCount > 0;
			} 
			if((dirtyFlags & 0x51L) != 0) {
				if(item != null) {
					itemIsOnline = item.isOnline();
				} 
			} 
			if((dirtyFlags & 0x49L) != 0) {
				if(item != null) {
					itemGroupName = item.getGroupName();
					// The picture is read again here, apart from the icon URL in the mute block,
					// so the avatar refreshes when only field bit 0x8 changes.
					itemAvatarUrl = item.getPicture();
					itemIsGroup = item.hasGroup();
				} 
				itemGroupNameIsNull = itemGroupName == null;
				if((dirtyFlags & 0x49L) != 0) {
					dirtyFlags |= itemGroupNameIsNull ? 0x1000L : 0x800L;
				} 
			} 
			if((dirtyFlags & 0x45L) != 0) {
				if(item != null) {
					itemIsPending = item.isPending();
				} 
				itemNotPending = !itemIsPending;
			} 
		} 
		if((dirtyFlags & 0x61L) != 0) {
			// The ternary yields an Object, so a null count becomes "" and 3 becomes "3".
			unreadCountText = String.valueOf(itemUnreadCountIsNull ? "" : itemUnreadCount);
		} 
		// 0x1000 was set above only when the group name is null, so the contact name is fetched
		// only in that case.
		if((dirtyFlags & 0x1000L) != 0) {
			if(item != null) {
				itemContactName = item.getContactName();
			} 
		} 
		if((dirtyFlags & 0x49L) != 0) {
			// the contact name is only used when the conversation has no group name
			avatarName = itemGroupNameIsNull ? itemContactName : itemGroupName;
		} 
		if((dirtyFlags & 0x45L) != 0) {
			// The two visibilities are inverse: a pending conversation hides the content and shows
			// the action button, and vice versa.
			ViewBindingAdapters.setVisibilityGone(this.contentLayout, itemNotPending);
			ViewBindingAdapters.setVisibilityGone(this.actionButton, itemIsPending);
		} 
		// The click listener never changes, so it is attached only on a full refresh.
		if((dirtyFlags & 0x40L) != 0) {
			this.rootLayout.setOnClickListener(mCallback);
		} 
		if((dirtyFlags & 0x41L) != 0) {
			// setBackgroundTintList needs API 21, so on older devices the counter keeps its
			// default background.
			if(ViewDataBinding.getBuildSdkInt() >= 21) {
				this.unreadView.setBackgroundTintList(Converters.convertColorToColorStateList(itemCounterColor));
			}
			ViewBindingAdapters.setLastMessagePreview(this.messageView, item);
			ViewBindingAdapters.setDateTimeText(this.dateView, itemLastMessageTime);
			ViewBindingAdapters.setVisibilityInvisible(this.pinIcon, itemIsMuted);
			ViewBindingAdapters.setBadgeVisibility(this.statusIcon, item);
			ViewBindingAdapters.loadPhotoPreview(this.secureIcon, itemIconUrl);
			ViewBindingAdapters.setChatTitle(this.timeView, item);
		} 
		if((dirtyFlags & 0x61L) != 0) {
			TextViewBindingAdapter.setText(this.unreadView, unreadCountText);
			ViewBindingAdapters.setVisibilityGone(this.unreadView, itemHasUnread);
		} 
		if((dirtyFlags & 0x49L) != 0) {
			// Receives the group name, or the contact name when there is none, together with the
			// picture and the group flag.
			ViewBindingAdapters.setAvatar(this.avatarView, avatarName, itemAvatarUrl, itemIsGroup);
		} 
		if((dirtyFlags & 0x51L) != 0) {
			ViewBindingAdapters.setStatusIndicator(this.avatarIcon, false, itemIsOnline);
		} 
	} 

	@Override 
	public final void onClick(int sourceId, View callbackArg) {
		// The listener is read at click time, so one set after binding still receives clicks; with
		// none set, the click does nothing.
		int hasPresenter = 0  ;
		ConversationTuple item0 = mConversation;
		ItemListener presenter1 = mAvatar;

		hasPresenter = (presenter1 != null ? 1:0);
		if (hasPresenter!=0) {
			presenter1.onItemAdded(item0);
		} 
 
	} 

}
