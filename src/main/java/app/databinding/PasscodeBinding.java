/*
 * Binds a passcode section to a PinLockViewModel. While the view model's lockedOut flag is true,
 * the section, title and subtitle drop to 0.7 alpha and isLocked is passed to
 * setVisibilityInvisible for detailView. The lockedOut ObservableBoolean is fetched and registered
 * inside executeBindings, so toggling it sets 0x1 and requests a rebind. The view model is also
 * handed to the included binding contactInfo, which is invalidated, checked and executed along
 * with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindingAdapters;
import lock.PinLockViewModel;

public class PasscodeBinding extends ProfileSectionBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        // The root in slot 0 embeds passcode_numbers_view, whose binding fills slot 5 of the
        // 6-slot array. No view is found by id alone, so VIEW_IDS is null.
        INCLUDES = new ViewDataBinding.IncludedLayouts(6);
        INCLUDES.setIncludes(
            0,
            new String[] {"passcode_numbers_view"},
            new int[] {5},
            new int[] {com.syrano.nativechat.R.layout.passcode_numbers_view});
        VIEW_IDS = null;
    }
    // views
    private final ConstraintLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;

    public PasscodeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
    }

    private PasscodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed objects: local id 0 is the lockedOut flag and 1 is
        // contactInfo.
        super(bindingComponent, root, 2
            , (app.databinding.SettingsBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        setContainedBinding(this.contactInfo);
        this.sectionLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.detailView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        contactInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (contactInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId
        , Object object
        , int fieldId
    ) {
        switch (localFieldId) {
            case 0 :
                return onChangeState((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeNumbers((SettingsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeState(ObservableBoolean State, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNumbers(SettingsBinding Numbers, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        ObservableBoolean stateValue = null;
        float rootAlpha = 0f;
        PinLockViewModel vm = this.viewModel;
        boolean isLocked = false;

        // 0xd means full refresh, view model set, or lockedOut changed. A null view model or a
        // null flag leaves isLocked false, which gives alpha 1.0.
        long stateFlags = dirtyFlags & 0xdL;
        if (stateFlags != 0) {
                // read State
                if (vm != null) {
                    stateValue = vm.getLockedOut();
                }
                // Registered again on every state pass so the observed flag follows whatever the
                // view model now returns; a later change to it reaches onChangeState.
                updateRegistration(0, stateValue);

                // read State.get()
                if (stateValue != null) {
                    isLocked = stateValue.get();
                }

            if (stateFlags != 0) {
                if(isLocked) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read State.get() ? 0.7f : 1.0f
                if (isLocked) {
                    // Example: lockedOut true gives 0.7, false gives 1.0.
                    rootAlpha = 0.7F;
                } else {
                    rootAlpha = 1.0F;
                }
        }
        // 0xc hands the view model to the included binding on a full refresh or when a new one is
        // set, but not on lockedOut changes.
        if ((dirtyFlags & 0xcL) != 0) {
            this.contactInfo.setSettingsModel(vm);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            if (getBuildSdkInt() >= 11) {

                this.sectionLayout.setAlpha(rootAlpha);
                this.titleView.setAlpha(rootAlpha);
                this.subtitleView.setAlpha(rootAlpha);
            }

            ViewBindingAdapters.setVisibilityInvisible(this.detailView, isLocked);
        }
        // Runs the included binding after it has received the view model, so it binds in the same
        // pass.
        executeBindingsOn(contactInfo);
    }

    /**
     * The view model itself is not observed; only its lockedOut flag is, from executeBindings.
     */
    public void setViewModel(PinLockViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (80 == variableId) {
            setViewModel((PinLockViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
