/*
 * Binds one chat message row: setMessage and setHandler store the message and the click handler
 * and set bits in mDirtyFlags, and change callbacks from the observed message and current user add
 * more bits. executeBindings then takes and clears those bits and pushes only the affected values
 * into the row's views through ViewBindingAdapters. Each group of views has its own bit mask, and
 * 0x200 (set by invalidateAll, which the constructor calls) selects every group. Clicks on the
 * progress view go through one ClickHandler to onClick, which reads the handler at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.grabner.circleprogress.CircleProgressView;

import org.joda.time.DateTime;

import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import app.base.BaseViewModel;

public class ChatMessageBinding2 extends ProgressItemBinding2 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the barrier id to slot 12 of the 13-slot bindings array that mapBindings fills; the
     * other slots are tagged views in the layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.syrano.nativechat.R.id.barrier, 12);
    }
    // views
    private final ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback;

    /**
     * Bits: 0x1 message set or whole message changed, 0x2 current user changed, 0x4 handler set,
     * 0x8 to 0x100 single message fields, 0x200 full rebind; 0x400 to 0x2000 are only added
     * locally in executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ChatMessageBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ChatMessageBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (androidx.constraintlayout.widget.Barrier) bindings[12]
                , (ConstraintLayout) bindings[1]
                , (ImageView) bindings[11]
                , (ImageButton) bindings[5]
                , (CircleProgressView) bindings[6]
                , (TextView) bindings[9]
                , (ImageView) bindings[4]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[8]
                , (TextView) bindings[3]
                , (ImageView) bindings[2]
                , (TextView) bindings[10]
        );
        // Clearing the tags after mapBindings leaves the views without binding tags; the root gets
        // its own tag from setRootTag.
        this.rootLayout.setTag(null);
        this.badgeView.setTag(null);
        this.actionButton.setTag(null);
        this.progressView.setTag(null);
        this.detailText.setTag(null);
        this.imageView.setTag(null);
        this.subtitleText.setTag(null);
        this.captionText.setTag(null);
        this.titleText.setTag(null);
        this.iconView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x200 marks a full rebind
        synchronized(this) {
                // Assigning rather than OR-ing drops earlier bits, which is fine because 0x200 is
                // in every view mask below.
                mDirtyFlags = 0x200L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 46 is the message and 80 the handler; any other id is refused by returning
        // false.
        if (46 == variableId) {
            setMessage((app.chat2.MessageTuple) variable);
        }
        else if (80 == variableId) {
            setHandler((chat2.ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(app.chat2.MessageTuple Message) {
        // Registering the message at local field 0 routes its property changes into onFieldChange
        // case 0.
        updateRegistration(0, Message);
        this.viewModel = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setHandler(chat2.ChatViewModel Handler) {
        this.progressModel = Handler;
        synchronized(this) {
            // Bit 0x4 is in no view mask, so a new handler redraws nothing; onClick reads
            // progressModel when the click happens.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((app.chat2.MessageTuple) object, fieldId);
            case 1 :
                return onChangeUser((app.chat2.Contact) object, fieldId);
        }
        return false;
    }
    /**
     * Each known property id sets its own bit and returns true; fieldId 0 means the whole object
     * changed and sets 0x1, which every mask includes. Unknown ids return false and schedule
     * nothing.
     */
    private boolean onChangeMessage(app.chat2.MessageTuple Message, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 66) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 76) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 28) {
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
    /**
     * The current user is registered at local field 1 inside executeBindings; any change to it
     * sets 0x2, which refreshes only the sender highlight.
     */
    private boolean onChangeUser(app.chat2.Contact User, int fieldId) {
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
            // Taking and clearing the flags under the lock means changes that arrive during
            // binding set fresh bits and trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.chat2.MessageTuple message = viewModel;
        boolean messageSelected;
        int messageProgress;
        java.lang.String stringForwardedFrom;
        boolean messageDelivered;
        boolean messageOwn;
        boolean messageDownloaded;
        DateTime messageDateReceived;
        boolean messageDownloadedForSender;
        java.lang.Long messageSenderId;
        boolean messageForwardedForButton;
        boolean messageTransferring;
        boolean messageForwarded;
        int messageTransferState;

        // 0x3fb is every bit except the handler bit 0x4; if none is set, all values keep defaults
        // and no view is touched.
        if ((dirtyFlags & 0x3fbL) != 0) {
            // Example: a change of property 66 alone gives dirtyFlags 0x8; 0x8 & 0x209 is nonzero,
            // so selection is read, while 0x8 & 0x271 and 0x8 & 0x381 are zero, so only the root
            // highlight is rebound.
            messageSelected = (dirtyFlags & 0x209L) != 0 && message != null ? message.isSelected() : false;
            if ((dirtyFlags & 0x271L) != 0 && message != null) {
                messageProgress = message.getProgress();
                messageForwardedForButton = message.isForward();
                messageTransferring = message.isTransferring();
                messageDownloaded = message.isDownloaded();
                messageTransferState = message.getTransferState();
            } else {
                messageProgress = 0;
                messageForwardedForButton = false;
                messageTransferring = false;
                messageDownloaded = false;
                messageTransferState = 0;
            }
            // 0x201 covers a new or wholly changed message and a full rebind; forwarding state,
            // received time and the file texts are only recomputed then.
            long dirtyMessage = dirtyFlags & 0x201L;
            if (dirtyMessage != 0) {
                java.lang.String messageForwardedFromName;
                if (message != null) {
                    messageDateReceived = message.getDateReceived();
                    messageForwardedFromName = message.getForwardedFromName();
                    messageForwarded = message.isForward();
                } else {
                    messageDateReceived = null;
                    messageForwardedFromName = null;
                    messageForwarded = false;
                }
                if (dirtyMessage != 0) {
                    // choose whether the own or the forwarded file name and size are read
                    if (messageForwarded) {
                        // These local bits decide which pair of getters is called below: forwarded
                        // name and size (0x800, 0x2000) or the message's own (0x400, 0x1000), so
                        // only one pair is read.
                        dirtyFlags = dirtyFlags | 0x800L | 0x2000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x400L | 0x1000L;
                    }
                }
                // The format string is filled even when the name is null; the title is then hidden
                // by setVisibilityGone when the message is not forwarded.
                stringForwardedFrom = this.titleText.getResources().getString(com.syrano.nativechat.R.string.forwarded_from, messageForwardedFromName);
            } else {
                stringForwardedFrom = null;
                messageDateReceived = null;
                messageForwarded = false;
            }
            if ((dirtyFlags & 0x381L) != 0 && message != null) {
                messageDelivered = message.isDelivered();
                messageOwn = message.isOutgoing();
            } else {
                messageDelivered = false;
                messageOwn = false;
            }
            // The author id is needed whenever either the message or the current user changes,
            // since the highlight compares the two.
            if ((dirtyFlags & 0x203L) != 0 && message != null) {
                messageDownloadedForSender = message.isDownloaded();
                messageSenderId = message.getAuthorId();
            } else {
                messageSenderId = null;
                messageDownloadedForSender = false;
            }
        } else {
            messageSelected = false;
            messageProgress = 0;
            messageSenderId = null;
            stringForwardedFrom = null;
            messageDelivered = false;
            messageOwn = false;
            messageForwardedForButton = false;
            messageTransferring = false;
            messageDownloaded = false;
            messageTransferState = 0;
            messageDateReceived = null;
            messageDownloadedForSender = false;
            messageForwarded = false;
        }
        long dirtyUser = dirtyFlags & 0x203L;
        boolean senderIsUser;
        if (dirtyUser != 0) {
            // Re-registering on each pass keeps the observed user in step with whatever
            // getCurrentUser returns now.
            app.chat2.Contact user = BaseViewModel.Companion.getCurrentUser();
            updateRegistration(1, user);
            java.lang.Long userId = user != null ? user.getContactId() : null;
            if (messageSenderId != null) {
                // A null author id or a null current user id gives false, since equals with null
                // is false.
                senderIsUser = messageSenderId.equals(userId);
            } else {
                senderIsUser = false;
            }
        } else {
            senderIsUser = false;
        }
        // Example: a forwarded message on a full rebind gives 0x200|0x800|0x2000, so only the
        // forwarded name and size are fetched and the own ones stay null.
        java.lang.String messageFileName = (dirtyFlags & 0x400L) != 0 && message != null ? message.getFileName() : null;
        java.lang.String messageForwardedFileName = (dirtyFlags & 0x800L) != 0 && message != null ? message.getForwardedFileName() : null;
        java.lang.Long messageForwardedFileSize = (dirtyFlags & 0x2000L) != 0 && message != null ? message.getForwardedFileSize() : null;
        java.lang.Long messageFileSize = (dirtyFlags & 0x1000L) != 0 && message != null ? message.getFileSize() : null;
        long dirtyMessageFile = dirtyFlags & 0x201L;
        if (dirtyMessageFile != 0) {
            // The forwarded values replace the own ones only for forwarded messages; otherwise the
            // values read through 0x400 and 0x1000 are used.
            if (messageForwarded) {
                messageFileName = messageForwardedFileName;
            }
            if (messageForwarded) {
                messageFileSize = messageForwardedFileSize;
            }
        } else {
            messageFileSize = null;
            messageFileName = null;
        }

        if ((dirtyFlags & 0x209L) != 0) {
            ViewBindingAdapters.setHighlighted(this.rootLayout, messageSelected, true);
        }
        if ((dirtyFlags & 0x381L) != 0) {
            ViewBindingAdapters.setMessageStatusIcon(this.badgeView, messageDelivered, messageOwn);
        }
        if ((dirtyFlags & 0x271L) != 0) {
            ViewBindingAdapters.setScrollButtonVisibility(this.actionButton, messageTransferState, messageProgress, messageForwardedForButton, messageTransferring, messageDownloaded);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // The listener is set only on full rebind because it is the same object for the life
            // of the binding.
            this.progressView.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            ViewBindingAdapters.setProgressVisibility(this.progressView, messageTransferring);
        }
        if ((dirtyFlags & 0x231L) != 0) {
            ViewBindingAdapters.setProgressValue(this.progressView, messageTransferState, messageProgress);
            ViewBindingAdapters.setCompletedVisibility(this.imageView, messageTransferState, messageProgress, messageForwardedForButton, messageDownloaded);
        }
        if (dirtyUser != 0) {
            // detailText is highlighted from the downloaded state and whether the author is the
            // current user.
            ViewBindingAdapters.setHighlighted(this.detailText, messageDownloadedForSender, senderIsUser);
        }
        // Every view fed by the file and forwarding values is set together, matching the 0x201
        // mask those values were computed under.
        if (dirtyMessageFile != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, messageFileName);
            ViewBindingAdapters.setFormattedValueText(this.captionText, messageFileSize);
            ViewBindingAdapters.setHtmlText(this.titleText, stringForwardedFrom);
            ViewBindingAdapters.setVisibilityGone(this.titleText, messageForwarded);
            ViewBindingAdapters.setVisibilityGone(this.iconView, messageForwarded);
            ViewBindingAdapters.setTimeText(this.footerText, messageDateReceived);
        }
    }

    /**
     * sourceId is not checked because this binding creates only one ClickHandler; a null handler
     * makes the click do nothing, while a null message is still passed on.
     */
    @Override
    public final void onClick(int sourceId, android.view.View view) {
        // viewModel
        app.chat2.MessageTuple message = viewModel;
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        chat2.ChatViewModel handler = progressModel;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            handler.onProgressClick(message);
        }
    }
}
