/*
 * Binds an ActiveGroup's avatar and name into a row and forwards taps on the row container to a
 * StatusListener. Setters store a value, OR a bit into mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and refreshes only the views whose mask
 * overlaps them. Bit 0x1 is the item, 0x2 the listener and 0x4 the full invalidation that also
 * installs the click listener. The item is never registered for observation, so changes inside it
 * show only after setItem is called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.callback.ClickHandler;

public class AvatarRowBindingImpl extends AvatarRowBinding 
    implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x4, which
     * alone drives the whole first bind.
     */
    private long mDirtyFlags = -1;

    private final ConstraintLayout mContainer;
    private final View.OnClickListener mClickListener;

    /**
     * Maps the view tree into three slots, which the private constructor reads as container,
     * avatar and name.
     */
    public AvatarRowBindingImpl(DataBindingComponent bindingComponent, View view) {
       this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }
    private AvatarRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.syrano.nativechat.ui.utils.components.AvatarView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Tags are cleared after mapping so the views are not mapped again as binding slots.
        this.profileImage.setTag(null);
        this.tvContactName.setTag(null);
        this.mContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mContainer.setTag(null);
        setRootTag(root);
        // Callback id 1 routes container taps to onClick below; executeBindings installs this
        // handler once bit 0x4 is set.
        mClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    /**
     * Replaces the bits with 0x4 instead of ORing them; 0x4 is in every mask, so the next pass
     * rebinds all views whatever else was pending.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
     * Id 46 goes to setItem and 80 to setCallback after a cast, so a value of the wrong type
     * throws ClassCastException; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (46 == variableId) {
            setItem((app.chat2.ActiveGroup) variable);
        }
        else if (80 == variableId) {
            setCallback((app.listeners.StatusListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * A null item is accepted; the next pass then passes null name and photo to the adapters.
     */
    public void setItem(app.chat2.ActiveGroup Item) {
        this.mContact = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is tested by no mask in executeBindings, so a new listener redraws nothing; onClick
     * reads mListener when the tap happens.
     */
    public void setCallback(app.listeners.StatusListener Callback) {
        this.mListener = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    /**
     * Nothing is observed, because setItem never calls updateRegistration, so no field change can
     * dirty this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads item and listener at tap time; the update is sent only when a listener is set, and a
     * null item is passed on unchanged.
     */
    @Override
    public final void onClick(int callbackId, View arg0) {
        app.chat2.ActiveGroup data = mContact;
        app.listeners.StatusListener viewModel = mListener;



        boolean viewModelJavaLangObjectNull = false;
        boolean viewModelJavaLangNoClassDefFoundErrorJavaLangClassNotFoundException = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        viewModelJavaLangNoClassDefFoundErrorJavaLangClassNotFoundException = viewModelJavaLangObjectNull;
        if (viewModelJavaLangNoClassDefFoundErrorJavaLangClassNotFoundException) {


            viewModel.onStatusUpdate(data);
        }
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the bits in one locked step means a setter running meanwhile adds
        // its bit for the next pass instead of having it wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.chat2.ActiveGroup data = mContact;
        java.lang.String dataName = null;
        java.lang.String dataId = null;

        // Mask 0x5 is the item bit or the full-invalidation bit: after setItem alone dirtyFlags is
        // 0x1, and 0x1 & 0x5 = 0x1, so name and photo are reread.
        if ((dirtyFlags & 0x5L) != 0) {


                if (data != null) {
                    // read data.name
                    dataName = data.getName();
                    // read data.photo
                    dataId = data.getPhoto();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The same name feeds both the avatar and the label.
            app.binding.ViewBindingAdapters.setAvatar(this.profileImage, dataName, dataId, null);
            TextViewBindingAdapter.setText(this.tvContactName, dataName);
        }
        // Only a full invalidation installs the click listener, so a new item does not reinstall
        // it.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mContainer.setOnClickListener(mClickListener);
        }
    }
    static {
        // No included layouts and no views found by id, so mapBindings uses no extra tables.
        sIncludes = null;
        sViewsWithIds = null;
    }

}
