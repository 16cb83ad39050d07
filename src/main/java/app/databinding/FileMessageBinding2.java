/*
 * Binds one file message row. It observes a MessageTuple and the currently selected Contact, and
 * fills the status, progress, title, time, image and sender-row views from them through
 * ViewBindingAdapters. Setters and change callbacks OR bits into mDirtyFlags. executeBindings
 * snapshots and clears them, reads only the message getters whose bits are set, and updates the
 * matching views. Two ClickHandler callbacks, on the progress view and the right icon, route to
 * onClick, which passes the current message to the ChatViewModel to cancel a transfer or show
 * details.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindingAdapters;
import app.base.BaseViewModel;
import chat2.ChatViewModel;
import app.chat2.Contact;
import app.chat2.MessageTuple;
import app.callback.ClickHandler;

import org.joda.time.DateTime;

public class FileMessageBinding2 extends CircleProgressBinding      implements ClickHandler.Listener {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final android.util.SparseIntArray sViewsWithIds;
	
	static {
		sIncludes = null;
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(com.syrano.nativechat.R.id.content, 10);
		// Only slots 10 and 11 are found by layout id; the other views are located by their
		// binding tags.
		sViewsWithIds.put(com.syrano.nativechat.R.id.fileDeletedTV, 11);
	}

	// views
	private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
	private final android.widget.LinearLayout senderRow;
	private final android.view.View.OnClickListener mCallback1;
	private final android.view.View.OnClickListener mCallback2;
	/**
	 * Bit map: 0x1 whole message, 0x2 selected contact, 0x4 view model, 0x8 to 0x100 one bit per
	 * observed message property, 0x200 full refresh.
	 */
	private long mDirtyFlags = -1L;

	public FileMessageBinding2(
		androidx.databinding.DataBindingComponent bindingComponent, 
		View view
	) { 
		this(
			bindingComponent, 
			view, 
			ViewDataBinding.mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds)
		);
	} 

	private FileMessageBinding2(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
		// The 2 is the count of observable local fields: slot 0 for the message and slot 1 for the
		// selected contact.
		super(
			bindingComponent, 
			view, 
			2, 
			(androidx.constraintlayout.widget.ConstraintLayout) bindings[10], 
			(android.widget.ImageView) bindings[8], 
			(at.grabner.circleprogress.CircleProgressView) bindings[5], 
			(TextView) bindings[11], 
			(TextView) bindings[2], 
			(android.widget.ImageView) bindings[1], 
			(android.widget.ImageView) bindings[3], 
			(android.widget.ImageView) bindings[6], 
			(android.widget.ImageView) bindings[4], 
			(TextView) bindings[7]
		);
		this.iconView.setTag(null); 
		this.progressView.setTag(null); 
		this.titleView.setTag(null); 
		this.leftIcon.setTag(null); 
		this.badgeIcon.setTag(null); 
		// rootLayout and senderRow are not parent fields, so this class holds them itself.
		this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]; 
		this.rootLayout.setTag(null); 
		this.senderRow = (android.widget.LinearLayout) bindings[9]; 
		this.senderRow.setTag(null); 
		this.rightIcon.setTag(null); 
		this.rootIcon.setTag(null); 
		this.subtitleView.setTag(null); 
		setRootTag(view);
		// Source ids 1 and 2 tell onClick which view was tapped.
		this.mCallback1 = new ClickHandler(this, 1); 
		this.mCallback2 = new ClickHandler(this, 2); 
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
			// 0x200 is in every mask, so a full refresh reruns every block.
			mDirtyFlags = 0x200L;
		} 
		requestRebind();
	} 

	@Override 
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeMessage(
					(MessageTuple) object, 
					fieldId
				);
			// Slot 1 is registered in executeBindings rather than in a setter, so it observes
			// whichever contact was current at the last pass.
			case 1 :
				return onChangeSender(
					(Contact) object, 
					fieldId
				);
		}
		return false; 
	} 

	// fieldId values are the generated BR ids of the observed message properties
	private boolean onChangeMessage(
		MessageTuple mMessage, 
		int fieldId
	) {
		// Field id 0 means the whole message changed. Every other id maps to one bit; for example
		// 28 sets 0x10, which only the send-complete mask 0x211 includes.
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x1L;
			} 
			return true; 
		} 
		else if (fieldId == 27) {
			synchronized(this) {
				mDirtyFlags |= 0x8L;
			} 
			return true; 
		} 
		else if (fieldId == 28) {
			synchronized(this) {
				mDirtyFlags |= 0x10L;
			} 
			return true; 
		} 
		else if (fieldId == 9) {
			synchronized(this) {
				mDirtyFlags |= 0x20L;
			} 
			return true; 
		} 
		else if (fieldId == 76) {
			synchronized(this) {
				mDirtyFlags |= 0x40L;
			} 
			return true; 
		} 
		else if (fieldId == 21) {
			synchronized(this) {
				mDirtyFlags |= 0x80L;
			} 
			return true; 
		} 
		else if (fieldId == 58) {
			synchronized(this) {
				mDirtyFlags |= 0x100L;
			} 
			return true; 
		} 
		return false; 
	} 

	private boolean onChangeSender(
		Contact contact, 
		int fieldId
	) {
		// Any change to the selected contact reruns the sender-row block through bit 0x2.
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x2L;
			} 
			return true; 
		} 
		return false; 
	} 

	@Override 
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true; 
		// Ids other than 46 and 80 return false.
		if (46 == variableId) {
			setMessage((MessageTuple) variable); 
		} 
		else if (80 == variableId) {
			setPresenter((ChatViewModel) variable); 
		} 
		else { 
			variableSet = false; 
		} 
		return variableSet;
	} 

	public void setMessage(MessageTuple Info) {
		// Moves the observer to the new message under slot 0; null drops it.
		updateRegistration(0, Info);
		this.mMessage = Info;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		} 
		notifyPropertyChanged(46);
		super.requestRebind();
	} 

	public void setPresenter(ChatViewModel presenter) {
		// The view model is used only in onClick, so bit 0x4 is in none of the masks in
		// executeBindings.
		this.mViewModel = presenter;
		synchronized(this) {
			mDirtyFlags |= 0x4L;
		} 
		notifyPropertyChanged(80);
		super.requestRebind();
	} 

	@Override 
	protected void executeBindings() {
		long dirtyFlags = 0; 
		synchronized(this) {
			// Snapshot and clear under the lock, so changes made during the pass set new bits and
			// cause another rebind.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		} 
		MessageTuple mMessage = this.mMessage;
		String sInfoFileName = null  ;
		DateTime sInfoDate = null  ;
		java.lang.String stringsForwardedFrom = null  ;
		boolean sInfoIsForward = false  ;
		int sInfoMaxProgress = 0  ;
		int sInfoProgress = 0  ;
		boolean sInfoIsSent = false  ;
		boolean sInfoIsSeen = false  ;
		String sInfoThumbnailPath = null  ;
		String sInfoCloudFilePath = null  ;
		boolean retriable = false  ;
		boolean sInfoIsGroupChat = false  ;
		java.lang.Long sInfoSenderId = null;
		boolean sInfoSendComplete = false  ;
		boolean notSendComplete = false  ;
		boolean senderIsSelected = false  ;

		// 0x3fb covers every bit except 0x4, the view model.
		if ((dirtyFlags & 0x3fbL) != 0) {
			if ((dirtyFlags & 0x201L) != 0) {
				String sInfoForwardedFrom = null  ;
				if (mMessage != null) {
					sInfoFileName = mMessage.getFileName();
					sInfoDate = mMessage.getDate();
					sInfoForwardedFrom = mMessage.getForwardedFrom();
					sInfoIsForward = mMessage.isForward();
				} 
				// The forwarded-from line is built by inserting the forwarded-from name into a
				// string resource.
				stringsForwardedFrom = this.titleView.getResources().getString(com.syrano.nativechat.R.string.forwarded_from, sInfoForwardedFrom);
			}
			// Progress is read for a message change, field bits 0x20 or 0x40, or a full refresh;
			// with no message, both values stay 0.
			if ((dirtyFlags & 0x261L) != 0 && mMessage != null) {
				sInfoMaxProgress = mMessage.getMaxProgress();
				sInfoProgress = mMessage.getProgress();
			}
			if ((dirtyFlags & 0x381L) != 0 && mMessage != null) {
				sInfoIsSent = mMessage.isDelivered();
				sInfoIsSeen = mMessage.isSeen();
			}
			if ((dirtyFlags & 0x209L) != 0 && mMessage != null) {
				sInfoThumbnailPath = mMessage.getThumbnailPath();
				sInfoCloudFilePath = mMessage.getCloudFilePath();
				retriable = mMessage.isRetriable();
			}
			// The group flag and author id feed the sender-row check further down.
			if ((dirtyFlags & 0x203L) != 0 && mMessage != null) {
				sInfoIsGroupChat = mMessage.isGroupChat();
				sInfoSenderId = mMessage.getAuthorId();
			}
			if ((dirtyFlags & 0x211L) != 0) {
				if (mMessage != null) {
					sInfoSendComplete = mMessage.isSendComplete();
				} 
				// notSendComplete drives the root icon, the inverse of the progress view's
				// visibility rule.
				notSendComplete = !sInfoSendComplete;
			}
		} 
		if ((dirtyFlags & 0x203L) != 0) {
			// The current contact is read statically and registered under slot 1, so its later
			// changes set bit 0x2.
			Contact selected = BaseViewModel.getCurrentContact();
			updateRegistration(1, selected);
			java.lang.Long selectedId = selected != null ? selected.getContactId() : null;
			// the row state depends on whether the sender is the currently selected contact
			if (sInfoSenderId != null) {
				// Long.equals compares values: author 42 and selected 42 give true, while a null
				// selected id gives false. A null author id leaves the default false.
				senderIsSelected = sInfoSenderId.equals(selectedId);
			} 
		} 
		if((dirtyFlags & 0x381L) != 0) {
			ViewBindingAdapters.setMessageStatusIcon(this.iconView, sInfoIsSent, sInfoIsSeen);
		} 
		if((dirtyFlags & 0x200L) != 0) {
			// The listeners and the clip-to-outline setting never change, so they are applied only
			// on a full refresh.
			this.progressView.setOnClickListener(mCallback1);
			ViewBindingAdapters.setClipToOutline(this.badgeIcon, true);
			this.rightIcon.setOnClickListener(mCallback2);
		} 
		if((dirtyFlags & 0x211L) != 0) {
			ViewBindingAdapters.setProgressVisibility(this.progressView, sInfoSendComplete);
			this.rootIcon.setVisibility(ViewBindingAdapters.toVisibility(notSendComplete));
		} 
		if((dirtyFlags & 0x261L)!= 0) {
			ViewBindingAdapters.setProgressValue(this.progressView, sInfoProgress, sInfoMaxProgress);
		} 
		if((dirtyFlags & 0x201L) != 0) {
			ViewBindingAdapters.setHtmlText(this.titleView, stringsForwardedFrom);
			ViewBindingAdapters.setVisibilityGone(this.titleView, sInfoIsForward);
			ViewBindingAdapters.setVisibilityGone(this.leftIcon, sInfoIsForward);
			ViewBindingAdapters.setTimeText(this.subtitleView, sInfoDate);
			if(ViewDataBinding.getBuildSdkInt() >= 4) {
				// The image's accessibility description is the file name.
				this.badgeIcon.setContentDescription(sInfoFileName);
			}
		} 
		if((dirtyFlags & 0x209L) != 0) {
			// retriable also shows the right icon, whose click opens the message details.
			ViewBindingAdapters.loadImageWithFallback(this.badgeIcon, sInfoCloudFilePath, sInfoThumbnailPath, retriable);
			this.rightIcon.setVisibility(ViewBindingAdapters.toVisibility(retriable));
		} 
		if((dirtyFlags & 0x203L)!= 0) {
			// The sender row depends on whether the author is the selected contact and on whether
			// the chat is a group.
			ViewBindingAdapters.setVisibilityByFlags(this.senderRow, senderIsSelected, sInfoIsGroupChat);
		} 
	} 

	@Override 
	public final void onClick(int sourceId, View callbackArg) {
		// The view model is read at click time; with none set, either click does nothing. Id 1
		// comes from the progress view and id 2 from the right icon.
		int hasDetailPresenter = 0  ;
		MessageTuple Info0 = mMessage;
		int hasCancelPresenter = 0  ;
		ChatViewModel presenter1 = mViewModel;

		switch(sourceId) {
			case 1: {
				hasCancelPresenter = (presenter1 != null ? 1:0);
				if (hasCancelPresenter!=0) {
					presenter1.cancelFileTransfer(Info0);
				} 
				break;
			}
			case 2: {
				hasDetailPresenter = (presenter1 != null ? 1:0);
				if (hasDetailPresenter!=0) {
					presenter1.showMessageDetail(Info0);
				} 
				break;
			}
		}
	} 

}
