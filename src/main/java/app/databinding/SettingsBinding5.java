/*
 * Binds a settings screen with two switches and two clickable views to an AutoDownloadViewModel.
 * Each switch mirrors an ObservableField<Boolean> from the view model: the first mirrors
 * getImageEnabled and the second getVideoEnabled, watched through observable slots 0 and 1.
 * Setters and field notices OR bits into mDirtyFlags and request a rebind. executeBindings takes
 * and clears those bits under the lock, re-reads and re-registers only the fields whose masks
 * match, and pushes the values to the switches. Clicks on root and container call the matching
 * toggle method on the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.syrano.nativechat.R;

import app.autodownload.AutoDownloadViewModel;
import app.callback.ClickHandler;

public class SettingsBinding5 extends SettingsBinding4 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout mboundView0;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    // bit 0: auto sync value, bit 1: wifi sync value, bit 2: settings, bit 3: full rebind
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 16 are found by id. Slots 1 to 4 have no id entry and come from binding tags,
        // and slot 0 is the root layout.
        sViewsWithIds.put(R.id.appBarLayout, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.action_bar_title, 7);
        sViewsWithIds.put(R.id.statisticsTV, 8);
        sViewsWithIds.put(R.id.mobileIconIV, 9);
        sViewsWithIds.put(R.id.mobileTV, 10);
        sViewsWithIds.put(R.id.trafficLimitTV, 11);
        sViewsWithIds.put(R.id.divider, 12);
        sViewsWithIds.put(R.id.wifiIV, 13);
        sViewsWithIds.put(R.id.usingWifiTV, 14);
        sViewsWithIds.put(R.id.wifiTrafficLimitTV, 15);
        sViewsWithIds.put(R.id.wifiDivider, 16);
    }


    public SettingsBinding5(final DataBindingComponent bindingComponent, final View root) {
        // 17 is the size of the bindings array, one past the highest slot, 16, in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private SettingsBinding5(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // The 2 is the number of observable slots: 0 for the image flag and 1 for the video flag,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (TextView) bindings[7]
                , (AppBarLayout) bindings[5]
                , (View) bindings[12]
                , (ConstraintLayout) bindings[1]
                , (ImageView) bindings[9]
                , (SwitchCompat) bindings[2]
                , (TextView) bindings[10]
                , (TextView) bindings[8]
                , (Toolbar) bindings[6]
                , (TextView) bindings[11]
                , (TextView) bindings[14]
                , (SwitchCompat) bindings[4]
                , (ConstraintLayout) bindings[3]
                , (View) bindings[16]
                , (ImageView) bindings[13]
                , (TextView) bindings[15]
                );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The binding tags on the root layout and the four bound views are cleared once
        // mapBindings has located them.
        this.root.setTag(null);
        this.firstSwitch.setTag(null);
        this.secondSwitch.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // These ids are the sourceId values that onClick switches on: 1 toggles the image flag and
        // 2 toggles the video flag.
        this.mCallback1 = new ClickHandler(this, 1);
        this.mCallback2 = new ClickHandler(this, 2);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 3 alone matches every mask in executeBindings (0xf, 0xd, 0xe and 0x8), so a full
            // rebind re-reads both fields and reattaches both listeners.
            this.mDirtyFlags = 0x8L;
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
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The casts hold because executeBindings registers only ObservableField values in
                // slots 0 and 1.
                return onChangeAutoSync(((ObservableField<java.lang.Boolean>) object), fieldId);
            case 1 :
                return onChangeWifiSync(((ObservableField<java.lang.Boolean>) object), fieldId);
        }
        return false;
    }
    /**
     * ObservableField.set notifies with field id 0, so each new value lands here and sets bit 0.
     * Any other id returns false.
     */
    private boolean onChangeAutoSync(final ObservableField<java.lang.Boolean> AutoSync, final int fieldId) {
        // field id 0 stands for a change of any property
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * This follows the same rule for the video flag, setting bit 1 so that only the second switch
     * is refreshed.
     */
    private boolean onChangeWifiSync(final ObservableField<java.lang.Boolean> WifiSync, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable)  {
        boolean variableSet = true;
        // variable id from the generated BR class
        if (80 == variableId) {
            setPresenter((AutoDownloadViewModel) variable);
        }
        else {
            // Any other id returns false and stores nothing.
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(final AutoDownloadViewModel Presenter) {
        // Only the view model is stored here. The two fields it returns are read and registered
        // later, in executeBindings, so a new view model takes effect on the next pass.
        this.settings = Presenter;
        synchronized(this) {
            this.mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed together under the lock, so marks made during the pass
        // survive for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<java.lang.Boolean> autoSync = null;
        java.lang.Boolean autoSyncGet = null;
        java.lang.Boolean wifiSyncGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxWifiSyncGet = false;
        ObservableField<java.lang.Boolean> wifiSync = null;
        boolean AndroidxDatabindingViewDataBindingSafeUnboxAutoSyncGet = false;
        AutoDownloadViewModel settings = this.settings;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers bits 0, 2 and 3: the image field changed, the view model was replaced, or
            // a full rebind is due. For example, after setPresenter the flags are 0x4, which
            // matches both 0xd and 0xe, so both fields are re-read.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (settings != null) {
                        autoSync = settings.getImageEnabled();
                    }
                    // Registration runs on every pass that reads this field, so slot 0 follows
                    // whichever field the current view model returns.
                    updateRegistration(0, autoSync);


                    if (autoSync != null) {
                        autoSyncGet = autoSync.get();
                    }


                    // safeUnbox turns a null Boolean into false, so a missing view model, field or
                    // value leaves the first switch unchecked.
                    AndroidxDatabindingViewDataBindingSafeUnboxAutoSyncGet = androidx.databinding.ViewDataBinding.safeUnbox(autoSyncGet);
            }
            // 0xe covers bits 1, 2 and 3. A notice from the video field alone sets 0x2, which
            // skips the image block above.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (settings != null) {
                        wifiSync = settings.getVideoEnabled();
                    }
                    updateRegistration(1, wifiSync);


                    if (wifiSync != null) {
                        wifiSyncGet = wifiSync.get();
                    }


                    androidxDatabindingViewDataBindingSafeUnboxWifiSyncGet = androidx.databinding.ViewDataBinding.safeUnbox(wifiSyncGet);
            }
        }
        // The listeners are fixed objects, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {

            this.root.setOnClickListener(mCallback1);
            this.container.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The checked state is handed to CompoundButtonBindingAdapter.setChecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.firstSwitch, AndroidxDatabindingViewDataBindingSafeUnboxAutoSyncGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.secondSwitch, androidxDatabindingViewDataBindingSafeUnboxWifiSyncGet);
        }
    }





    @Override
    public final void onClick(final int sourceId , final android.view.View callbackArg_0) {
        // settings
        AutoDownloadViewModel settings = this.settings;
        // settings != null
        boolean settingsJavaLangObjectNull = false;



        // There is no default case, so a sourceId other than 1 or 2 does nothing.
        switch (sourceId) {
            case 2: {
                settingsJavaLangObjectNull = (settings) != (null);
                // The toggle runs only when a view model is set; a click before setPresenter is
                // ignored.
                if (settingsJavaLangObjectNull) {



                    settings.toggleVideoEnabled();
                }
                break;
            }
            case 1: {
                // settings != null
                settingsJavaLangObjectNull = (settings) != (null);
                if (settingsJavaLangObjectNull) {



                    settings.toggleImageEnabled();
                }
                break;
            }
        }
    }
}
