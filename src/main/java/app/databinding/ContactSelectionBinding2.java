/*
 * Binds a contact-selection cell, including an embedded picker layout, to a ContactTuple model and
 * a SelectContactViewModel. The model and the view model's callMode ObservableBoolean are
 * observed. Their change notifications arrive in onFieldChange, which maps each field id to a
 * dirty bit. executeBindings then refreshes only the views whose masks match those bits, and
 * finishes by running the picker's own pending bindings. Two buttons route through ClickHandler
 * ids to postContactSelection with opposite boolean arguments.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ContactSelectionBinding2 extends SelectContactCellBinding implements app.callback.ClickHandler.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots in all. setIncludes(0, ...) declares that the root in slot 0 includes the
        // contact_selection layout. That layout's binding lands in slot 6 and becomes the picker
        // field. No extra view-id map is needed.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"contact_selection"},
            new int[] {6},
            new int[] {com.syrano.nativechat.R.layout.contact_selection});
        sViewsWithIds = null;
    }
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public ContactSelectionBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ContactSelectionBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local slots: 0 is the model, 1 is the included picker
        // and 2 is callMode.
        super(bindingComponent, root, 3
            , (android.widget.ImageButton) bindings[5]
            , (com.syrano.nativechat.ui.utils.components.AvatarView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (app.databinding.PickerBinding) bindings[6]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.button.setTag(null);
        this.avatar.setTag(null);
        this.container.setTag(null);
        this.nameText.setTag(null);
        // Links the picker binding to this one, so its work is driven from this binding's passes.
        setContainedBinding(this.picker);
        this.secondButton.setTag(null);
        this.secondTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new app.callback.ClickHandler(this, 2);
        mCallback2 = new app.callback.ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 model, 0x2 picker, 0x4 callMode, 0x8 view model, 0x10 model field 15,
                // 0x20 model field 49, 0x40 full rebind. The picker is invalidated too, so a full
                // rebind reaches the included layout.
                mDirtyFlags = 0x40L;
        }
        picker.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The cell reports pending work while its embedded picker still has some, even if its own
        // flags are clear.
        if (picker.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (46 == variableId) {
            setModel((app.chat2.ContactTuple) variable);
        }
        else if (80 == variableId) {
            setViewModel((app.selectcontact.SelectContactViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable app.chat2.ContactTuple Model) {
        // Registers the new tuple in local slot 0, so its property notifications reach
        // onChangeModel through onFieldChange case 0.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable app.selectcontact.SelectContactViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of mask 0x4c, so a new view model makes executeBindings re-read
            // callMode and re-register it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((app.chat2.ContactTuple) object, fieldId);
            case 1 :
                return onChangeIncludedPicker((app.databinding.PickerBinding) object, fieldId);
            case 2 :
                return onChangePresenterCallMode((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the whole object changed and sets the model bit. Ids 15 and 49 set narrower
     * bits. For example, id 49 sets 0x20, and on the next pass only the 0x61 block matches, so
     * only lastSeenText is re-read and only nameText is refreshed. Other ids return false and
     * trigger nothing.
     */
    private boolean onChangeModel(app.chat2.ContactTuple Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedPicker(app.databinding.PickerBinding IncludedPicker, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Changes to callMode set 0x4, which re-runs the three visibility updates under mask 0x4c.
     */
    private boolean onChangePresenterCallMode(androidx.databinding.ObservableBoolean PresenterCallMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean presenterCallModeInverse = false;
        app.chat2.ContactTuple Model = this.model;
        java.lang.String lastSeenText = null;
        androidx.databinding.ObservableBoolean presenterCallMode = null;
        app.selectcontact.SelectContactViewModel viewModel = this.viewModel;
        java.lang.String contactPicture = null;
        java.lang.String visibleName = null;
        boolean presenterCallMode1 = false;

        // Mask 0x71 is the model bit, either model field bit, or the full pass. The inner masks
        // narrow this down so each getter is called only when its own field or the whole model
        // changed.
        if ((dirtyFlags & 0x71L) != 0) {


                if ((dirtyFlags & 0x61L) != 0 && Model != null) {
                    // read Model.lastSeenText
                    lastSeenText = Model.getLastSeenText();
                }
                if ((dirtyFlags & 0x51L) != 0 && Model != null) {
                    // read Model.contactPicture
                    contactPicture = Model.getContactPicture();
                    // read Model.visibleName
                    visibleName = Model.getVisibleName();
                }
        }
        if ((dirtyFlags & 0x4cL) != 0) {


                if (viewModel != null) {
                    // read viewModel.callMode
                    presenterCallMode = viewModel.getCallMode();
                }
                // Re-registers slot 2 on every view-model or callMode change, so the listener
                // follows whichever ObservableBoolean the current view model returns. A null view
                // model leaves callMode null, so the value read is false.
                updateRegistration(2, presenterCallMode);


                if (presenterCallMode != null) {
                    // read viewModel.callMode.get()
                    presenterCallMode1 = presenterCallMode.get();
                }
                // read !viewModel.callMode.get()
                presenterCallModeInverse = !presenterCallMode1;
        }

        if ((dirtyFlags & 0x40L) != 0) {
            this.button.setOnClickListener(mCallback1);
            this.secondButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x4cL) != 0) {
            // Both buttons get the callMode value and the picker root gets its inverse, so the
            // buttons and the picker are always toggled in opposite directions.
            app.binding.ViewBindingAdapters.setVisibilityGone(this.button, presenterCallMode1);
            app.binding.ViewBindingAdapters.setVisibilityGone(this.picker.getRoot(), presenterCallModeInverse);
            app.binding.ViewBindingAdapters.setVisibilityGone(this.secondButton, presenterCallMode1);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            app.binding.ViewBindingAdapters.setAvatar(this.avatar, visibleName, contactPicture, null);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, lastSeenText);
        }
        // Mask 0x41 holds only the model bit and the full pass. A change reported with field id 15
        // therefore refreshes the avatar but not secondTextView, even though visibleName is
        // re-read.
        if ((dirtyFlags & 0x41L) != 0) {
            this.picker.setViewModel(Model);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondTextView, visibleName);
        }
        // Runs after setViewModel above, so the picker applies the new model in this same pass
        // rather than on a later frame.
        executeBindingsOn(picker);
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // Both cases send the tuple's conversation id: source 2 (button) passes false and source 1
        // (secondButton) passes true. Nothing happens unless both the view model and the model are
        // set.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // Model
                app.chat2.ContactTuple Model = model;
                // viewModel
                app.selectcontact.SelectContactViewModel viewModel = this.viewModel;


                boolean viewModelJavaLangObjectNull = false;
                boolean modelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                modelJavaLangObjectNull = (Model) != (null);
                if ((viewModelJavaLangObjectNull) && (modelJavaLangObjectNull)) {


                    viewModel.postContactSelection(Model.getConversationId(), false);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // Model
                app.chat2.ContactTuple Model = model;
                // viewModel
                app.selectcontact.SelectContactViewModel viewModel = this.viewModel;


                boolean viewModelJavaLangObjectNull = false;
                boolean modelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                modelJavaLangObjectNull = (Model) != (null);
                if ((viewModelJavaLangObjectNull) && (modelJavaLangObjectNull)) {


                    viewModel.postContactSelection(Model.getConversationId(), true);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
