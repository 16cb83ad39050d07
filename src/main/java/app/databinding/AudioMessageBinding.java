/*
 * Binds one message row that has a play button, a seek bar and a circular progress view. It tracks
 * three inputs: a MessageTuple observed at local id 0, the current user Contact observed at local
 * id 1, and a ChatViewModel listener. Changes to these inputs become bits in mDirtyFlags.
 * setViewModel, setListener and the onChange methods only set bits and request a rebind.
 * executeBindings later takes and clears the bits, reads only the tuple values those bits call
 * for, derives values such as overlay visibility and message ownership, and writes only the
 * affected views. Play, cancel and seek events come back through onClick and onProgressChanged,
 * which hand the current tuple or its row id to the listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.grabner.circleprogress.CircleProgressView;

import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.base.BaseViewModel;
import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import app.callback.ProgressCallbackImpl;
import chat2.ChatViewModel;
import com.syrano.nativechat.R;
import app.chat2.Contact;
import app.chat2.MessageTuple;

import org.joda.time.DateTime;

public class AudioMessageBinding extends PlayerControlsBinding implements ClickHandler.Listener, ProgressCallbackImpl.ProgressCallback {

    /**
     * Null because the layout includes no other layouts, so mapBindings creates no nested
     * bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * image_mic has an id but no binding expression, so it is registered here to get slot 12 of
     * the bindings array, which the constructor passes on as one of the base-class views.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_mic, 12);
    }

    // views
    private final ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener cancelClickListener;
    /**
     * ProgressCallbackImpl passes the id 3 to onProgressChanged as sourceId, which ignores it
     * because there is only one seek bar.
     */
    private final ViewBindingAdapters.SeekBarTouchListener seekBarListener;
    /**
     * Each ClickHandler id picks the case in onClick: 1 runs the play action and 2 runs the cancel
     * action.
     */
    private final View.OnClickListener playClickListener;
    /**
     * Each bit marks one source of change. 0x1 means the tuple was replaced or changed as a whole,
     * 0x2 the current user, 0x4 the listener, 0x8 to 0x2000 single tuple properties, and 0x4000 a
     * full rebind. Starts as -1 until the constructor's invalidateAll sets it to 0x4000. All
     * access is under the lock on this. Bits from 0x8000 up appear only in the local copy inside
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    public AudioMessageBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and fills 13 slots. The numbers used below are slot
        // indexes, not view ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private AudioMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed objects (the tuple and the current user), matching the
        // local ids that onFieldChange switches on. The slot order has to match the parameter
        // order of the base constructor.
        super(bindingComponent, root, 2
                , (ConstraintLayout) bindings[1]
                , (ImageView) bindings[10]
                , (ImageButton) bindings[6]
                , (CircleProgressView) bindings[5]
                , (TextView) bindings[9]
                , (TextView) bindings[11]
                , (TextView) bindings[3]
                , (ImageView) bindings[2]
                , (ImageView) bindings[12]
                , (ImageView) bindings[4]
                , (SeekBar) bindings[7]
                , (TextView) bindings[8]
        );
        // Clears the tags mapBindings used to locate each view; setRootTag then links the root
        // view back to this binding.
        this.rootLayout.setTag(null);
        this.coverImage.setTag(null);
        this.overlayImage.setTag(null);
        this.progressView.setTag(null);
        this.durationText.setTag(null);
        this.infoText.setTag(null);
        this.titleText.setTag(null);
        this.iconView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playButton.setTag(null);
        this.seekBar.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // listeners
        cancelClickListener = new ClickHandler(this, 2);
        seekBarListener = new ProgressCallbackImpl(this, 3);
        // All three handlers must exist before invalidateAll, because the 0x4000 bit it sets is
        // what makes the first executeBindings attach them.
        playClickListener = new ClickHandler(this, 1);
        // invalidate all to bind the fields
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A change that arrives during the pass
        // sets a fresh bit and triggers another pass, so it is not lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so that every value in this pass comes from the same tuple, even if
        // setViewModel runs concurrently.
        MessageTuple viewModel = AudioMessageBinding.this.viewModel;
        // Assigned only when 0x40a1 matches; otherwise the overlay write below is skipped and the
        // value is unused.
        boolean buttonVisible = false;
        boolean showBubble;
        int upBodyDeliveryStatus;
        String forwardedFromText;
        String bodyLabel;
        boolean playerOutgoing;
        boolean favorite;
        int bodyDeliveryStatus;
        DateTime createdTimestamp;
        boolean forward;
        boolean bodyLabelNull;
        int bodyErrorCode;
        boolean fileSizeMatching;
        boolean delivered;
        boolean edited;
        Long sideAuthorId;
        boolean sendComplete;
        boolean outgoing;
        // 0x7ffb leaves out 0x4. A new listener alone re-reads nothing, because the handlers fetch
        // progressModel when they fire.
        if ((dirtyFlags & 0x7ffbL) != 0) {
            // 0x4009 covers a full rebind, a new or fully changed tuple, and property 66 (0x8).
            showBubble = (dirtyFlags & 0x4009L) != 0 && viewModel != null ? viewModel.isShowBubble() : false;
            // Both statuses are read when either property 9 (0x40) or property 76 (0x100) changes,
            // because setProgressValue takes them together.
            if ((dirtyFlags & 0x4141L) != 0 && viewModel != null) {
                upBodyDeliveryStatus = viewModel.getUpBodyDeliveryStatus();
                bodyDeliveryStatus = viewModel.getBodyDeliveryStatus();
            } else {
                upBodyDeliveryStatus = 0;
                bodyDeliveryStatus = 0;
            }
            if ((dirtyFlags & 0x4001L) != 0) {
                String upBodyAuthorName;
                if (viewModel != null) {
                    createdTimestamp = viewModel.getSortTimestamp();
                    upBodyAuthorName = viewModel.getUpBodyAuthorName();
                    forward = viewModel.isForward();
                } else {
                    createdTimestamp = null;
                    upBodyAuthorName = null;
                    forward = false;
                }
                // The string is resolved even with no tuple bound, in which case the author
                // argument is null. It ends up as HTML in titleText.
                forwardedFromText = titleText.getResources().getString(R.string.forwarded_from, upBodyAuthorName);
            } else {
                forwardedFromText = null;
                createdTimestamp = null;
                forward = false;
            }
            // This isOutgoing value drives seek-bar enabling (bit 0x200). It is read again at the
            // play-icon step under 0x10, and property 3 sets both bits.
            if ((dirtyFlags & 0x4201L) != 0 && viewModel != null) {
                outgoing = viewModel.isOutgoing();
            } else {
                outgoing = false;
            }
            long labelFlags = dirtyFlags & 0x4801L;
            if (labelFlags != 0) {
                if (viewModel != null) {
                    bodyLabel = viewModel.getBodyLabel();
                } else {
                    bodyLabel = null;
                }
                bodyLabelNull = bodyLabel == null;
                if (labelFlags != 0) {
                    // the preview text is only read when there is no body label
                    if (bodyLabelNull) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
            } else {
                bodyLabel = null;
                bodyLabelNull = false;
            }
            // 0x4031 includes the sendComplete bit (0x20) because setPlayPauseIcon takes both the
            // outgoing flag and sendComplete.
            playerOutgoing = (dirtyFlags & 0x4031L) != 0 && viewModel != null ? viewModel.isOutgoing() : false;
            if ((dirtyFlags & 0x4401L) != 0) {
                // safeUnbox turns a null code, including the null from a missing tuple, into 0;
                // that number becomes the seek bar's progress.
                bodyErrorCode = ViewDataBinding.safeUnbox(viewModel != null ? viewModel.getBodyErrorCode() : null);
            } else {
                bodyErrorCode = 0;
            }
            // Shares mask 0x4003 with the current-user bit 0x2, because infoText visibility
            // combines fileSizeMatching with the ownership check that uses sideAuthorId.
            if ((dirtyFlags & 0x4003L) != 0 && viewModel != null) {
                fileSizeMatching = viewModel.isFileSizeMatching();
                sideAuthorId = viewModel.getSideAuthorId();
            } else {
                fileSizeMatching = false;
                sideAuthorId = null;
            }
            // The mask includes 0x10 as well as 0x40a1 because the play icon also needs
            // sendComplete.
            if ((dirtyFlags & 0x40b1L) != 0) {
                if (viewModel != null) {
                    sendComplete = viewModel.isSendComplete();
                } else {
                    sendComplete = false;
                }
                // 0x100000 lets the file-size check below run only for a completed send; 0x80000
                // marks the other branch.
                if ((dirtyFlags & 0x40a1L) != 0) {
                    if (sendComplete) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
            } else {
                sendComplete = false;
            }
            // 0x7001 adds properties 21 (0x1000) and 58 (0x2000); the status icon needs both
            // values.
            if ((dirtyFlags & 0x7001L) != 0 && viewModel != null) {
                delivered = viewModel.isDelivered();
                edited = viewModel.isEdited();
            } else {
                delivered = false;
                edited = false;
            }
            // Also serves as the fallback for favoriteValue when the 0x8000 branch does not
            // re-read isFavorite.
            if ((dirtyFlags & 0x4081L) != 0 && viewModel != null) {
                favorite = viewModel.isFavorite();
            } else {
                favorite = false;
            }
        } else {
            showBubble = false;
            upBodyDeliveryStatus = 0;
            forwardedFromText = null;
            outgoing = false;
            playerOutgoing = false;
            bodyDeliveryStatus = 0;
            createdTimestamp = null;
            forward = false;
            bodyLabelNull = false;
            bodyLabel = null;
            favorite = false;
            bodyErrorCode = 0;
            fileSizeMatching = false;
            sideAuthorId = null;
            sendComplete = false;
            delivered = false;
            edited = false;
        }
        // whether the message was written by the current user
        boolean ownMessage;
        // Ownership example: sideAuthorId 7 and current contact id 7 give true; a null
        // sideAuthorId gives false without looking at the user.
        if ((dirtyFlags & 0x4003L) != 0) {
            Contact currentUser = BaseViewModel.Companion.getCurrentUser();
            // Observes whichever Contact getCurrentUser returns now, so a later change to it
            // reaches onChangeAudioState and sets 0x2. Repeating this on each such pass keeps the
            // registration pointed at the current object.
            updateRegistration(1, currentUser);
            Long currentUserId;
            if (currentUser != null) {
                currentUserId = currentUser.getContactId();
            } else {
                currentUserId = null;
            }
            if (sideAuthorId != null) {
                ownMessage = sideAuthorId.equals(currentUserId);
            } else {
                ownMessage = false;
            }
        } else {
            ownMessage = false;
        }
        boolean completeAndMatching;
        // Reads the size match only when the send-complete branch above set 0x100000.
        if ((dirtyFlags & 0x100000L) != 0 && viewModel != null) {
            completeAndMatching = viewModel.isFileSizeMatching();
        } else {
            completeAndMatching = false;
        }
        String previewText = (dirtyFlags & 0x40000L) != 0 && viewModel != null ? viewModel.getPreviewText() : null;
        String labelText = (dirtyFlags & 0x4801L) != 0 ? !bodyLabelNull ? bodyLabel : previewText : null;
        // Overlay decision: when the send is not complete, completeAndMatching is forced to false.
        // 0x10000 marks complete with a matching size; 0x8000 marks every other case and makes
        // favorite be re-read below.
        long visibilityFlags = dirtyFlags & 0x40a1L;
        if (visibilityFlags != 0) {
            if (!sendComplete) {
                completeAndMatching = false;
            }
            if (visibilityFlags != 0) {
                if (completeAndMatching) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
        } else {
            completeAndMatching = false;
        }
        // Under 0x8000 the favorite flag is read fresh from the tuple. Otherwise the value read
        // under 0x4081 is used, which is false if that mask missed.
        boolean favoriteValue = (dirtyFlags & 0x8000L) != 0 && viewModel != null ? viewModel.isFavorite() : favorite;
        long buttonFlags = dirtyFlags & 0x40a1L;
        if (buttonFlags != 0) {
            // Example: complete and size matching gives false, so the overlay is hidden. Not
            // complete and not favorite gives true, so it is shown. A favorite also hides it.
            buttonVisible = !(completeAndMatching ? true : favoriteValue);
        }
        if ((dirtyFlags & 0x4009L) != 0) {
            // The third argument is true here; the text row passes false for the same adapter.
            ViewBindingAdapters.setBubbleBackground(this.rootLayout, showBubble, true);
        }
        if ((dirtyFlags & 0x7001L) != 0) {
            ViewBindingAdapters.setMessageStatusIcon(this.coverImage, delivered, edited);
        }
        if (buttonFlags != 0) {
            this.overlayImage.setVisibility(ViewBindingAdapters.toVisibility(buttonVisible));
        }
        // Handlers are attached only on a full rebind. They stay in place across listener changes,
        // since each handler reads progressModel when it fires.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.progressView.setOnClickListener(cancelClickListener);
            this.playButton.setOnClickListener(playClickListener);
            ViewBindingAdapters.setSeekBarListener(this.seekBar, seekBarListener);
        }
        if ((dirtyFlags & 0x4081L) != 0) {
            // Uses favoriteValue, which is computed under the broader mask 0x40a1 but written here
            // only when favorite, the tuple or a full rebind changed.
            ViewBindingAdapters.setProgressVisibility(this.progressView, favoriteValue);
        }
        if ((dirtyFlags & 0x4141L) != 0) {
            ViewBindingAdapters.setProgressValue(this.progressView, bodyDeliveryStatus, upBodyDeliveryStatus);
        }
        if ((dirtyFlags & 0x4801L) != 0) {
            TextViewBindingAdapter.setText(this.durationText, labelText);
        }
        if ((dirtyFlags & 0x4003L) != 0) {
            // infoText visibility depends on both the size match and whether the current user
            // wrote the message.
            ViewBindingAdapters.setVisibilityByFlags(this.infoText, fileSizeMatching, ownMessage);
        }
        if ((dirtyFlags & 0x4001L) != 0) {
            ViewBindingAdapters.setHtmlText(this.titleText, forwardedFromText);
            ViewBindingAdapters.setVisibilityGone(this.titleText, forward);
            ViewBindingAdapters.setVisibilityGone(this.iconView, forward);
            ViewBindingAdapters.setTimeText(this.timeText, createdTimestamp);
        }
        if ((dirtyFlags & 0x4031L) != 0) {
            ViewBindingAdapters.setPlayPauseIcon(this.playButton, playerOutgoing, sendComplete);
        }
        if ((dirtyFlags & 0x4201L) != 0) {
            // Seek-bar dragging is enabled only when isOutgoing returned true; with no tuple bound
            // it is disabled.
            this.seekBar.setEnabled(outgoing);
        }
        if ((dirtyFlags & 0x4401L) != 0) {
            SeekBarBindingAdapter.setProgress(this.seekBar, bodyErrorCode);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including 0x4 from a listener change alone, counts as pending even though
        // such a pass writes no views.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x4000 alone matches every mask in executeBindings
            // and so refreshes every view.
            mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 46 and 80 are the variable ids for the tuple and the listener. Returning false tells the
        // caller the variable is not used by this layout.
        if (46 == variableId) {
            setViewModel((MessageTuple) variable);
        } else if (80 == variableId) {
            setListener((ChatViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(MessageTuple ViewModel) {
        // Moves observation at local id 0 from the previous tuple to this one, so property changes
        // on the old tuple stop marking this binding dirty.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setListener(ChatViewModel Listener) {
        // The listener is stored but not observed. Bit 0x4 alone makes executeBindings read and
        // write nothing.
        this.progressModel = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The local ids match the updateRegistration calls: 0 for the tuple and 1 for the
                // current user.
                return onChangeViewModel((MessageTuple) object, fieldId);
            case 1:
                return onChangeAudioState((Contact) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(MessageTuple ViewModel, int fieldId) {
        // Property 0 means the whole object changed; 0x1 is in every read mask, so every value is
        // reloaded. Returning true requests a rebind, and any unmatched id returns false so
        // nothing is scheduled.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 66) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                // Sets two bits because isOutgoing feeds both the play icon (0x10) and seek-bar
                // enabling (0x200).
                mDirtyFlags |= 0x210L;
            }
            return true;
        } else if (fieldId == 27) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 9) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 28) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 76) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == 5) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        } else if (fieldId == 21) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        } else if (fieldId == 58) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAudioState(Contact AudioState, int fieldId) {
        // Only a whole-object change of the contact counts. Its other properties are ignored,
        // because this binding uses only its id for the ownership check.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    // Listener Stub Implementations

    @Override
    public final void onProgressChanged(int sourceId, SeekBar seekBar) {
        // localize variables for thread safety
        MessageTuple ViewModel = viewModel;
        // Both the listener and the tuple must be present, because the seek call needs the tuple's
        // row id as well as the SeekBar that moved.
        ChatViewModel Listener = progressModel;
        boolean listenerNotNull = (Listener) != (null);
        boolean viewModelNotNull = (ViewModel) != (null);
        if ((listenerNotNull) && (viewModelNotNull)) {
            Listener.onAudioSeek(seekBar, ViewModel.getMsgRowId());
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Source ids come from the ClickHandlers built in the constructor: 1 is the play button
        // and 2 is the progress view.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                MessageTuple ViewModel = viewModel;
                ChatViewModel Listener = progressModel;
                boolean listenerNotNull = (Listener) != (null);
                boolean viewModelNotNull = (ViewModel) != (null);
                if ((listenerNotNull) && (viewModelNotNull)) {
                    // Play sends only the row id; a tap with no tuple or no listener does nothing.
                    Listener.seekAudio(ViewModel.getMsgRowId());
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                MessageTuple ViewModel = viewModel;
                ChatViewModel Listener = progressModel;
                boolean listenerNotNull = (Listener) != (null);
                // Only the listener is checked. It receives viewModel as it is, which is null
                // when no message is bound.
                if (listenerNotNull) {
                    Listener.cancelFileTransfer(ViewModel);
                }
                break;
            }
        }
    }
}
