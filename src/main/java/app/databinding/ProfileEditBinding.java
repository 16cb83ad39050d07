/*
 * Binds a contact form to an AddContactViewModel in both directions. Observable string fields and
 * a loading flag flow into four text views and two visibility adapters, and edits in those views
 * flow back through inverse listeners that set the same fields. Each observable sits on its own
 * local field slot (0 to 4) with its own dirty bit, so a change to one field redraws only its
 * view. Setters and observer callbacks only set bits and request a rebind. executeBindings takes
 * and clears the bits under the lock and re-registers the observers as it reads them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ViewBindingAdapters;
import app.handlers.ChangeHandler;
import app.callback.ClickHandler;
import app.contact.AddContactViewModel;

public class ProfileEditBinding extends FormBinding implements ChangeHandler.ChangeListener, ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views found by resource id rather than by tag, each mapped to its slot in the bindings
     * array. Slots 8 to 13 match the casts passed to the parent constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.syrano.nativechat.R.id.appBarLayout, 8);
        sViewsWithIds.put(com.syrano.nativechat.R.id.toolbar, 9);
        sViewsWithIds.put(com.syrano.nativechat.R.id.title, 10);
        sViewsWithIds.put(com.syrano.nativechat.R.id.labelLayout, 11);
        sViewsWithIds.put(com.syrano.nativechat.R.id.nameTextInputLayout, 12);
        sViewsWithIds.put(com.syrano.nativechat.R.id.divider, 13);
    }
    // listeners
    private final TextViewBindingAdapter.OnTextChanged checkedChangeListener;
    // Inverse binding listeners that write the edited text back into the view model
    private InverseBindingListener firstTextWatcher = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Reads emailInput and writes the value into the view model's getCountryCode field,
            // the same field executeBindings shows in emailInput. A missing view model or field
            // drops the edit.
            String emailFieldValue = TextViewBindingAdapter.getTextString(emailInput);
            AddContactViewModel loginModel = ProfileEditBinding.this.loginModel;
            if (loginModel != null) {
                ObservableField<String> loginModelEmailField = loginModel.getCountryCode();
                if (loginModelEmailField != null) {
                    // Setting the field marks bit 0x4 and rebinds emailInput.
                    // TextViewBindingAdapter.setText leaves the view untouched when the text
                    // already matches, which ends the round trip.
                    loginModelEmailField.set(emailFieldValue);
                }
            }
        }
    };
    private InverseBindingListener secondTextWatcher = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Same pattern for errorText, paired with the getInitials field (slot 4, bit 0x10).
            String errorsValue = TextViewBindingAdapter.getTextString(errorText);
            AddContactViewModel loginModel = ProfileEditBinding.this.loginModel;
            if (loginModel != null) {
                ObservableField<String> loginModelErrorsValue = loginModel.getInitials();
                if (loginModelErrorsValue != null) {
                    loginModelErrorsValue.set(errorsValue);
                }
            }
        }
    };
    private InverseBindingListener thirdTextWatcher = new InverseBindingListener(){
        @Override
        public void onChange() {
            // codeInput pairs with getFirstName (slot 1, bit 0x2).
            String codeFieldValue = TextViewBindingAdapter.getTextString(codeInput);
            AddContactViewModel loginModel = ProfileEditBinding.this.loginModel;
            if (loginModel != null) {
                ObservableField<String> loginModelCodeField = loginModel.getFirstName();
                if (loginModelCodeField != null) {
                    loginModelCodeField.set(codeFieldValue);
                }
            }
        }
    };
    private InverseBindingListener fourthTextWatcher = new InverseBindingListener(){
        @Override
        public void onChange() {
            // confirmInput pairs with getPhoneNumber (slot 3, bit 0x8).
            String confirmFieldValue = TextViewBindingAdapter.getTextString(confirmInput);
            AddContactViewModel loginModel = ProfileEditBinding.this.loginModel;
            if (loginModel != null) {
                ObservableField<String> loginModelConfirmField = loginModel.getPhoneNumber();
                if (loginModelConfirmField != null) {
                    loginModelConfirmField.set(confirmFieldValue);
                }
            }
        }
    };
    // listeners
    private final View.OnClickListener backClickListener;
    /**
     * Callback id 1, attached to logo and routed to finish; backClickListener above carries id 3.
     */
    private final View.OnClickListener saveClickListener;

    public ProfileEditBinding(DataBindingComponent bindingComponent, View root) {
        // Fourteen slots: 0 to 7 are tagged views, and 8 to 13 come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includes, sViewsWithIds));
    }
    private ProfileEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed local fields, matching slots 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (android.view.View) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            );
        this.logo.setTag(null);
        this.emailInput.setTag(null);
        this.passwordInput.setTag(null);
        this.loadingBar.setTag(null);
        this.formContainer.setTag(null);
        this.errorText.setTag(null);
        this.codeInput.setTag(null);
        this.confirmInput.setTag(null);
        setRootTag(root);
        // listeners
        this.checkedChangeListener = new ChangeHandler(ProfileEditBinding.this, 2);
        this.backClickListener = new ClickHandler(ProfileEditBinding.this,3);
        this.saveClickListener = new ClickHandler(ProfileEditBinding.this,1);
        // Starts with the full-invalidation bit, so the first pass attaches the listeners and
        // reads every field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone is enough, because every mask in executeBindings (0x61, 0x62, 0x64,
                // 0x68, 0x70) includes it.
                mDirtyFlags = 0x40L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Id 80 is the only variable; any other id returns false.
            if (80 == variableId) {
                setViewModel((AddContactViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(AddContactViewModel ViewModel) {
        // Only bit 0x20 is set here. The new model's fields get their observers when
        // executeBindings calls updateRegistration, since every field mask includes 0x20.
        this.loginModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId,
        Object object,
        int fieldId
    ) {
        // Slot numbers follow the updateRegistration calls: 0 loading flag, 1 first name, 2
        // country code, 3 phone number, 4 initials.
        switch (localFieldId) {
            case 0 :
                return onChangeVmAvatarField((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmCodeField((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeVmEmailField((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeVmConfirmField((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeVmErrorsField((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmAvatarField(ObservableBoolean VmAvatarField, int fieldId) {
        // Field id 0 is what an ObservableBoolean or ObservableField reports on set, and any other
        // id is ignored. Each handler maps its slot to one bit: 0 to 0x1, 1 to 0x2, 2 to 0x4, 3 to
        // 0x8, 4 to 0x10.
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        return false;
    }
    private boolean onChangeVmCodeField(ObservableField<String> VmCodeField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        return false;
    }
    private boolean onChangeVmEmailField(ObservableField<String> VmEmailField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        return false;
    }
    private boolean onChangeVmConfirmField(ObservableField<String> VmConfirmField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        return false;
    }
    private boolean onChangeVmErrorsField(ObservableField<String> VmErrorsField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a field change during this pass sets new
            // bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AddContactViewModel viewModel = loginModel;
        String vmCodeFieldA = null;
        String vmErrorsFieldA = null;
        String vmConfirmFieldA = null;
        String vmEmailFieldA = null;
        boolean vmIsloadingfalse = false;
        boolean vmNotLoading = false;

        // 0x7f is every bit, so any pending change enters the reading block.
        if ((dirtyFlags & 0x7fL) != 0) {


                // 0x61 is loading flag changed, view model replaced, or full invalidation.
                if ((dirtyFlags & 0x61L) != 0) {
                        ObservableBoolean vmIsloading = null;
                        if (viewModel != null) {
                            // read vm.isloading
                            vmIsloading = viewModel.getLoading();
                        }
                        // Points slot 0 at the current loading flag, or clears it when null, so a
                        // replaced view model's old flag no longer triggers rebinds.
                        updateRegistration(0, vmIsloading);


                        if (vmIsloading != null) {
                            // read vm.isloading.get()
                            vmIsloadingfalse = vmIsloading.get();
                        }
                        // A null flag reads as false, so logo then receives true and loadingBar
                        // false.
                        vmNotLoading = !vmIsloadingfalse;
                }
                // 0x62 is the first-name bit 0x2 plus 0x20 and 0x40. The blocks below follow the
                // same rule, each with its own bit.
                if ((dirtyFlags & 0x62L) != 0) {
                        ObservableField<String> vmCodeField = null;
                        if (viewModel != null) {
                            // read vm.codeField
                            vmCodeField = viewModel.getFirstName();
                        }
                        updateRegistration(1, vmCodeField);


                        if (vmCodeField != null) {
                            // read vm.codeField.get()
                            vmCodeFieldA = vmCodeField.get();
                        }
                }
                if ((dirtyFlags & 0x64L) != 0) {
                        ObservableField<String> vmEmailField = null;
                        if (viewModel != null) {
                            // read vm.emailField
                            vmEmailField = viewModel.getCountryCode();
                        }
                        updateRegistration(2, vmEmailField);


                        if (vmEmailField != null) {
                            // read vm.emailField.get()
                            vmEmailFieldA = vmEmailField.get();
                        }
                }
                if ((dirtyFlags & 0x68L) != 0) {
                        ObservableField<String> vmConfirmField = null;
                        if (viewModel != null) {
                            // read vm.confirmField
                            vmConfirmField = viewModel.getPhoneNumber();
                        }
                        updateRegistration(3, vmConfirmField);


                        if (vmConfirmField != null) {
                            // read vm.confirmField.get()
                            vmConfirmFieldA = vmConfirmField.get();
                        }
                }
                if ((dirtyFlags & 0x70L) != 0) {
                        ObservableField<String> vmErrorsField = null;
                        if (viewModel != null) {
                            // read vm.errorsField
                            vmErrorsField = viewModel.getInitials();
                        }
                        updateRegistration(4, vmErrorsField);


                        if (vmErrorsField != null) {
                            // read vm.errorsField.get()
                            vmErrorsFieldA = vmErrorsField.get();
                        }
                }
        }
        // Attached only on a full invalidation. The inverse listeners write edits back, and
        // codeInput also gets checkedChangeListener as its on-text-changed hook.
        if ((dirtyFlags & 0x40L) != 0) {

            this.logo.setOnClickListener(this.saveClickListener);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, firstTextWatcher);
            this.passwordInput.setOnClickListener(this.backClickListener);
            TextViewBindingAdapter.setTextWatcher(this.errorText, null, null, null, secondTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.codeInput, null, this.checkedChangeListener, null, thirdTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.confirmInput, null, null, null, fourthTextWatcher);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Exactly one of logo and loadingBar receives true; for example, a loading flag of
            // true gives logo false and loadingBar true.
            ViewBindingAdapters.setVisibilityGone(this.logo, vmNotLoading);
            ViewBindingAdapters.setVisibilityGone(this.loadingBar, vmIsloadingfalse);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // emailInput shows the country code field, the same field firstTextWatcher writes to.
            TextViewBindingAdapter.setText(this.emailInput, vmEmailFieldA);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // errorText shows the getInitials value.
            TextViewBindingAdapter.setText(this.errorText, vmErrorsFieldA);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // codeInput shows the getFirstName value.
            TextViewBindingAdapter.setText(this.codeInput, vmCodeFieldA);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // confirmInput shows the getPhoneNumber value.
            TextViewBindingAdapter.setText(this.confirmInput, vmConfirmFieldA);
        }
    }
    @Override
    public final void onTextChanged(int callbackId, java.lang.CharSequence text, int start, int before, int count) {
        // callbackId, text and positions are ignored: any text change on codeInput calls
        // updateInitials when a view model is set.
        AddContactViewModel viewModel = loginModel;
        if (viewModel != null) {
            viewModel.updateInitials();
        }
    }
    @Override
    public final void onClick(int callbackId, View callbackView) {
        AddContactViewModel viewModel = loginModel;


        // Id 3 comes from passwordInput and calls onCountryClicked; id 1 comes from logo and calls
        // finish. With no view model the click does nothing.
        switch(callbackId) {
            case (3) : {
                if (viewModel != null) {
                    viewModel.onCountryClicked();
                }
                break;
            }
            case (1) : {
                if (viewModel != null) {
                    viewModel.finish();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
