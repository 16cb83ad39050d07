/*
 * Two-way binds a PasscodeSettingsViewModel's passcodeEnabled flag onto the PIN settings screen.
 * executeBindings reads the flag and sets text colours, enabled states and the switch. Five
 * InverseBindingListeners push changes in the switch or in the views' enabled state back into that
 * same ObservableField; the field's change sets bit 1 and schedules another pass. Dirty bits are 1
 * for the flag changing, 2 for a new view model and 4 for full invalidation, and listeners and
 * click handlers are wired only under bit 4.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import app.passcode.PasscodeSettingsViewModel;

// Binding class for the PIN settings screen.
public class SettingsBinding3 extends SettingsBinding2 implements ClickHandler.Listener {
    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Id-only views occupy slots 8 to 14; slots 1 to 7 come from tagged views.
     */
    private static final SparseIntArray viewsWithIds;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;

    /**
     * Each enabled-state listener reads its view's enabled state and writes it into
     * passcodeEnabled, so the four views and the switch all feed one value.
     */
    private InverseBindingListener settingsRowandroidEnabledAttrChanged;
    private InverseBindingListener settingsSummaryandroidEnabledAttrChanged;
    private InverseBindingListener settingsRowTwoandroidEnabledAttrChanged;
    /**
     * Writes the switch's checked state into passcodeEnabled.
     */
    private InverseBindingListener switchListener;
    private InverseBindingListener settingsValueandroidEnabledAttrChanged;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.syrano.nativechat.R.id.appBarLayout, 8);
        viewsWithIds.put(com.syrano.nativechat.R.id.toolbar, 9);
        viewsWithIds.put(com.syrano.nativechat.R.id.title, 10);
        viewsWithIds.put(com.syrano.nativechat.R.id.textView35, 11);
        viewsWithIds.put(com.syrano.nativechat.R.id.divider, 12);
        viewsWithIds.put(com.syrano.nativechat.R.id.divider2, 13);
        viewsWithIds.put(com.syrano.nativechat.R.id.divider3, 14);
    }

    /**
     * Resolves 15 view slots from the inflated layout before delegating to the private
     * constructor.
     */
    public SettingsBinding3(DataBindingComponent bindings, View data) {
        this(bindings, data, mapBindings(bindings, data, 15, includes, viewsWithIds));
    }

    /**
     * Sets bit 2; the next pass re-reads passcodeEnabled from the new model and moves the slot 0
     * registration to it.
     */
    public void setViewModel(PasscodeSettingsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(80);
        super.requestRebind();
    }


    /**
     * Slot 0 is the root, and the super call picks views by slot: for example, slot 2 is the
     * switch and slot 1 the clickable container. The listeners are created before invalidateAll
     * because the bit 4 pass attaches them.
     */
    private SettingsBinding3(DataBindingComponent bindings, View data, Object[] dataStores) {
        super(bindings, data, 1, (AppBarLayout) dataStores[8], (TextView) dataStores[7], (ConstraintLayout) dataStores[5], (TextView) dataStores[6], (ConstraintLayout) dataStores[3], (View) dataStores[12], (View) dataStores[13], (View) dataStores[14], (SwitchCompat) dataStores[2], (TextView) dataStores[11], (TextView) dataStores[4], (TextView) dataStores[10], (Toolbar) dataStores[9], (ConstraintLayout) dataStores[1]);
        // The two null checks cover a missing view model and a model without the field; in either
        // case nothing is written.
        this.settingsRowandroidEnabledAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean cWhenEnabled = ViewBindingAdapters.isViewEnabled(SettingsBinding3.this.settingsRow);
                PasscodeSettingsViewModel baseViewModel = SettingsBinding3.this.mViewModel;
                if ((baseViewModel != null ? true : false)) {
                    ObservableField<Boolean> passcodeViewModelPasscodeEnabledVar = baseViewModel.getPasscodeEnabled();

                    if ((passcodeViewModelPasscodeEnabledVar != null ? true : false)) {
                        passcodeViewModelPasscodeEnabledVar.set(cWhenEnabled);
                    }
                }
            }
        };
        this.settingsSummaryandroidEnabledAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean cWhenEnabled = ViewBindingAdapters.isViewEnabled(SettingsBinding3.this.settingsSummary);
                PasscodeSettingsViewModel baseViewModel = SettingsBinding3.this.mViewModel;
                if ((baseViewModel != null ? true : false)) {
                    ObservableField<Boolean> passcodeViewModelPasscodeEnabledVar = baseViewModel.getPasscodeEnabled();

                    if ((passcodeViewModelPasscodeEnabledVar != null ? true : false)) {
                        passcodeViewModelPasscodeEnabledVar.set(cWhenEnabled);
                    }
                }
            }
        };
        this.settingsRowTwoandroidEnabledAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean cWhenEnabled = ViewBindingAdapters.isViewEnabled(SettingsBinding3.this.settingsRowTwo);
                PasscodeSettingsViewModel baseViewModel = SettingsBinding3.this.mViewModel;
                if ((baseViewModel != null ? true : false)) {
                    ObservableField<Boolean> passcodeViewModelPasscodeEnabledVar = baseViewModel.getPasscodeEnabled();

                    if ((passcodeViewModelPasscodeEnabledVar != null ? true : false)) {
                        passcodeViewModelPasscodeEnabledVar.set(cWhenEnabled);
                    }
                }
            }
        };
        this.switchListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean checked = SettingsBinding3.this.settingsSwitch.isChecked();
                PasscodeSettingsViewModel baseViewModel = SettingsBinding3.this.mViewModel;
                if ((baseViewModel != null ? true : false)) {
                    ObservableField<Boolean> passcodeViewModelPasscodeEnabledVar = baseViewModel.getPasscodeEnabled();

                    if ((passcodeViewModelPasscodeEnabledVar != null ? true : false)) {
                        passcodeViewModelPasscodeEnabledVar.set(checked);
                    }
                }
            }
        };
        this.settingsValueandroidEnabledAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean cWhenEnabled = ViewBindingAdapters.isViewEnabled(SettingsBinding3.this.settingsValue);
                PasscodeSettingsViewModel baseViewModel = SettingsBinding3.this.mViewModel;
                if ((baseViewModel != null ? true : false)) {
                    ObservableField<Boolean> passcodeViewModelPasscodeEnabledVar = baseViewModel.getPasscodeEnabled();

                    if ((passcodeViewModelPasscodeEnabledVar != null ? true : false)) {
                        passcodeViewModelPasscodeEnabledVar.set(cWhenEnabled);
                    }
                }
            }
        };
        mDirtyFlags = -1L;
        settingsTitle.setTag(null);
        settingsRow.setTag(null);
        settingsSummary.setTag(null);
        settingsRowTwo.setTag(null);
        mboundView0 = (ConstraintLayout) dataStores[0];
        mboundView0.setTag(null);
        settingsSwitch.setTag(null);
        settingsValue.setTag(null);
        settingsContainer.setTag(null);
        setRootTag(data);
        // The ids match onClick: 3 finishes from the first row, 2 requests passcode creation from
        // the second row, and 1 toggles from the container.
        mCallback4 = new ClickHandler(this, 3);
        mCallback2 = new ClickHandler(this, 1);
        mCallback3 = new ClickHandler(this, 2);
        invalidateAll();
    }



    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is inside both the 0x7 and 0x4 masks, so all values and all listeners are
            // applied.
            mDirtyFlags = 4L;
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
        if (80 == variableId) {
            setViewModel((PasscodeSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFlagChanged((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onFlagChanged(ObservableField<Boolean> ObservableBoolean, int fieldId) {
        // Field id 0 means the field's value changed, and bit 1 triggers a rebind; other ids are
        // ignored.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        PasscodeSettingsViewModel viewModel;
        switch (sourceId) {
            case 1:
                viewModel = this.mViewModel;
                if ((viewModel != null ? true : false)) {
                    viewModel.togglePasscode();
                }
                break;
            case 2:
                viewModel = this.mViewModel;
                if ((viewModel != null ? true : false)) {
                    viewModel.requestPasscodeCreate();
                }
                break;
            case 3:
                viewModel = this.mViewModel;
                if ((viewModel != null ? true : false)) {
                    viewModel.requestFinish();
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int settingsSummaryViewColor = 0;
        int settingsTitleViewColor = 0;
        int settingsValueViewColor = 0;
        boolean viewModelPasscodeEnabled = false;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PasscodeSettingsViewModel viewModel = this.mViewModel;
        ObservableField<Boolean> passcodeEnabled = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                        passcodeEnabled = viewModel.getPasscodeEnabled();
                }
                // Called even with null, so a previous model's field stops being observed once the
                // model or its field is gone.
                updateRegistration(0, passcodeEnabled);


                if (passcodeEnabled != null) {
                    viewModelPasscodeEnabled = ViewDataBinding.safeUnbox(passcodeEnabled.get());
                }


            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelPasscodeEnabled) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;

                }
                else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
            }

                // Accent colour when enabled and grey otherwise; the same choice is made for all
                // three texts.
                settingsSummaryViewColor = getColorFromResource(this.settingsSummary, viewModelPasscodeEnabled ? com.syrano.nativechat.R.color.accent : com.syrano.nativechat.R.color.text_grey);

                settingsValueViewColor = getColorFromResource(this.settingsValue, viewModelPasscodeEnabled ? com.syrano.nativechat.R.color.accent : com.syrano.nativechat.R.color.text_grey);

                settingsTitleViewColor = getColorFromResource(this.settingsTitle, viewModelPasscodeEnabled ? com.syrano.nativechat.R.color.accent : com.syrano.nativechat.R.color.text_grey);
        }

        if ((dirtyFlags & 0x7L) != 0) {

            this.settingsTitle.setTextColor(settingsTitleViewColor);
            ViewBindingAdapters.setViewEnabled(this.settingsRow, viewModelPasscodeEnabled);

            this.settingsSummary.setTextColor(settingsSummaryViewColor);
            ViewBindingAdapters.setViewEnabled(this.settingsSummary, viewModelPasscodeEnabled);

            ViewBindingAdapters.setViewEnabled(this.settingsRowTwo, viewModelPasscodeEnabled);
            // CompoundButtonBindingAdapter.setChecked changes the switch only when its state
            // differs, so the write-back through switchListener does not loop.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.settingsSwitch, viewModelPasscodeEnabled);

            this.settingsValue.setTextColor(settingsValueViewColor);
            ViewBindingAdapters.setViewEnabled(this.settingsValue, viewModelPasscodeEnabled);
        }
        if ((dirtyFlags & 0x4L) != 0) {
                // setEnabledIfBound attaches the inverse listener to the row; like every step in
                // this block, it runs only on full invalidation.
                ViewBindingAdapters.setEnabledIfBound(this.settingsRow, (androidx.databinding.InverseBindingListener)settingsRowandroidEnabledAttrChanged);

                this.settingsRow.setOnClickListener(mCallback4);

                ViewBindingAdapters.setEnabledIfBound(this.settingsSummary, (androidx.databinding.InverseBindingListener)settingsSummaryandroidEnabledAttrChanged);
                ViewBindingAdapters.setEnabledIfBound(this.settingsRowTwo, (androidx.databinding.InverseBindingListener)settingsRowTwoandroidEnabledAttrChanged);

                this.settingsRowTwo.setOnClickListener(mCallback3);

                // The null argument means no plain checked-change listener is set; only
                // switchListener reports changes.
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.settingsSwitch, null, switchListener);

                ViewBindingAdapters.setEnabledIfBound(this.settingsValue, (androidx.databinding.InverseBindingListener)settingsValueandroidEnabledAttrChanged);

                this.settingsContainer.setOnClickListener(mCallback2);
        }
    }
}
