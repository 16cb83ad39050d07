/*
 * Binds one message row from a MessageTuple to an avatar, title, badge, subtitle, description,
 * time footer, bubble container, status icon and button. setProfile registers the message as
 * observable slot 0, and its field changes raise bits in mDirtyFlags that tell executeBindings
 * what to re-read. For a message whose isForward is true it shows the getters prefixed "UpBody";
 * otherwise it shows the plain body getters, choosing between them through extra dirty bits set
 * only in the local copy during the same pass. The button's click goes through a ClickHandler to
 * the ChatViewModel stored by setHandler, which is passed the bound message through openProfile.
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
import com.syrano.nativechat.ui.utils.components.AvatarView;

import org.joda.time.DateTime;

import app.binding.ViewBindingAdapters;
import app.chat2.MessageTuple;
import app.callback.ClickHandler;
import chat2.ChatViewModel;

public class ForwardedMessageBinding3 extends ProfileHeaderBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, all ten slots come from the layout's binding tags, and the constructor casts
     * every one of them.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final ConstraintLayout rootLayout;
    private final View.OnClickListener clickCallback;
    /**
     * Bit meanings: 1 the message object; 2 the handler; 4, 8 and 16 the message's field ids 66,
     * 21 and 58; 32 a full refresh. Bits 64 to 2048 never reach this field, because
     * executeBindings sets them only in its local copy.
     */
    private long mDirtyFlags = -1L;

    public ForwardedMessageBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ForwardedMessageBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (AvatarView) bindings[4]
                , (ConstraintLayout) bindings[1]
                , (ImageView) bindings[9]
                , (TextView) bindings[3]
                , (ImageView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[8]
                , (MaterialButton) bindings[7]
        );
        this.avatar.setTag(null);
        this.container.setTag(null);
        this.icon.setTag(null);
        this.title.setTag(null);
        this.badge.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitle.setTag(null);
        this.description.setTag(null);
        this.footer.setTag(null);
        this.button.setTag(null);
        setRootTag(root);
        this.clickCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MessageTuple profile = this.mProfile;
        java.lang.String profileGetUpBodyStoragePath = null;
        boolean profileIsForward = false;
        java.lang.String profileGetUpBodyPreview = null;
        java.lang.String profileGetUpBodyAuthorName = null;
        java.lang.String profileGetBodyStoragePath = null;
        boolean profileIsDelivered = false;
        boolean profileIsShowBubble = false;
        boolean profileIsEdited = false;
        DateTime profileGetCreatedTimestamp = null;
        java.lang.String titleResourcesGetStringR_stringFORWARDED_FROMProfileGetUpBodyAuthorName = null;
        java.lang.String profileGetBodyPreview = null;
        java.lang.String profileGetUpBodyShareLink = null;
        java.lang.String profileGetBodyThumbnailName = null;
        java.lang.String profileGetUpBodyPreviewProfileGetBodyThumbnailNameProfileIsForward = null;
        java.lang.String profileGetUpBodyStoragePathProfileGetBodyStoragePathProfileIsForward = null;
        java.lang.String profileGetUpBodyShareLinkProfileGetBodyPreviewProfileIsForward = null;

        // 37 is bits 32, 4 and 1, so a field-66 change refreshes only the bubble background.
        if ((dirtyFlags & 37) != 0) {
            if (profile != null) {
                // read profile.isShowBubble
                profileIsShowBubble = profile.isShowBubble();
            }
        }
        // 33 is bits 32 and 1: a new message or a full refresh re-reads the timestamp, author name
        // and forward flag and rebuilds every text view.
        if ((dirtyFlags & 33) != 0) {

            if (profile != null) {
                // read profile.getSortTimestamp()
                profileGetCreatedTimestamp = profile.getSortTimestamp();
                // read profile.getUpBodyAuthorName()
                profileGetUpBodyAuthorName = profile.getUpBodyAuthorName();
                // read profile.isForward()
                profileIsForward = profile.isForward();
            }
            if((dirtyFlags & 33) != 0) {
                // If forwarded, bits 128, 512 and 2048 select the up-body preview, storage path
                // and share link; otherwise bits 64, 256 and 1024 select the thumbnail name, body
                // storage path and preview text. Only one set of getters is called per pass.
                if(profileIsForward) {
                        dirtyFlags |= 128;
                            dirtyFlags |= 512;
                            dirtyFlags |= 2048;
                } else {
                        dirtyFlags |= 64;
                            dirtyFlags |= 256;
                            dirtyFlags |= 1024;
                }
            }


                // read title.getResources().getString(R.string.forwarded_from, profile.getUpBodyAuthorName())
                titleResourcesGetStringR_stringFORWARDED_FROMProfileGetUpBodyAuthorName = this.title.getResources().getString(com.syrano.nativechat.R.string.forwarded_from, profileGetUpBodyAuthorName);
        }
        // 57 is bits 32, 16, 8 and 1, so changes to fields 58 and 21 each refresh the status icon
        // with both flags.
        if ((dirtyFlags & 57) != 0) {
            if (profile != null) {
                // read profile.isDelivered
                profileIsDelivered = profile.isDelivered();
                // read profile.isEdited
                profileIsEdited = profile.isEdited();
            }
        }
        if ((dirtyFlags & 256) != 0) {
            if (profile != null) {
                // read profile.getBodyStoragePath
                profileGetBodyStoragePath = profile.getBodyStoragePath();
            }
        }
        if ((dirtyFlags & 512) != 0) {
            if (profile != null) {
                // read profile.getUpBodyStoragePath
                profileGetUpBodyStoragePath = profile.getUpBodyStoragePath();
            }
        }
        if ((dirtyFlags & 64) != 0) {
            if (profile != null) {
                // read profile.getBodyThumbnailName
                profileGetBodyThumbnailName = profile.getBodyThumbnailName();
            }
        }
        if ((dirtyFlags & 1024) != 0) {
            if (profile != null) {
                // read profile.getBodyPreview
                profileGetBodyPreview = profile.getPreviewText();
            }
        }
        if ((dirtyFlags & 128) != 0) {
            if (profile != null) {
                // read profile.getUpBodyPreview
                profileGetUpBodyPreview = profile.getUpBodyPreview();
            }
        }
        if ((dirtyFlags & 2048) != 0) {
            if (profile != null) {
                // read profile.getUpBodyShareLink
                profileGetUpBodyShareLink = profile.getUpBodyShareLink();
            }
        }

        // Example: for a forwarded message with up-body storage path P, preview V and share link
        // L, the avatar gets P and V, the subtitle gets P and the description gets L. A plain
        // message sends its body storage path, thumbnail name and preview text to the same places.
        if ((dirtyFlags & 33) != 0) {
            if(profileIsForward) {
                    profileGetUpBodyPreviewProfileGetBodyThumbnailNameProfileIsForward = profileGetUpBodyPreview;
                            profileGetUpBodyStoragePathProfileGetBodyStoragePathProfileIsForward = profileGetUpBodyStoragePath;
                            profileGetUpBodyShareLinkProfileGetBodyPreviewProfileIsForward = profileGetUpBodyShareLink;
            } else {
                    profileGetUpBodyPreviewProfileGetBodyThumbnailNameProfileIsForward = profileGetBodyThumbnailName;
                            profileGetUpBodyStoragePathProfileGetBodyStoragePathProfileIsForward = profileGetBodyStoragePath;
                            profileGetUpBodyShareLinkProfileGetBodyPreviewProfileIsForward = profileGetBodyPreview;
            }
        }
        if ((dirtyFlags & 33) != 0) {

            // The third argument is a null Boolean, not false.
            ViewBindingAdapters.setAvatar(this.avatar, profileGetUpBodyStoragePathProfileGetBodyStoragePathProfileIsForward, profileGetUpBodyPreviewProfileGetBodyThumbnailNameProfileIsForward, (java.lang.Boolean)null);
            ViewBindingAdapters.setHtmlText(this.title, titleResourcesGetStringR_stringFORWARDED_FROMProfileGetUpBodyAuthorName);
            ViewBindingAdapters.setVisibilityGone(this.title, profileIsForward);
            ViewBindingAdapters.setVisibilityGone(this.badge, profileIsForward);
            TextViewBindingAdapter.setText(this.subtitle, profileGetUpBodyStoragePathProfileGetBodyStoragePathProfileIsForward);
            TextViewBindingAdapter.setText(this.description, profileGetUpBodyShareLinkProfileGetBodyPreviewProfileIsForward);
            ViewBindingAdapters.setTimeText(this.footer, profileGetCreatedTimestamp);
        }
        if ((dirtyFlags & 37) != 0) {

            ViewBindingAdapters.setBubbleBackground(this.container, profileIsShowBubble, true);
        }
        if ((dirtyFlags & 57) != 0) {

            ViewBindingAdapters.setMessageStatusIcon(this.icon, profileIsDelivered, profileIsEdited);
        }
        // Bit 32 comes only from invalidateAll, so the click listener is attached once per full
        // refresh; a later handler change needs no re-attach because onClick reads mState when
        // clicked.
        if ((dirtyFlags & 32) != 0) {

            this.button.setOnClickListener(this.clickCallback);
        }
    }
    @Override
    public boolean hasPendingBindings() {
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
            // Assigning 32 alone is enough: every mask that reads the message or sets a view
            // includes 32, and the choice bits are derived from it.
            mDirtyFlags = 32;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProfile((MessageTuple) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProfile(MessageTuple Profile, int fieldId) {
        // Field id 0 (all properties) is treated like a new message. Ids 66, 21 and 58 map to bits
        // 4, 8 and 16; any other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        else if (fieldId == 66) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized (this) {
                mDirtyFlags |= 8;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized (this) {
                mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 46 selects the message and 80 the handler; any other id returns false.
        if (46 == variableId) {
            setProfile((MessageTuple) variable);
        } else if (80 == variableId) {
            setHandler((ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    public void setProfile(MessageTuple Profile) {
        // Moves slot 0 to the new message, so only its field changes reach onChangeProfile.
        updateRegistration(0, Profile);
        this.mProfile = Profile;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    public void setHandler(ChatViewModel Handler) {
        // Bit 2 is in none of executeBindings' masks, so storing the handler updates no view; it
        // is used only in onClick.
        this.mState = Handler;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }
    @Override
    public final void onClick(int sourceId, View callbackView) {

        // Both values are read at click time, so the message and handler set most recently are
        // used; with no handler set, the click is ignored.
        MessageTuple profile = this.mProfile;
        ChatViewModel state = this.mState;

        boolean stateNotNull = state != null;
        if (stateNotNull) {

            state.openProfile(profile);
        }
    }

}
