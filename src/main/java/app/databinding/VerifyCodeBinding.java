/*
 * Two-way binding for a phone verification form built on ToolbarFormBinding. setViewModel stores a
 * PhoneVerificationViewModel. executeBindings reads its loading flag, auto-verify flag and text
 * field, registers them as observed slots 0, 1 and 2, and pushes them into the submit image,
 * progress bar, check box and searchEdit. On the first pass, inverse listeners are installed that
 * copy user edits from the check box and searchEdit back into those observables. Two ClickHandlers
 * route taps to validateAndSubmit or clearNavigation. Each observable change sets its own dirty
 * bit, so only the views that depend on it are rebound.
 */
package app.databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.R;

import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import app.login.PhoneVerificationViewModel;

public class VerifyCodeBinding extends ToolbarFormBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds =  new SparseIntArray();
        // Slots 6 to 11 are views without binding expressions. Slots 1 to 5 hold the bound views
        // and slot 0 the root.
        sViewsWithIds.put(R.id.appBarLayout, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.textView30, 8);
        sViewsWithIds.put(R.id.codeEditText, 9);
        sViewsWithIds.put(R.id.confirmLabel, 10);
        sViewsWithIds.put(R.id.termsOfServiceBtn, 11);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * -1 lasts only until the constructor's invalidateAll sets 0x10.
     */
    private long dirtyFlags =  -1L;
    // writes the check box state back into the view model
    private InverseBindingListener checkedListener    = new InverseBindingListener() {
            @Override
            public void onChange() {
                // This runs through the listener attached on the first pass. If there is no view
                // model, or getAutoVerify returns null, the user's change is dropped.
                boolean checked = checkBox.isChecked();
                PhoneVerificationViewModel vm = viewModel;
                boolean isVmPresent = vm != null;
                if (isVmPresent) {
                    ObservableBoolean verify = vm.getAutoVerify();
                    boolean isbvPresent = verify != null;
                    if (isbvPresent) {
                        // set notifies with property id 0, so onChangeViewModelChecked marks 0x2
                        // and the rebind writes the same value back.
                        // CompoundButtonBindingAdapter.setChecked skips a value the box already
                        // shows, which stops a loop.
                        verify.set(checked);
                    }
                }
            }
        };
    // writes the edited text back into the view model
    private InverseBindingListener textListener       = new InverseBindingListener() {
            @Override
            public void onChange() {
                String code = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(searchEdit);
                PhoneVerificationViewModel vm = viewModel;
                boolean isVmPresent = vm != null;
                if (isVmPresent) {
                    ObservableField<String> vCode = vm.getPhoneText();
                    boolean isCodePresent = vCode != null;
                    if (isCodePresent) {
                        // This set leads back through bit 0x4 to setText on searchEdit.
                        // TextViewBindingAdapter.setText ignores text equal to what is shown, so
                        // typing is not interrupted or reset.
                        vCode.set(code);
                    }
                }
            }
        };
    /**
     * Listener 1 (id 1) goes on imageView and submits. Listener 2 (id 2) goes on bodyEdit and
     * calls clearNavigation.
     */
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener2;

    public VerifyCodeBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        // 12 slots: the root, five bound views at 1 to 5 and six id-mapped views at 6 to 11.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds));
    }

    private VerifyCodeBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 3 observed fields: loading, auto-verify and the text field in slots 0, 1 and 2, matching
        // the cases in onFieldChange.
        super(bindingComponent, view, 3
                , (android.widget.ImageView) bindings[1]
                , (com.google.android.material.appbar.AppBarLayout) bindings[6]
                , (android.widget.CheckBox) bindings[5]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.EditText) bindings[3]
                , (android.widget.ProgressBar) bindings[2]
                , (android.widget.EditText) bindings[4]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[8]
                , (androidx.appcompat.widget.Toolbar) bindings[7]
                );
        imageView.setTag(null);
        checkBox.setTag(null);
        bodyEdit.setTag(null);
        progressBar.setTag(null);
        rootLayout  = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        searchEdit.setTag(null);

        setRootTag(view);
        clickListener1 = new ClickHandler (this, 1);
        clickListener2 = new ClickHandler (this, 2);
        invalidateAll();
    }

    private boolean onChangeViewModelEnabled(ObservableBoolean viewModelEnabled, int fieldIndex) {
        // ObservableBoolean.set notifies with property id 0, so only that id marks the loading
        // bit. The two handlers below follow the same rule for their bits.
        if (fieldIndex == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelChecked(ObservableBoolean viewModelChecked, int fieldIndex) {
        if (fieldIndex == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCode(ObservableField<String> viewModelCode, int fieldIndex) {
        if (fieldIndex == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so changes arriving during this
            // pass set bits for the next one instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        PhoneVerificationViewModel vm = viewModel;
        ObservableBoolean viewModelEnabled    = null;
        boolean vmEnabled            = false;
        boolean viewModelEnabledGet  = false;
        String  viewModelCodeGet     = null;
        boolean viewModelCheckedGet  = false;
        ObservableBoolean viewModelChecked    = null;
        ObservableField<String> viewModelCode = null;

        // bits: 0x1 loading, 0x2 checked, 0x4 text, 0x8 view model, 0x10 initial bind
        boolean isVmPresent = (dirtyFlags & 0x1fL) != 0;
        if (isVmPresent) {
            // 0x19 is the loading bit, the view-model bit and the invalidate bit. Example:
            // setViewModel on a fresh binding gives 0x10|0x8 = 0x18, which passes this mask and
            // the two below, so every observable is re-read.
            boolean vmBits = (dirtyFlags & 0x19L) != 0;
            if (vmBits) {
                viewModelEnabled = vm != null ? vm.getLoading(): null;
                // updateRegistration swaps the slot 0 listener to the new observable, so a
                // replaced view model's flag stops driving these views. A null value clears the
                // slot.
                updateRegistration(0, viewModelEnabled);
                // A null view model or observable counts as not loading.
                vmEnabled = viewModelEnabled != null ? viewModelEnabled.get() : false;
                // Negated so imageView and progressBar always receive opposite values.
                viewModelEnabledGet = !vmEnabled;
            }

            boolean vmBits2 = (dirtyFlags & 0x1aL) != 0;
            if (vmBits2) {
                viewModelChecked = vm != null? vm.getAutoVerify(): null;
                updateRegistration(1, viewModelChecked);
                // A missing view model or observable leaves the box unchecked.
                viewModelCheckedGet = viewModelChecked != null ? viewModelChecked.get() : false;
            }

            boolean vmBits3 = (dirtyFlags & 0x1cL) != 0;
            if (vmBits3) {
                viewModelCode = vm != null? vm.getPhoneText(): null;
                updateRegistration(2, viewModelCode);
                // If the view model or field is missing, null is passed on to setText.
                viewModelCodeGet = viewModelCode != null ? viewModelCode.get() : null;
            }
        }

        // Only invalidateAll sets 0x10, so the listeners are attached on the first pass after
        // construction and not on every change.
        if ((dirtyFlags & 0x10L) != 0) {
            imageView.setOnClickListener(clickListener1);
            // null is passed for the plain change listener, so the inverse listener is the only
            // one on the check box.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(checkBox, null, checkedListener);
            bodyEdit.setOnClickListener(clickListener2);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(searchEdit, null, null, null, textListener);
        }

        if ((dirtyFlags & 0x19L) != 0) {
            ViewBindingAdapters.setVisibilityGone(imageView, viewModelEnabledGet);
            ViewBindingAdapters.setVisibilityGone(progressBar, vmEnabled);
        }

        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(checkBox, viewModelCheckedGet);
        }

        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(searchEdit, viewModelCodeGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int fieldIndex, Object viewModel, int id_) {
        boolean isSuccess = true;

        switch(fieldIndex) {
            case 0:
                isSuccess = onChangeViewModelEnabled((ObservableBoolean) viewModel, id_);
                break;
            case 1:
                isSuccess = onChangeViewModelChecked((ObservableBoolean) viewModel, id_);
                break;
            case 2:
                isSuccess = onChangeViewModelCode((ObservableField<String>) viewModel, id_);
                break;
            default:
                isSuccess = false;
                break;
        }
        return isSuccess;
    }

    @Override
    public boolean setVariable(int variableId, Object viewModel) {
        boolean isSuccess = true;

        boolean isPresent = 80 == variableId;
        if (isPresent) {
            setViewModel((PhoneVerificationViewModel) viewModel);
        } else {
            isSuccess = false;
        }
        return isSuccess;
    }

    public void setViewModel(PhoneVerificationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is part of all three masks in executeBindings, so a new view model re-reads and
            // re-registers every observable.
            this.dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    public final void onClick(int layoutId, View view) {
        boolean vmPresent;
        PhoneVerificationViewModel vm;
        switch (layoutId) {
            case 1: {
                vm = viewModel;
                vmPresent = vm != null;
                if (vmPresent) {
                    // Submit reads the code straight from titleEdit, not from the text observable.
                    // It does nothing if the field or its Editable is null.
                    AppCompatEditText code = titleEdit;
                    boolean codePresent = code != null;
                    if (codePresent) {
                        Editable inp = titleEdit.getText();
                        boolean inpPresent = inp != null;
                        if (inpPresent) {
                            inp = titleEdit.getText();
                            String x = inp.toString();
                            vm.validateAndSubmit(x);
                        }
                    }
                }
                break;
            }
            case 2: {
                vm = viewModel;
                vmPresent = vm != null;
                if (vmPresent) {
                    // A tap on bodyEdit only clears navigation on the view model, and does nothing
                    // when none is set.
                    vm.clearNavigation();
                }
            }
        }
    }

}
