/*
 * Binds a reply preview for a MessageTuple: author name in replyText, a caption in mTitle, an
 * image with content description in replyImage, and taps on replyLayout forwarded to
 * ChatViewModel.searchMessage. The contact is observed in slot 0, so its property changes reach
 * onFieldChange and set dirty bits just as the setters do. Bits are 0x1 for a new contact, 0x2 for
 * a new listener, 0x4 for property 78 and 0x8 for a full invalidation. executeBindings takes and
 * clears them in one locked step and refreshes only the views whose masks overlap.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.callback.ClickHandler;

public class ChatItemBindingImpl extends ReplyBinding
    implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts fully set, but the constructor's invalidateAll replaces it with 0x8, which every mask
     * includes.
     */
    private long mDirtyFlags = -1;

    private final TextView mTitle;
    private final View.OnClickListener mClickListener;

    public ChatItemBindingImpl(DataBindingComponent bindingComponent, View view) {
       // Five slots: 0 to 3 are tagged views and 4 is the view registered by id in the static
       // block.
       this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }
    private ChatItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observer slot 0 for the contact that setContact registers.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[4]
            );
        this.mTitle = (android.widget.TextView) bindings[2];
        this.mTitle.setTag(null);
        this.replyText.setTag(null);
        this.replyLayout.setTag(null);
        this.replyImage.setTag(null);
        setRootTag(root);
        // Callback id 1 sends replyLayout taps to onClick; executeBindings installs it under bit
        // 0x8.
        mClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs the bits with 0x8, so the next pass redraws caption, author,
     * image and click listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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

    /**
     * Ids 46 and 80 go to the two setters after a cast; unknown ids return false and leave state
     * alone.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (46 == variableId) {
            setContact((app.chat2.MessageTuple) variable);
        }
        else if (80 == variableId) {
            setListener((chat2.ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * updateRegistration moves observer slot 0 from the old contact to this one before it is
     * stored, so only the current contact's property changes dirty the binding.
     */
    @Override
    public void setContact(app.chat2.MessageTuple Contact) {
        updateRegistration(0, Contact);
        this.mContact = Contact;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is in no mask, so a new listener redraws nothing; onClick picks it up at the next
     * tap.
     */
    @Override
    public void setListener(chat2.ChatViewModel Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only observed object; any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.chat2.MessageTuple) object, fieldId);
        }
        return false;
    }
    // Marks the bindings that depend on the changed property id as dirty.
    private boolean onChangeViewModel(app.chat2.MessageTuple ViewModel, int fieldId) {
        // Id 0 (all properties) maps to the same bit as a new contact; id 78 maps to 0x4, which
        // refreshes only the reply image; other ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 78) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Calls searchMessage with the contact current at tap time, only when a listener is set; the
     * contact may be null.
     */
    @Override
    public final void onClick(int callbackId, View arg0) {
        app.chat2.MessageTuple contact = mContact;
        chat2.ChatViewModel listener = mListener;



        boolean listenerJavaLangObjectNull = false;
        boolean listenerJavaLangNoClassDefFoundErrorJavaLangClassNotFoundException = false;



        listenerJavaLangObjectNull = (listener) != (null);
        listenerJavaLangNoClassDefFoundErrorJavaLangClassNotFoundException = listenerJavaLangObjectNull;
        if (listenerJavaLangNoClassDefFoundErrorJavaLangClassNotFoundException) {


            listener.searchMessage(contact);
        }
    }

    @Override
    protected void executeBindings() {
        // Locked copy-and-clear so bits set during this pass are kept for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contactUpBodyThumbPath = null;
        boolean contactUpBodyDelivered = false;
        java.lang.String contactUpBodyFullPath = null;
        app.chat2.MessageTuple contact = mContact;
        java.lang.String contactUpBodyFileName = null;
        java.lang.String contactUpBodyAuthorName = null;

        // Mask 0xd = 0x8|0x4|0x1. A property-78 change leaves dirtyFlags 0x4: 0x4 & 0xd is nonzero
        // but 0x4 & 0x9 is zero, so only the image inputs are reread and only
        // loadImageWithFallback runs.
        if ((dirtyFlags & 0xdL) != 0) {


                if (contact != null) {
                    // read ViewModel.upBodyDelivered
                    contactUpBodyDelivered = contact.isUpBodyDelivered();
                    // read ViewModel.upBodyThumbPath
                    contactUpBodyThumbPath = contact.getUpBodyThumbPath();
                    // read ViewModel.upBodyFullPath
                    contactUpBodyFullPath = contact.getUpBodyFullFilePath();
                }
                // The nested 0x9 test skips file and author names when only property 78 changed.
                if ((dirtyFlags & 0x9L) != 0) {

                        if (contact != null) {
                            // read ViewModel.upBodyFileName
                            contactUpBodyFileName = contact.getUpBodyFileName();
                            // read ViewModel.upBodyAuthorName
                            contactUpBodyAuthorName = contact.getUpBodyAuthorName();
                        }
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            app.binding.ViewBindingAdapters.setMediaCaption(this.mTitle, contact);
            TextViewBindingAdapter.setText(this.replyText, contactUpBodyAuthorName);
            // The content description is set only when the build SDK int is at least 4.
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 4) {
                this.replyImage.setContentDescription(contactUpBodyFileName);
            }
        }
        // The click listener is installed only on a full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {

            this.replyLayout.setOnClickListener(mClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With a null contact both paths arrive as null and delivered as false.
            app.binding.ViewBindingAdapters.loadImageWithFallback(this.replyImage, contactUpBodyFullPath, contactUpBodyThumbPath, contactUpBodyDelivered);
        }
    }
    static {
        sIncludes = null;
        // Registers the view with id view as binding slot 4 so mapBindings finds it by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.syrano.nativechat.R.id.view, 4);
    }

}
