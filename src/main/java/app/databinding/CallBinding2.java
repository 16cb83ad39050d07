/*
 * Binds a call screen. The contact's name and avatar come from a ContactPresence, and speaker,
 * mute and video state come from a CallViewModel. Two included layouts, a header and a bottom
 * control bar, receive the same CallViewModel. Setters and observable callbacks set dirty bits and
 * request a rebind; executeBindings takes the bits, adds extra bits for branches it chooses
 * mid-pass, updates only the affected views, then runs both included bindings. The CallViewModel's
 * mute, remote-video and local-video ObservableBooleans are registered inside executeBindings at
 * local fields 4, 3 and 2, so their later changes rebind the screen. Screen taps go to the
 * CallViewModel read at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.R;

import org.webrtc.SurfaceViewRenderer;

import app.autohide.CallViewModel;
import app.binding.ViewBindingAdapters;
import app.chat2.ContactPresence;
import app.callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CallBinding2 extends CallBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The root at index 0 includes the accept/decline layout at binding index 4 and the bottom
        // layout at index 5, out of nine binding slots.
        sIncludes.setIncludes(0, new String[]{"accept_decline_layout", "call_bottom_layout"}, new int[]{4, 5},
                new int[]{R.layout.accept_decline_layout
                        , R.layout.call_bottom_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.remote_view_render, 6);
        sViewsWithIds.put(R.id.local_view_render, 7);
        sViewsWithIds.put(R.id.callStatusTV, 8);
    }

    private final View.OnClickListener clickListener;
    private final LinearLayout linearLayout;
    /**
     * Dirty bits: 0x1 presence, 0x2 header binding, 0x4 local video, 0x8 remote video, 0x10 mute,
     * 0x20 bottom binding, 0x40 speaker, 0x80 call view model, 0x100 presence field 57, 0x200 full
     * invalidation. Bits 0x400 to 0x2000 are set only inside executeBindings to record branch
     * choices.
     */
    private long dirtyFlags;

    public CallBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private boolean onAcceptDeclineChanged(AcceptDeclineBinding acceptDecline, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onCallBottomChanged(ItemBaseBinding callBottom, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field id 0 marks the whole presence dirty (0x1). Field id 57 sets only 0x100, which reloads
     * the avatar but not the name. Other ids are ignored.
     */
    private boolean onCallChanged(ContactPresence contactPresence, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 57) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onRemoteVideoChanged(ObservableBoolean viewOn, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onLocalVideoChanged(ObservableBoolean viewOn, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onMuteChanged(ObservableBoolean mute, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        ContactPresence contactPresence = null;
        boolean speakerOnValue = false;
        CallViewModel callState = null;
        boolean isMutedValue = false;
        String email = null;
        String name_1 = null;
        boolean remoteVideoValue = false;
        boolean name_1IsNull = false;
        boolean isVideo = false;
        boolean isVideoMuted = false;
        Boolean speakerOn = null;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        contactPresence = this.mPresence;
        speakerOn = this.mSpeakerOn;
        callState = this.mCallState;
        // 0x301 covers presence, presence field 57 and invalidation, and any of them refreshes the
        // email and the avatar. The name block needs 0x201, so a field-57 change alone does not
        // reread the name.
        long contactNameEntry = dirty & 0x301L;
        if (contactNameEntry != 0) {
            if ((dirty & 0x201L) != 0) {
                // A null presence gives a null name, which later shows the unknown_contact string
                // in the status text.
                name_1 = (contactPresence != null) ? contactPresence.getName() : null;
                name_1IsNull = name_1 == null;
                if ((dirty & 0x201L) != 0) {
                    if (name_1IsNull) {
                        dirty |= 0x2000L;
                    } else {
                        dirty |= 0x1000L;
                    }
                }
            }
            email = (contactPresence != null) ? contactPresence.getEmail() : null;
        }
        if ((dirty & 0x240L) != 0) {
            // safeUnbox turns a null speaker flag into false.
            speakerOnValue = ViewDataBinding.safeUnbox(speakerOn);
        }
        // 0x29c covers invalidation, the call view model, mute, remote video and local video. The
        // inner masks split it into the video branch (0x28c) and the mute branch (0x290).
        if ((dirty & 0x29cL) != 0) {
            if ((dirty & 0x28cL) != 0) {
                ObservableBoolean isVideo1 = callState != null ? callState.getRemoteVideoOn() : null;
                // Registering again on every pass keeps field 3 on the current CallViewModel's
                // flag. A null view model reads as remote video off.
                updateRegistration(3, isVideo1);
                boolean isVideo1Value = false;
                isVideo1Value = isVideo1 != null ? isVideo1.get() : isVideo1Value;
                // isVideo is true when remote video is off, and that case sets 0x800. Otherwise
                // 0x400 is set, which schedules the local-video read below.
                isVideo = !isVideo1Value;
                if ((dirty & 0x28cL) != 0) {
                    if (isVideo) {
                        dirty |= 0x800L;
                    } else {
                        dirty |= 0x400L;
                    }
                }
            }
            if ((dirty & 0x290L) != 0) {
                ObservableBoolean mute_1 = callState != null ? callState.getMuted() : null;
                updateRegistration(4, mute_1);
                isMutedValue = false;
                isMutedValue = mute_1 != null ? mute_1.get() : isMutedValue;
            }
        }
        // Runs only in a pass that read remote video as on. The local-video flag is then read,
        // registered at field 2 and negated.
        if ((dirty & 0x400L) != 0) {
            ObservableBoolean remoteVideo = callState != null ? callState.getLocalVideoOn() : null;
            updateRegistration(2, remoteVideo);
            remoteVideoValue = false;
            remoteVideoValue = remoteVideo != null ? remoteVideo.get() : remoteVideoValue;
            isVideoMuted = !remoteVideoValue;
        }
        String contactNameStringName = null;
        if ((dirty & 0x201L) != 0) {
            contactNameStringName = name_1IsNull ? this.statusText.getResources().getString(R.string.unknown_contact) : name_1;
        }
        if ((dirty & 0x28cL) != 0) {
            // Final avatar flag: true whenever remote video is off, otherwise the negated
            // local-video flag. Example: remote on and local off gives isVideo false, sets 0x400,
            // reads local as false, and yields true. Remote on and local on yields false.
            isVideoMuted = isVideo ? true : isVideoMuted;
        }
        if ((dirty & 0x280L) != 0) {
            // Both included bindings receive the CallViewModel when it changes or on full
            // invalidation.
            this.callHeader.setCallHandler(callState);
            this.controls.bindCallViewModel(callState);
        }
        if ((dirty & 0x240L) != 0) {
            // The header root's visibility follows the unboxed speaker flag.
            ViewBindingAdapters.setVisibilityGone(this.callHeader.getRoot(), speakerOnValue);
        }
        if (contactNameEntry != 0) {
            ViewBindingAdapters.loadAvatarImage(this.avatar, email);
        }
        if ((dirty & 0x28cL) != 0) {
            ViewBindingAdapters.setVisibilityGone(this.avatar, isVideoMuted);
        }
        if ((dirty & 0x200L) != 0) {
            // The tap listener is attached only once, on full invalidation.
            this.videoContainer.setOnClickListener(this.clickListener);
        }
        if ((dirty & 0x201L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, contactNameStringName);
        }
        if ((dirty & 0x290L) != 0) {
            // The linear layout's visibility follows the mute flag.
            ViewBindingAdapters.setVisibilityGone(this.linearLayout, isMutedValue);
        }
        // Included bindings run on every pass, after their variables are set above, even when no
        // parent bit touched them.
        ViewDataBinding.executeBindingsOn(this.callHeader);
        ViewDataBinding.executeBindingsOn(this.controls);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts, so this returns true until both are
        // flushed as well.
        if (this.callHeader.hasPendingBindings()) {
            return true;
        } else if (this.controls.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 is part of every mask in executeBindings, so one pass rebinds every view. Both
            // included bindings are invalidated here too.
            this.dirtyFlags = 0x200;
        }
        this.callHeader.invalidateAll();
        this.controls.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by local field id: 0 is presence, 2 local video, 3 remote video, 4 mute, and
        // 1 and 5 expect the two included bindings.
        switch (localFieldId) {
            case 0:
                return onCallChanged((ContactPresence) object, fieldId);
            case 1:
                return onAcceptDeclineChanged((AcceptDeclineBinding) object, fieldId);
            case 2:
                return onLocalVideoChanged((ObservableBoolean) object, fieldId);
            case 3:
                return onRemoteVideoChanged((ObservableBoolean) object, fieldId);
            case 4:
                return onMuteChanged((ObservableBoolean) object, fieldId);
            case 5:
                return onCallBottomChanged((ItemBaseBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Variable id 46 sets the presence, 65 the speaker flag and 80 the call view model. Any
        // other id returns false.
        if (46 == variableId) {
            setPresence((ContactPresence) value);
        } else if (65 == variableId) {
            setSpeakerOn((Boolean) value);
        } else if (80 == variableId) {
            setCallViewModel((CallViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresence(ContactPresence viewModel) {
        // Only the presence is observed directly. The speaker and CallViewModel setters register
        // nothing, so views follow them only through new set calls and the flags registered in
        // executeBindings.
        updateRegistration(0, viewModel);
        this.mPresence = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public void setSpeakerOn(Boolean speakerOn) {
        this.mSpeakerOn = speakerOn;
        synchronized (this) {
            this.dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg0) {
        // The view model is read at tap time; if it is null the tap is dropped.
        CallViewModel callViewModel = this.mCallState;
        boolean callViewModelNotNull = callViewModel != null;
        if (callViewModelNotNull) {
            callViewModel.onScreenClicked();
        }
    }

    public void setCallViewModel(CallViewModel callState) {
        this.mCallState = callState;
        synchronized (this) {
            this.dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    private CallBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
                , (AcceptDeclineBinding) bindings[4]
                , (ImageView) bindings[1]
                , (ItemBaseBinding) bindings[5]
                , (TextView) bindings[8]
                , (FrameLayout) bindings[0]
                , (TextView) bindings[3]
                , (SurfaceViewRenderer) bindings[7]
                , (SurfaceViewRenderer) bindings[6]);
        this.dirtyFlags = -1L;
        // Marks the included header binding as contained in this binding; the controls are linked
        // the same way below.
        setContainedBinding(this.callHeader);
        this.avatar.setTag(null);
        setContainedBinding(this.controls);
        this.videoContainer.setTag(null);
        this.statusText.setTag(null);
        this.linearLayout = (LinearLayout) bindings[2];
        this.linearLayout.setTag(null);
        setRootTag(root);
        // A single listener with source id 1 serves the video container.
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }
}
