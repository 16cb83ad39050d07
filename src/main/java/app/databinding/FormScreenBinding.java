/*
 * Binds a phone-verification form layout to a PhoneVerificationViewModel. It shows the phone
 * number, timer text and code text, sets the icon, progress bar and labels from the view model's
 * loading, verifying and timer-active flags, and writes edits in the input back into codeText.
 * Setting the view model, or a change in any of its six registered observable fields, ORs a bit
 * into mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits and
 * rewrites only the views whose mask matches. A click on the icon goes through ClickHandler to
 * onClick, which asks the view model to check the code.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import app.phoneverify.PhoneVerificationViewModel;

public class FormScreenBinding extends SearchToolbarBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to slots 8–11 of the bindings array,
     * so mapBindings (sized 12) can still hand them to the superclass; slots 0–7 hold the root and
     * the bound views.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.textView30, 10);
        sViewsWithIds.put(R.id.textView6, 11);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    /**
     * The one listener created here, placed on the icon; its id 1 comes back as sourceId in
     * onClick.
     */
    private final View.OnClickListener mClickCallback;

    /**
     * Pending-change bits, guarded by this: 0x1 timerText, 0x2 loading, 0x4 phoneInput, 0x8
     * verifying, 0x10 timerActive, 0x20 codeText, 0x40 the view model itself, 0x80 full refresh.
     * It starts with every bit set and is replaced by the constructor's call to invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FormScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FormScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 passed up is the number of observable slots this binding may register, matching
        // cases 0–5 of onFieldChange; each index picks one view out of the array filled by
        // mapBindings.
        super(bindingComponent, root, 6, (android.widget.ImageView) bindings[1], (com.google.android.material.appbar.AppBarLayout) bindings[8],
                (android.widget.EditText) bindings[4], (android.widget.TextView) bindings[5], (android.widget.ProgressBar) bindings[2],
                (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7],
                (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[11], (androidx.appcompat.widget.Toolbar) bindings[9]);
        // Clears the tags by which mapBindings found these bound views; setRootTag then tags the
        // root with this binding.
        this.icon.setTag(null);
        this.input.setTag(null);
        this.label1.setTag(null);
        this.progressBar.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.label2.setTag(null);
        this.label3.setTag(null);
        this.label4.setTag(null);
        setRootTag(root);
        // listeners
        mClickCallback = new ClickHandler(this, 1);
        // Schedules the first full bind; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x80 is part of every mask tested in executeBindings, so
            // this bit alone makes the next pass re-read every observable, rewrite every view and
            // attach the click listener and text watcher.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 80 is accepted; any other id returns false so the caller can tell that
        // the variable does not belong to this layout.
        if (80 == variableId) {
            setProfileViewModel((PhoneVerificationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings. By the code,
        // case 0 is timerText, 1 loading, 2 phoneInput, 3 verifying, 4 timerActive and 5 codeText,
        // whatever the handler names say.
        switch (localFieldId) {
            case 0:
                return onChangeInputText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeLoadingFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeTitleText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onChangeSubmitFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4:
                return onChangeEnabledFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5:
                return onChangeHintText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeInputText(androidx.databinding.ObservableField<java.lang.String> InputText, int fieldId) {
        // fieldId 0 means the whole observable changed; only then is bit 0x1 set, and returning
        // true tells the caller that a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoadingFlag(androidx.databinding.ObservableBoolean LoadingFlag, int fieldId) {
        // Slot 1, loading, maps to bit 0x2; every handler below follows the same pattern with its
        // own bit.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleText(androidx.databinding.ObservableField<java.lang.String> TitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubmitFlag(androidx.databinding.ObservableBoolean SubmitFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabledFlag(androidx.databinding.ObservableBoolean EnabledFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHintText(androidx.databinding.ObservableField<java.lang.String> HintText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public void setProfileViewModel(PhoneVerificationViewModel ProfileViewModel) {
        this.viewModel = ProfileViewModel;
        synchronized (this) {
            // Bit 0x40 is in every mask, so a new view model makes the next pass re-read and
            // re-register all six observables.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and zeroed under the lock, so a change that arrives during this
            // pass sets fresh bits and triggers another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PhoneVerificationViewModel profileViewModel = this.viewModel;
        java.lang.String profileViewModelTimerTextGet = null;
        boolean profileViewModelTimerActive = false;
        androidx.databinding.ObservableBoolean profileViewModellLoading = null;
        java.lang.String profileViewModelCodeTextGet = null;
        boolean profileViewModellLoadingGetInverse = false;
        boolean profileViewModelTimerActiveProfileViewModelVerifyingGetInverse = false;
        androidx.databinding.ObservableBoolean profileViewModelVerifying = null;
        boolean profileViewModellLoadingGet = false;
        java.lang.String profileViewModelPhoneInputGet = null;
        androidx.databinding.ObservableBoolean profileViewModelTimerActive1 = null;
        androidx.databinding.ObservableField<java.lang.String> profileViewModelTimerText = null;
        androidx.databinding.ObservableField<java.lang.String> profileViewModelPhoneInput = null;
        boolean profileViewModelVerifyingGet = false;
        androidx.databinding.ObservableField<java.lang.String> profileViewModelCodeText1 = null;
        boolean profileViewModelVerifyingGetInverse = false;

        // 0xff covers the eight input bits; the branch bits 0x100 and 0x200 are added only inside
        // this block.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is full refresh, view model or timerText. updateRegistration moves slot 0's
            // listener to the current observable, or drops it when the view model or the field is
            // null, and in that case the text stays null.
            if ((dirtyFlags & 0xc1L) != 0) {


                if (profileViewModel != null) {
                    // read profileViewModel.timerText
                    profileViewModelTimerText = profileViewModel.getTimerText();
                }
                updateRegistration(0, profileViewModelTimerText);


                if (profileViewModelTimerText != null) {
                    // read profileViewModel.timerText.get()
                    profileViewModelTimerTextGet = profileViewModelTimerText.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {


                if (profileViewModel != null) {
                    // read profileViewModel.loading
                    profileViewModellLoading = profileViewModel.getLoading();
                }
                // With no loading field, loading counts as false and its inverse as true.
                updateRegistration(1, profileViewModellLoading);


                if (profileViewModellLoading != null) {
                    // read profileViewModel.loading.get()
                    profileViewModellLoadingGet = profileViewModellLoading.get();
                }


                // read !profileViewModel.loading.get()
                profileViewModellLoadingGetInverse = !profileViewModellLoadingGet;
            }
            if ((dirtyFlags & 0xc4L) != 0) {


                if (profileViewModel != null) {
                    // read profileViewModel.phoneInput
                    profileViewModelPhoneInput = profileViewModel.getPhoneInput();
                }
                updateRegistration(2, profileViewModelPhoneInput);


                if (profileViewModelPhoneInput != null) {
                    // read profileViewModel.phoneInput.get()
                    profileViewModelPhoneInputGet = profileViewModelPhoneInput.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {


                if (profileViewModel != null) {
                    // read profileViewModel.verifying
                    profileViewModelVerifying = profileViewModel.getVerifying();
                }
                // Registers verifying in slot 3 so that its changes set 0x8.
                updateRegistration(3, profileViewModelVerifying);


                if (profileViewModelVerifying != null) {
                    // read profileViewModel.verifying.get()
                    profileViewModelVerifyingGet = profileViewModelVerifying.get();
                }


                // read !profileViewModel.verifying.get()
                profileViewModelVerifyingGetInverse = !profileViewModelVerifyingGet;
            }
            // 0xd8 is full refresh, view model, verifying (0x8) or timerActive (0x10), because
            // label4's visibility depends on both flags.
            if ((dirtyFlags & 0xd8L) != 0) {


                if (profileViewModel != null) {
                    // read profileViewModel.timerActive
                    profileViewModelTimerActive1 = profileViewModel.getTimerActive();
                }
                updateRegistration(4, profileViewModelTimerActive1);


                if (profileViewModelTimerActive1 != null) {
                    // read profileViewModel.timerActive.get()
                    profileViewModelTimerActive = profileViewModelTimerActive1.get();
                }
                // Records which branch of the timerActive condition is taken: 0x200 when it is
                // active, 0x100 when it is not. Only 0x200 is tested later.
                if ((dirtyFlags & 0xd8L) != 0) {
                    if (profileViewModelTimerActive) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {


                if (profileViewModel != null) {
                    // read profileViewModel.codeText
                    profileViewModelCodeText1 = profileViewModel.getCodeText();
                }
                updateRegistration(5, profileViewModelCodeText1);


                if (profileViewModelCodeText1 != null) {
                    // read profileViewModel.codeText.get()
                    profileViewModelCodeTextGet = profileViewModelCodeText1.get();
                }
            }
        }
        // While the timer is active, label4 needs verifying even if only timerActive changed. For
        // example, with dirtyFlags 0x10, mask 0xc8 did not match, so verifying was not read above;
        // timerActive is true, so 0x200 is set and this block reads verifying, and label4 receives
        // !verifying.
        if ((dirtyFlags & 0x200L) != 0) {
            // read profileViewModel == null ? null : profileViewModel.verifying
            profileViewModelVerifying = ((profileViewModel == null) ? (androidx.databinding.ObservableBoolean) null : profileViewModel.getVerifying());
            updateRegistration(3, profileViewModelVerifying);

            // read profileViewModel.verifying == null ? false : profileViewModel.verifying.get()
            profileViewModelVerifyingGet = ((profileViewModelVerifying == null) ? false : profileViewModelVerifying.get());
            // read !profileViewModel.verifying.get()
            profileViewModelVerifyingGetInverse = !profileViewModelVerifyingGet;
        }
        // label4's visibility value is !verifying while the timer is active and false otherwise.
        if ((dirtyFlags & 0xd8L) != 0) {
            // read profileViewModel.timerActive ? !profileViewModel.verifying.get() : false
            profileViewModelTimerActiveProfileViewModelVerifyingGetInverse = ((profileViewModelTimerActive) ? (profileViewModelVerifyingGetInverse) : (false));
        }
        // Listeners are attached only on a full refresh; the constructor's invalidateAll is what
        // first sets 0x80.
        if ((dirtyFlags & 0x80L) != 0) {

            this.icon.setOnClickListener(mClickCallback);
            // Installs inputTextAttrChanged as the text-change callback, so typed text flows back
            // into codeText.
            TextViewBindingAdapter.setTextWatcher(this.input, null, null, null, inputTextAttrChanged);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            ViewBindingAdapters.setVisibilityGone(this.icon, profileViewModellLoadingGetInverse);
            ViewBindingAdapters.setVisibilityGone(this.progressBar, profileViewModellLoadingGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // codeText, slot 5, feeds the input; together with inputTextAttrChanged this forms the
            // two-way link.
            TextViewBindingAdapter.setText(this.input, profileViewModelCodeTextGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            ViewBindingAdapters.setVisibilityGone(this.label1, profileViewModelVerifyingGet);
            ViewBindingAdapters.setVisibilityGone(this.label3, profileViewModelVerifyingGetInverse);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            TextViewBindingAdapter.setText(this.label2, profileViewModelPhoneInputGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // label4's text and its visibility use separate masks, so a timerText change alone
            // (0x1) leaves its visibility unchanged.
            TextViewBindingAdapter.setText(this.label4, profileViewModelTimerTextGet);
        }
        if ((dirtyFlags & 0xd8L) != 0) {

            ViewBindingAdapters.setVisibilityGone(this.label4, profileViewModelTimerActiveProfileViewModelVerifyingGetInverse);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // profileViewModel
        PhoneVerificationViewModel profileViewModel = this.viewModel;
        // profileViewModel != null
        boolean profileViewModelJavaLangObjectNull = false;



        // With no view model bound the click does nothing; sourceId is not checked because this
        // binding creates only one ClickHandler.
        profileViewModelJavaLangObjectNull = (profileViewModel) != (null);
        if (profileViewModelJavaLangObjectNull) {



            profileViewModel.checkVerificationCode();
        }
    }
    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * first executeBindings passes it to setTextWatcher.
     */
    private androidx.databinding.InverseBindingListener inputTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of profileViewModel.codeText.get()
            String inputTextGet = null;
            // profileViewModel.codeText
            androidx.databinding.ObservableField<java.lang.String> profileViewModelCodeText = null;
            // profileViewModel != null
            boolean profileViewModelJavaLangObjectNull = false;
            // profileViewModel
            PhoneVerificationViewModel profileViewModel = FormScreenBinding.this.viewModel;
            // profileViewModel.codeText != null
            boolean profileViewModelCodeTextJavaLangObjectNull = false;



            // Reads the current input text before storing it in codeText; nothing is written when
            // the view model or codeText is null.
            inputTextGet = TextViewBindingAdapter.getTextString(input);

            profileViewModelJavaLangObjectNull = (profileViewModel) != (null);
            if (profileViewModelJavaLangObjectNull) {


                profileViewModelCodeText = profileViewModel.getCodeText();

                profileViewModelCodeTextJavaLangObjectNull = (profileViewModelCodeText) != (null);
                if (profileViewModelCodeTextJavaLangObjectNull) {




                    // Setting codeText notifies slot 5, which sets 0x20 and rebinds the input with
                    // the text it already shows.
                    profileViewModelCodeText.set(((java.lang.String) (inputTextGet)));
                }
            }
        }
    };
}
