/*
 * Binds a chat message row that can carry a forwarded contact card. Setters and observable
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes those
 * bits under the lock and refreshes just the views they reach. It reads the MessageTuple in
 * mViewModel and the ChatViewModel in mCallback, chooses between the message's own contact fields
 * and its Up fields by isForward, and writes author, avatar, subtitle, contact and time. Avatar
 * and action-button clicks come back through onClick and go to the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.syrano.nativechat.R;
import com.syrano.nativechat.ui.utils.components.AvatarView;

import org.joda.time.DateTime;

import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import chat2.ChatViewModel;
import app.chat2.MessageTuple;

public class ForwardedMessageBinding2 extends MessageItemBaseBinding implements ClickHandler.Listener {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static  {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * The bits are 0x1 for the message, 0x2 for the view model, 0x4 for field 66 of the message and
   * 0x8 for a full invalidate. Bits 0x10 to 0x800 are set only on the local copy in
   * executeBindings, to pick which contact getters run. The -1 start value is overwritten by
   * invalidateAll in the constructor.
   */
  private long mDirtyFlags = -1L;
  private final ConstraintLayout mRootLayout;
  private final View.OnClickListener mProfileClickListener;
  private final View.OnClickListener mAvatarClickListener;
  public ForwardedMessageBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Swapping the flags out in one locked step means a change arriving mid-pass sets fresh bits
    // and schedules another pass rather than being lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    MessageTuple message = mViewModel;
    ChatViewModel viewModel = mCallback;
    boolean messageShowBubble = false;
    boolean viewModelHasGroup = false;
    DateTime messageCreatedTimestamp = null;
    String messageAuthorPicture = null;
    boolean messageIsPinned = false;
    String messageAuthorName = null;
    boolean messageIsForward = false;
    String forwardedFromHtml = null;

    // 0xf matches any input bit, because the bubble and group flags feed blocks that several
    // inputs trigger.
    if ((dirtyFlags & 0xfL) != 0) {
        if (message != null) {
            messageShowBubble = message.isShowBubble();
        }
        if (viewModel != null) {
            viewModelHasGroup = viewModel.hasGroup();
        }
        if (viewModelHasGroup) {
            dirtyFlags |= 0x80L;
        }
        else {
            dirtyFlags |= 0x40L;
        }
        // Only a new message or a full invalidate (0x9) re-reads the message's text and picture
        // fields. A field-66 change alone skips them.
        if ((dirtyFlags & 0x9L) != 0) {
            String messageUpBodyAuthorName = null;
            if (message != null) {
                messageCreatedTimestamp = message.getSortTimestamp();
                messageAuthorPicture = message.getMsgAuthorPicture();
                messageIsPinned = message.isPinned();
                messageAuthorName = message.getAuthorName();
                messageUpBodyAuthorName = message.getUpBodyAuthorName();
                messageIsForward = message.isForward();
            }
            // the contact block shows the original contact of a forwarded message
            if (messageIsForward) {
                // Example: when isForward is true, 0x20, 0x200 and 0x800 are set, so
                // getUpContactPicture, getUpContactName and getUpContactInfo run below. When it is
                // false, 0x10, 0x100 and 0x400 select the message's own contact getters instead.
                dirtyFlags |= 0x20L;
                dirtyFlags |= 0x200L;
                dirtyFlags |= 0x800L;
            }
            else {
                dirtyFlags |= 0x10L;
                dirtyFlags |= 0x100L;
                dirtyFlags |= 0x400L;
            }
            // This string is formatted even for a non-forwarded message, since only the subtitle's
            // visibility depends on isForward.
            forwardedFromHtml = this.subtitle.getResources().getString(R.string.forwarded_from, messageUpBodyAuthorName);
        }
    }
    String messageContactName = null;
    if ((dirtyFlags & 0x100L) != 0 && message != null) {
        messageContactName = message.getContactName();
    }
    boolean showAuthorName = false;
    if ((dirtyFlags & 0xfL) != 0) {
        // The author name shows only in a group chat with a bubble. If hasGroup is false, the
        // result is false whatever isShowBubble returns.
        showAuthorName = viewModelHasGroup ? messageShowBubble : false;
    }
    String messageUpContactName = null;
    if ((dirtyFlags & 0x200L) != 0 && message != null) {
        messageUpContactName = message.getUpContactName();
    }
    String messageContactPicture = null;
    if ((dirtyFlags & 0x10L) != 0 && message != null) {
        messageContactPicture = message.getContactPicture();
    }
    String messageContactInfo = null;
    if ((dirtyFlags & 0x400L) != 0 && message != null) {
        messageContactInfo = message.getContactInfo();
    }
    String messageUpContactPicture = null;
    if ((dirtyFlags & 0x20L) != 0 && message != null) {
        messageUpContactPicture = message.getUpContactPicture();
    }
    String messageUpContactInfo = null;
    if ((dirtyFlags & 0x800L) != 0 && message != null) {
        messageUpContactInfo = message.getUpContactInfo();
    }
    String contactInfo = null;
    String contactPicture = null;
    String contactName = null;
    // Each value takes the branch chosen above, so only that branch's getters were called. The
    // other side is still null and goes unused.
    if ((dirtyFlags & 0x9L) != 0) {
        contactInfo = messageIsForward ? messageUpContactInfo : messageContactInfo;
        contactPicture = messageIsForward ? messageUpContactPicture : messageContactPicture;
        contactName = messageIsForward ? messageUpContactName : messageContactName;
    }
    if ((dirtyFlags & 0x9L) != 0) {
        TextViewBindingAdapter.setText(this.title, messageAuthorName);
        ViewBindingAdapters.setColorFromHash(this.title, messageAuthorName);
        ViewBindingAdapters.setAvatar(this.avatar, messageAuthorName, messageAuthorPicture, messageIsPinned);
        ViewBindingAdapters.setHtmlText(this.subtitle, forwardedFromHtml);
        ViewBindingAdapters.setVisibilityGone(this.subtitle, messageIsForward);
        ViewBindingAdapters.setVisibilityGone(this.icon, messageIsForward);
        // The card's name goes into the view named timestamp and its info into status. The detail
        // view gets the message's sort timestamp.
        ViewBindingAdapters.setAvatar(this.senderAvatar, contactName, contactPicture, null);
        TextViewBindingAdapter.setText(this.timestamp, contactName);
        TextViewBindingAdapter.setText(this.status, contactInfo);
        ViewBindingAdapters.setTimeText(this.detail, messageCreatedTimestamp);
    }
    if ((dirtyFlags & 0xfL) != 0) {
        ViewBindingAdapters.setVisibilityGone(this.title, showAuthorName);
        ViewBindingAdapters.setAvatarVisibility(this.avatar, viewModelHasGroup, messageShowBubble);
    }
    // Listeners are attached only on a full invalidate, which the constructor triggers.
    if ((dirtyFlags & 0x8L) != 0) {
        this.avatar.setOnClickListener(mAvatarClickListener);
        this.actionButton.setOnClickListener(mProfileClickListener);
    }
    // 0xd covers the message, field 66 or an invalidate. A view model change alone therefore
    // leaves the bubble background as it was.
    if ((dirtyFlags & 0xdL) != 0) {
        ViewBindingAdapters.setBubbleBackground(this.container, messageShowBubble, false);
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
        // This is an assignment, not an OR. 0x8 alone reaches every block in executeBindings,
        // either directly or through the contact bits it derives.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Local id 0 is the message registered in setMessage.
            return onMessageChanged((MessageTuple) object, fieldId);
    }
    return false;
  }
  private boolean onMessageChanged(MessageTuple message, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
      // Field 66 sets 0x4, which reaches only the 0xf and 0xd blocks: title and avatar visibility,
      // and the bubble background.
      case 66: {
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 46 is the message variable and 80 is the view model. Any other id returns false, meaning it
    // was not taken.
    if (46 == variableId) {
      setMessage((MessageTuple) variable);
    }
    else if (80 == variableId) {
      setViewModel((ChatViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setMessage(MessageTuple message) {
    // Re-registering under slot 0 drops the listener on any earlier message, so property changes
    // on this message reach onFieldChange.
    updateRegistration(0, message);
    this.mViewModel = message;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(46);
    super.requestRebind();
  }
  @Override
  public final void onClick(int sourceId, View callbackArg0) {
    switch(sourceId) {
      case 1: {
        MessageTuple message = mViewModel;
        ChatViewModel viewModel = mCallback;
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.openAuthorProfile(message);
        }
        break;
      }
      case 2: {
        MessageTuple message = mViewModel;
        ChatViewModel viewModel = mCallback;
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.openProfile(message);
        }
        break;
      }
    }
  }
  public void setViewModel(ChatViewModel viewModel) {
    // The view model is not registered as an observable, so a rebind for it happens only when this
    // setter is called again.
    this.mCallback = viewModel;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(80);
    super.requestRebind();
  }
  private ForwardedMessageBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // There is one observable slot, used for the message. The bindings indexes follow
      // mapBindings, with index 0 as the root layout.
      super(bindingComponent, root, 1
            , (TextView) bindings[3]
            , (AvatarView) bindings[1]
            , (ConstraintLayout) bindings[2]
            , (TextView) bindings[5]
            , (ImageView) bindings[4]
            , (AvatarView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            , (MaterialButton) bindings[9]
            );
    this.title.setTag(null);
    this.avatar.setTag(null);
    this.container.setTag(null);
    this.subtitle.setTag(null);
    this.icon.setTag(null);
    this.senderAvatar.setTag(null);
    this.mRootLayout = (ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    this.timestamp.setTag(null);
    this.status.setTag(null);
    this.detail.setTag(null);
    this.actionButton.setTag(null);
    setRootTag(root);
    // Source ids pick the onClick case: 1 opens the author profile and 2 opens the profile.
    mProfileClickListener = new ClickHandler(this, 2);
    mAvatarClickListener = new ClickHandler(this, 1);
    invalidateAll();
  }

}
