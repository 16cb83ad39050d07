/*
 * Binds an edit screen whose mode comes from the isEditName flag; the typed value is saved through
 * EditUserViewModel.saveField. The mode picks the input hint, the title text and the secure-input
 * setting, and the view model's loading ObservableBoolean swaps the edit button for a progress
 * bar. Bits: 0x1 loading value changed, 0x2 view model replaced, 0x4 mode changed, 0x8 full
 * invalidation. The loading observable is registered inside executeBindings because it is reached
 * through the view model and must follow it when the view model is replaced.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrano.nativechat.R;

public class EditProfileBinding extends app.databinding.EditProfileBindingBase implements app.callback.ClickHandler.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 6);
        // AppBarLayout and Toolbar have ids but no expressions; they fill slots 6 and 7.
        sViewsWithIds.put(R.id.toolbar, 7);
    }
    // views
    @Nullable
    private final android.view.View.OnClickListener mCallback12;

    public EditProfileBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EditProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the loading ObservableBoolean at slot 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            );
        this.editButton.setTag(null);
        this.editText.setTag(null);
        this.inputLayout.setTag(null);
        this.progress.setTag(null);
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new app.callback.ClickHandler(this, 1);
        invalidateAll();
    }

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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (80 == variableId) {
            setViewModel((settings.user.EditUserViewModel) variable);
        }
        else if (39 == variableId) {
            // The value is cast to Boolean and unboxed for setIsEditName(boolean), so id 39 needs
            // a non-null Boolean; null throws NullPointerException.
            setIsEditName((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsEditName(boolean Editing) {
        this.mEditing = Editing;
        synchronized(this) {
            // 0x4 belongs only to mask 0xc, so a mode change redraws hint, title and input
            // security but not the loading views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    public void setViewModel(@Nullable settings.user.EditUserViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onObservableChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onObservableChanged(androidx.databinding.ObservableBoolean Observable, int fieldId) {
        // An ObservableBoolean reports a new value with field id 0; this sets 0x1, part of mask
        // 0xb, so the loading state is read again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        boolean localizedEditing = false;
        boolean androidDatabindingSafeUnboxDslLoadingGetNot = false;
        java.lang.String stringNameAndroidStringEmail = null;
        java.lang.String titleString = null;
        settings.user.EditUserViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        boolean androidDatabindingSafeUnboxDslLoadingGet = false;
        boolean editing = mEditing;

        // 0xb is 0x1, 0x2 and 0x8: loading is reread when its value changes, when the view model
        // is replaced, or on a full invalidation.
        if ((dirtyFlags & 0xbL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    // Registering null, when there is no view model or no loading field, drops the
                    // previous listener, so an old view model's flag no longer triggers rebinds.
                    updateRegistration(0, viewModelLoading);


                    // With no observable, loading stays false and its negation true, so the edit
                    // button gets true and the progress bar false.
                    if (viewModelLoading != null) {
                        // read viewModel.loading.get()
                        androidDatabindingSafeUnboxDslLoadingGet = viewModelLoading.get();
                    }


                    // read !viewModel.loading.get()
                    androidDatabindingSafeUnboxDslLoadingGetNot = !androidDatabindingSafeUnboxDslLoadingGet;
        }
        // Mode true selects R.string.name for the hint and R.string.edit_name for the title; false
        // selects email and edit_email.
        if ((dirtyFlags & 0xcL) != 0) {



                localizedEditing = editing;
            if((dirtyFlags & 0xcL) != 0) {
                if(localizedEditing) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read localizedEditing ? @string/name : @string/email
                stringNameAndroidStringEmail = inputLayout.getResources().getString((localizedEditing) ? (com.syrano.nativechat.R.string.name) : (com.syrano.nativechat.R.string.email));


                // read localizedEditing ? @string/edit_name : @string/edit_email
                titleString = title.getResources().getString((localizedEditing) ? (com.syrano.nativechat.R.string.edit_name) : (com.syrano.nativechat.R.string.edit_email));
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The edit button gets the negated loading value and the progress bar the value
            // itself, so the two always receive opposite flags.
            app.binding.ViewBindingAdapters.setVisibilityGone(this.editButton, androidDatabindingSafeUnboxDslLoadingGetNot);
            app.binding.ViewBindingAdapters.setVisibilityGone(this.progress, androidDatabindingSafeUnboxDslLoadingGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.inputLayout.setHint(stringNameAndroidStringEmail);
            app.binding.ViewBindingAdapters.setInputSecure(this.editText, localizedEditing);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleString);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.editButton.setOnClickListener(mCallback12);
        }
    }
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        settings.user.EditUserViewModel viewModel = mViewModel;
        // editing
        boolean editing = mEditing;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // input != null
        boolean inputJavaLangObjectNull = false;
        // input.getText()
        android.text.Editable inputGetText = null;
        // input.getText().toString()
        java.lang.String inputGetTextToString = null;
        // input.getText().toString() != null
        boolean inputGetTextToStringJavaLangObjectNull = false;
        // input.getText().toString().trim()
        java.lang.String inputGetTextToStringTrim = null;



        // Nothing is saved without a view model. The text comes from editText at click time, not
        // from a bound variable, and is trimmed before saving with the current mode flag: "  abc
        // " is saved as "abc".
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            inputJavaLangObjectNull = (this.editText) != (null);
            if (inputJavaLangObjectNull) {


                inputGetText = this.editText.getText();

                // If getText returns null the flag stays false and saveField is skipped.
                if ((inputGetText) != (null)) {
                    inputGetTextToString = editText.getText().toString();
                    inputGetTextToStringJavaLangObjectNull = (inputGetTextToString) != (null);
                }
            }
            if (inputGetTextToStringJavaLangObjectNull) {


                inputGetTextToStringTrim = editText.getText().toString().trim();


                viewModel.saveField(inputGetTextToStringTrim, editing);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
