/*
 * Binds a contact row to a ShareContact model and a ShareContactViewModel through the
 * ViewDataBinding dirty-flag cycle. Each setter stores its value, sets a bit in mDirtyFlags and
 * asks for a rebind. executeBindings later copies and clears those bits, then pushes the model's
 * name, picture and phone into the avatar and the two text views. A tap on the root layout reaches
 * onClick through a ClickHandler with source id 1, which passes the current model to the view
 * model.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AvatarContentBinding extends ShareContactCellBinding implements app.callback.ClickHandler.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps two views that have no binding expressions to slots 4 and 5, so mapBindings can
        // place them in the array. The size 6 passed to mapBindings covers slots 0 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syrano.nativechat.R.id.avatarContent, 4);
        sViewsWithIds.put(com.syrano.nativechat.R.id.divider, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback;

    public AvatarContentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AvatarContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (android.view.View) bindings[5]
            , (com.syrano.nativechat.ui.utils.components.AvatarView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.avatar.setTag(null);
        this.nameText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new app.callback.ClickHandler(this, 1);
        // Runs after every view field is assigned, so the first pass can reach them all. It
        // replaces the all-ones starting flags with the single full-rebind bit 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout: 0x1 is the model, 0x2 is the view model and 0x4 is a full rebind.
                // Setting only 0x4 still passes both the 0x5 and the 0x4 test in executeBindings,
                // so every view is filled.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (46 == variableId) {
            setModel((app.chat2.ShareContact) variable);
        }
        else if (80 == variableId) {
            setViewModel((app.share.ShareContactViewModel) variable);
        }
        else {
            // Ids other than 46 and 80 return false, which tells the caller the variable does not
            // belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable app.chat2.ShareContact Model) {
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable app.share.ShareContactViewModel ViewModel) {
        // Bit 0x2 is in no mask of executeBindings, so a new view model redraws nothing. It takes
        // effect because onClick reads this field at tap time.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Neither variable is registered as an observable, so no field change can mark anything
        // dirty here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setter that runs during this pass
        // then sets fresh bits for the next pass, and its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelName = null;
        java.lang.String modelPicture = null;
        app.chat2.ShareContact Model = this.model;
        java.lang.String modelPhone = null;

        if ((dirtyFlags & 0x5L) != 0) {


                // When Model is null, all three strings stay null and those nulls are still pushed
                // to the views, which clears them.
                if (Model != null) {
                    // read Model.phone
                    modelPhone = Model.getPhone();
                    // read Model.name
                    modelName = Model.getName();
                    // read Model.picture
                    modelPicture = Model.getPicture();
                }
        }

        if ((dirtyFlags & 0x5L) != 0) {
            app.binding.ViewBindingAdapters.setAvatar(this.avatar, modelName, modelPicture, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, modelPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, modelName);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener is attached only on a full pass (bit 0x4), because it never changes
            // after construction.
            this.mboundView0.setOnClickListener(mCallback);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Model
        app.chat2.ShareContact Model = model;
        // viewModel
        app.share.ShareContactViewModel viewModel = this.viewModel;


        boolean viewModelJavaLangObjectNull = false;



        // Only the view model is null-checked. Model can reach onShareContact as null if it was
        // never set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onShareContact(Model);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
