/*
 * Binds a CreateProfileViewModel to a profile form. The name and email inputs stay in two-way sync
 * with the model's username and email fields, a title text shows userPhoneFormat, and the loading
 * flag and avatar URL drive ViewBindingAdapters.setVisibilityGone on the image views, progress bar
 * and form layout. setViewModel stores the model and marks it dirty. executeBindings re-reads each
 * of five observable fields only when its own bit, the model bit or the invalidate-all bit is set;
 * it registers each field in its own slot so that later changes return through onFieldChange, and
 * then pushes the values to the views. Clicks arrive through ClickHandler listeners and are routed
 * by id in onClick, while edits in the two inputs flow back through inverse binding listeners.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import app.profile.CreateProfileViewModel;
import com.syrano.nativechat.R;

public class ProfileEditBinding2 extends ProfileFormBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views reached only through their ids go to indices 8 to 17 of the bindings array.
        // Indices 0 to 7 hold the root and the views this class binds.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.textView30, 10);
        sViewsWithIds.put(R.id.labelTextView, 11);
        sViewsWithIds.put(R.id.imageView7, 12);
        sViewsWithIds.put(R.id.nameTextInputLayout, 13);
        sViewsWithIds.put(R.id.emailTextInputLayout, 14);
        sViewsWithIds.put(R.id.divider, 15);
        sViewsWithIds.put(R.id.barrier2, 16);
        sViewsWithIds.put(R.id.mobileTV, 17);
    }

    private final ConstraintLayout rootLayout;

    private final android.view.View.OnClickListener saveClickListener;
    private final android.view.View.OnClickListener photoClickListener;
    private final android.view.View.OnClickListener backClickListener;

    public ProfileEditBinding2(DataBindingComponent bindingComponent, View root) {
        // 18 is the size of the bindings array, one entry for each index from 0 to 17.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ProfileEditBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observable slots, 0 to 4, follow the order of the flag mapping below: loading,
        // userPhoneFormat, username, email and userAvatar.
        super(bindingComponent, root, 5
                , (android.widget.ImageView) bindings[1]
                , (com.google.android.material.appbar.AppBarLayout) bindings[8]
                , (android.widget.ImageView) bindings[4]
                , (androidx.constraintlayout.widget.Barrier) bindings[16]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (android.view.View) bindings[15]
                , (com.google.android.material.textfield.TextInputLayout) bindings[14]
                , (com.google.android.material.textfield.TextInputEditText) bindings[6]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.TextView) bindings[11]
                , (android.widget.ProgressBar) bindings[2]
                , (android.widget.TextView) bindings[17]
                , (com.google.android.material.textfield.TextInputLayout) bindings[13]
                , (com.google.android.material.textfield.TextInputEditText) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[10]
                , (androidx.appcompat.widget.Toolbar) bindings[9]
        );
        // The tags that mapBindings used to find these views are cleared now that the fields hold
        // the views.
        this.avatarImage.setTag(null);
        this.backImage.setTag(null);
        this.formLayout.setTag(null);
        this.emailInput.setTag(null);
        this.progressBar.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameInput.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        this.saveClickListener = new ClickHandler(this, 2);
        this.photoClickListener = new ClickHandler(this, 3);
        this.backClickListener = new ClickHandler(this, 1);
        // invalidate all
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are snapshotted and reset under the lock, so changes made during this pass set
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CreateProfileViewModel viewModel = this.formViewModel;
        boolean viewModelBusy = false;
        boolean viewModelBusyNot = false;
        java.lang.String viewModelUserPhoneFormatGet = null;
        java.lang.String viewModelUsernameGet = null;
        java.lang.String viewModelEmailGet = null;
        java.lang.String viewModelUserPhotoUrlGet = null;
        boolean viewModelUserPhotoUrlGetIsEmpty = false;
        boolean viewModelUserPhotoUrlGetIsNotEmpty = false;
        ObservableBoolean viewModelIsBusy = null;
        ObservableField<String> viewModelUserPhoneFormat = null;
        ObservableField<String> viewModelUsername = null;
        ObservableField<String> viewModelEmail = null;
        ObservableField<String> viewModelUserPhotoUrl = null;

        // 0x7f matches any of the seven flags. Each read below masks its own bit plus 0x20 (model
        // replaced) and 0x40 (invalidate all). For example, after the email field changes only 0x8
        // is set, so only the 0x68 branch runs and only emailInput gets new text.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelIsBusy = viewModel.getLoading();
                }
                // This is called even when the model is null, so a replaced or cleared model drops
                // the listener on the old loading field. A null field leaves busy false, which
                // sends false to the progress bar and true to the avatar image below.
                updateRegistration(0, viewModelIsBusy);
                if (viewModelIsBusy != null) {
                    viewModelBusy = viewModelIsBusy.get();
                }
                viewModelBusyNot = !viewModelBusy;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if (viewModel != null) {
                    // read viewModel.userPhoneFormat
                    viewModelUserPhoneFormat = viewModel.getUserPhoneFormat();
                }
                updateRegistration(1, viewModelUserPhoneFormat);
                if (viewModelUserPhoneFormat != null) {
                    viewModelUserPhoneFormatGet = viewModelUserPhoneFormat.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                if (viewModel != null) {
                    // read viewModel.username
                    viewModelUsername = viewModel.getUsername();
                }
                updateRegistration(2, viewModelUsername);
                if (viewModelUsername != null) {
                    viewModelUsernameGet = viewModelUsername.get();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                if (viewModel != null) {
                    // read viewModel.email
                    viewModelEmail = viewModel.getEmail();
                }
                updateRegistration(3, viewModelEmail);
                if (viewModelEmail != null) {
                    viewModelEmailGet = viewModelEmail.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                if (viewModel != null) {
                    // read viewModel.userAvatar
                    viewModelUserPhotoUrl = viewModel.getUserAvatar();
                }
                updateRegistration(4, viewModelUserPhotoUrl);
                if (viewModelUserPhotoUrl != null) {
                    viewModelUserPhotoUrlGet = viewModelUserPhotoUrl.get();
                }
                // TextUtils.isEmpty treats null and an empty string alike, so a missing field and
                // a null URL both give isEmpty true.
                viewModelUserPhotoUrlGetIsEmpty = TextUtils.isEmpty(viewModelUserPhotoUrlGet);
                viewModelUserPhotoUrlGetIsNotEmpty = !viewModelUserPhotoUrlGetIsEmpty;
            }
        }
        if ((dirtyFlags & 0x61L) != 0) {
            ViewBindingAdapters.setVisibilityGone(this.avatarImage, viewModelBusyNot);
            ViewBindingAdapters.setVisibilityGone(this.progressBar, viewModelBusy);
        }
        // Only a full invalidation sets 0x40, so click listeners and text watchers are attached
        // once rather than on every data change. In this wiring, avatarImage clicks carry id 1,
        // backImage clicks id 3 and formLayout clicks id 2.
        if ((dirtyFlags & 0x40L) != 0) {
            this.avatarImage.setOnClickListener(this.backClickListener);
            this.backImage.setOnClickListener(this.photoClickListener);
            this.formLayout.setOnClickListener(this.saveClickListener);
            // Only the InverseBindingListener argument is given, and it is told of each text
            // change in the input.
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, nameInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            ViewBindingAdapters.setVisibilityGone(this.backImage, viewModelUserPhotoUrlGetIsNotEmpty);
            // The avatar URL is passed to loadImage together with the camera drawable, which is
            // resolved again on every avatar change.
            ViewBindingAdapters.loadImage(this.backImage, viewModelUserPhotoUrlGet, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.backImage.getContext(), R.drawable.ic_photo_camera));
            ViewBindingAdapters.setVisibilityGone(this.formLayout, viewModelUserPhotoUrlGetIsEmpty);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // Text written back by the inverse listener sets bit 0x8 and reaches this call again.
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, so
            // the round trip stops here.
            TextViewBindingAdapter.setText(this.emailInput, viewModelEmailGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.nameInput, viewModelUsernameGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelUserPhoneFormatGet);
        }
    }
    // Listener Stub Implementations
    private InverseBindingListener emailInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // copy the text of emailInput back into viewModel.email
            java.lang.String viewModelEmailGet = TextViewBindingAdapter.getTextString(emailInput);
            CreateProfileViewModel viewModel = formViewModel;
            // viewModel.email != null
            boolean viewModelEmailJavaLangObjectNull = false;
            // viewModel.email
            ObservableField<String> viewModelEmail = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelEmail = viewModel.getEmail();

                viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                if (viewModelEmailJavaLangObjectNull) {
                    viewModelEmail.set((viewModelEmailGet));
                }
            }
        }
    };
    /**
     * Performs the same round trip as the email listener, but for nameInput and
     * viewModel.username.
     */
    private InverseBindingListener nameInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // copy the text of nameInput back into viewModel.username
            java.lang.String viewModelUsernameGet = TextViewBindingAdapter.getTextString(nameInput);
            // viewModel.username
            ObservableField<String> viewModelUsername = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            CreateProfileViewModel viewModel = formViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelUsername = viewModel.getUsername();

                // viewModel.username != null
                boolean viewModelUsernameJavaLangObjectNull = (viewModelUsername) != (null);
                if (viewModelUsernameJavaLangObjectNull) {
                    viewModelUsername.set((viewModelUsernameGet));
                }
            }
        }
    };
    /**
     * Starts with every bit set, so hasPendingBindings is true at once. The constructor's
     * invalidateAll then narrows it to 0x40, which every mask above still treats as a full update.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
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
    public void invalidateAll() {
        synchronized(this) {
            // 0x40 alone passes every mask in executeBindings, so all five fields are re-read and
            // the listeners are re-attached.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. The casts hold because each slot
        // only receives the field type read for it.
        switch(localFieldId) {
            case 0 :
                return onChangeViewModelBusy((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelPhone((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelEmail((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelAvatarUrl((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBusy(ObservableBoolean ViewModelBusy, int fieldId) {
        // fieldId 0 means the whole observable changed, which is how ObservableBoolean and
        // ObservableField report set(). Other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhone(ObservableField<String> ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(ObservableField<String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmail(ObservableField<String> ViewModelEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAvatarUrl(ObservableField<String> ViewModelAvatarUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 80 is accepted; any other id returns false.
        if (80 == variableId) {
            setViewModel((CreateProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onClick(int clickId, android.view.View view) {
        // Ids 2 and 3 both call triggerPhotoPicker, and id 1 calls onRegisterClicked. With no
        // model bound, a click does nothing.
        switch(clickId) {
            case 2: {
                CreateProfileViewModel viewModel = formViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.triggerPhotoPicker();
                }
                break;
            }
            case 3: {
                CreateProfileViewModel viewModel = formViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.triggerPhotoPicker();
                }
                break;
            }
            case 1: {
                CreateProfileViewModel viewModel = formViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onRegisterClicked();
                }
                break;
            }
        }
    }
    /**
     * The model itself is not registered. Only its five fields are, when executeBindings runs
     * after this rebind request and re-reads them under bit 0x20.
     */
    public void setViewModel(CreateProfileViewModel ViewModel) {
        this.formViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.userPhoneFormat
        flag 2 (0x4L): viewModel.username
        flag 3 (0x8L): viewModel.email
        flag 4 (0x10L): viewModel.userAvatar
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): invalidate all
    flag mapping end*/
    }
