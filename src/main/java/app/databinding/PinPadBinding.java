/*
 * Binds a PinLockViewModel to a PIN-entry layout of nine digit rows plus a header text, a header
 * icon and a footer text, and forwards every tap to the model. Setting the model, and changes to
 * its autoLock and lockedOut observables, set bits in mDirtyFlags and request a rebind.
 * executeBindings then reads both booleans, registers both observables, and derives the header
 * label, the header visibility, and the keys' enabled state and alpha. A full rebind also attaches
 * the twelve click listeners. onClick turns their source ids into digit entry, digit deletion, or
 * a reset-or-dismiss action chosen from lockedOut at tap time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import com.syrano.nativechat.R;
import lock.PinLockViewModel;

public class PinPadBinding extends SettingsBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding expression to slots 13 to 29, after the tagged slots
     * 0 to 12. The constructor passes these number and label views straight to the superclass.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mRoot;

    @Nullable
    private final View.OnClickListener mClickListener8;
    @Nullable
    private final View.OnClickListener mClickListener4;
    @Nullable
    private final View.OnClickListener mClickListener12;
    @Nullable
    private final View.OnClickListener mClickListener9;
    @Nullable
    private final View.OnClickListener mClickListener5;
    @Nullable
    private final View.OnClickListener mClickListener1;
    @Nullable
    private final View.OnClickListener mClickListener10;
    @Nullable
    private final View.OnClickListener mClickListener6;
    @Nullable
    private final View.OnClickListener mClickListener2;
    @Nullable
    private final View.OnClickListener mClickListener7;
    @Nullable
    private final View.OnClickListener mClickListener3;
    @Nullable
    private final View.OnClickListener mClickListener11;

    /**
     * Bits: 0x1 means autoLock changed, 0x2 lockedOut changed, 0x4 a new model, and 0x8 a full
     * rebind from invalidateAll. The constructor replaces the initial -1 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.number1, 13);
        sViewsWithIds.put(R.id.number2, 14);
        sViewsWithIds.put(R.id.textView20, 15);
        sViewsWithIds.put(R.id.number3, 16);
        sViewsWithIds.put(R.id.textView21, 17);
        sViewsWithIds.put(R.id.number4, 18);
        sViewsWithIds.put(R.id.textView24, 19);
        sViewsWithIds.put(R.id.number5, 20);
        sViewsWithIds.put(R.id.textView22, 21);
        sViewsWithIds.put(R.id.number6, 22);
        sViewsWithIds.put(R.id.textView23, 23);
        sViewsWithIds.put(R.id.number7, 24);
        sViewsWithIds.put(R.id.textView25, 25);
        sViewsWithIds.put(R.id.number8, 26);
        sViewsWithIds.put(R.id.textView26, 27);
        sViewsWithIds.put(R.id.number9, 28);
        sViewsWithIds.put(R.id.textView27, 29);
    }

    public PinPadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 slots: one per tagged view (0 to 12) plus one per id in sViewsWithIds (13 to 29).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private PinPadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 for autoLock and slot 1 for lockedOut,
        // as onFieldChange expects.
        super(bindingComponent, root, 2,
                (TextView) bindings[10]
                , (ImageView) bindings[12]
                , (TextView) bindings[11]
                , (TextView) bindings[13]
                , (ConstraintLayout) bindings[1]
                , (TextView) bindings[14]
                , (ConstraintLayout) bindings[2]
                , (TextView) bindings[16]
                , (ConstraintLayout) bindings[3]
                , (TextView) bindings[18]
                , (ConstraintLayout) bindings[4]
                , (TextView) bindings[20]
                , (ConstraintLayout) bindings[5]
                , (TextView) bindings[22]
                , (ConstraintLayout) bindings[6]
                , (TextView) bindings[24]
                , (ConstraintLayout) bindings[7]
                , (TextView) bindings[26]
                , (ConstraintLayout) bindings[8]
                , (TextView) bindings[28]
                , (ConstraintLayout) bindings[9]
                , (TextView) bindings[15]
                , (TextView) bindings[17]
                , (TextView) bindings[21]
                , (TextView) bindings[23]
                , (TextView) bindings[19]
                , (TextView) bindings[25]
                , (TextView) bindings[27]
                , (TextView) bindings[29]
        );
        // Clears the layout tags that mapBindings used to locate the bound views, once each view
        // is held in a field.
        this.headerText.setTag(null);
        this.headerIcon.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.footerText.setTag(null);
        this.row1.setTag(null);
        this.row2.setTag(null);
        this.row3.setTag(null);
        this.row4.setTag(null);
        this.row5.setTag(null);
        this.row6.setTag(null);
        this.row7.setTag(null);
        this.row8.setTag(null);
        this.row9.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener8 = new ClickHandler(this, 8);
        // Source ids: 1 to 9 go on row1 to row9, 10 on headerText, 11 on footerText and 12 on
        // headerIcon. executeBindings attaches them under bit 0x8, and onClick switches on the
        // same numbers.
        mClickListener4 = new ClickHandler(this, 4);
        mClickListener12 = new ClickHandler(this, 12);
        mClickListener9 = new ClickHandler(this, 9);
        mClickListener5 = new ClickHandler(this, 5);
        mClickListener1 = new ClickHandler(this, 1);
        mClickListener10 = new ClickHandler(this, 10);
        mClickListener6 = new ClickHandler(this, 6);
        mClickListener2 = new ClickHandler(this, 2);
        mClickListener7 = new ClickHandler(this, 7);
        mClickListener3 = new ClickHandler(this, 3);
        mClickListener11 = new ClickHandler(this, 11);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies in every mask tested by executeBindings (0x8, 0xe and 0xf), so the first
            // pass attaches the listeners and applies every derived value.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means work is pending, including a bare model bit 0x4.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 80 belongs to this layout, and any other id returns false. A value that is not a
        // PinLockViewModel fails on the cast.
        if (80 == variableId) {
            setSettingsModel((PinLockViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSettingsModel(@Nullable PinLockViewModel SettingsModel) {
        // The model itself is not registered for changes. Its autoLock and lockedOut observables
        // are registered in executeBindings, which also drops the old model's observers when the
        // new model is null or returns other instances.
        this.settingsModel = SettingsModel;
        synchronized (this) {
            // 0x4 sits in both 0xe and 0xf, so a new model recomputes and reapplies every derived
            // value, but not the listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used in updateRegistration: 0 for autoLock and 1 for lockedOut.
        // Returning true requests a rebind.
        switch (localFieldId) {
            case 0:
                return onStatusChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onObservableChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onStatusChanged(ObservableBoolean status, int fieldId) {
        // ObservableBoolean reports a value change with fieldId 0, which marks autoLock's bit 0x1.
        // Other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onObservableChanged(ObservableBoolean observable, int fieldId) {
        // The same check for lockedOut, marking bit 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshots and clears under the lock, so changes arriving during this pass schedule
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float rowsAlpha = 0.0f;
        PinLockViewModel settingsModel = this.settingsModel;
        java.lang.String headerTextSettingsModelLockedOutJavaLangStringReset = null;
        boolean rowsEnabled = false;
        int headerViewVISIBLEHeaderViewINVISIBLE;

        // Any of the four bits rereads both observables. 0x1 alone, an autoLock change, reaches
        // only the header visibility at the end, because the other blocks that apply values test
        // 0xe, which leaves out 0x1.
        if ((dirtyFlags & 0xfL) != 0) {
            ObservableBoolean settingsModelAutoLock = null;
            ObservableBoolean settingsModelLockedOut = null;
            boolean settingsModelAutoLockGet = false;
            boolean settingsModelLockedOutGet = false;

            if (settingsModel != null) {
                // read settingsModel.autoLock
                settingsModelAutoLock = settingsModel.getAutoLock();
                // read settingsModel.lockedOut
                settingsModelLockedOut = settingsModel.getLockedOut();
            }
            // Registering on every pass keeps slots 0 and 1 tied to the current model's
            // observables. Passing null, when there is no model or no observable, removes the old
            // observer, and the matching boolean then stays false.
            updateRegistration(0, settingsModelAutoLock);
            updateRegistration(1, settingsModelLockedOut);

            if (settingsModelAutoLock != null) {
                // read settingsModel.autoLock.get()
                settingsModelAutoLockGet = settingsModelAutoLock.get();
            }
            if (settingsModelLockedOut != null) {
                // read settingsModel.lockedOut.get()
                settingsModelLockedOutGet = settingsModelLockedOut.get();
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (settingsModelLockedOutGet) {
                    dirtyFlags |= 0x20L | 0x80L;
                } else {
                    dirtyFlags |= 0x10L | 0x40L;
                }
            }
            // When locked out, the keys fade to 0.7 alpha and the header shows the reset string;
            // otherwise they use full alpha and the cancel string. These values are computed only
            // under 0xe, the same mask that applies them.
            if ((dirtyFlags & 0xeL) != 0) {
                if (settingsModelLockedOutGet) {
                    rowsAlpha = 0.7f;
                } else {
                    rowsAlpha = 1.0f;
                }
                if (settingsModelLockedOutGet) {
                    headerTextSettingsModelLockedOutJavaLangStringReset = headerText.getResources().getString(R.string.reset);
                } else {
                    headerTextSettingsModelLockedOutJavaLangStringReset = headerText.getResources().getString(R.string.cancel);
                }
            }
            // Keys are enabled exactly when the pad is not locked out. headerText is never passed
            // to setViewEnabled, so it stays tappable while locked out, and onClick then turns its
            // tap into triggerReset.
            rowsEnabled = !settingsModelLockedOutGet;
            // the header is hidden while auto-lock is on and the pad is not locked out
            boolean headerHidden = settingsModelAutoLockGet & !settingsModelLockedOutGet;
            if ((dirtyFlags & 0xfL) != 0) {
                dirtyFlags |= headerHidden ? 0x200L : 0x100L;
            }
            // autoLock true with lockedOut false gives INVISIBLE, which keeps the header's layout
            // space. autoLock true with lockedOut true gives VISIBLE, as does autoLock false.
            headerViewVISIBLEHeaderViewINVISIBLE = headerHidden ? View.INVISIBLE : View.VISIBLE;
        } else {
            // Needed only so the local is definitely assigned. It is never applied, because
            // reaching this branch means no bit of 0xf is set, and the visibility setter tests the
            // same mask.
            headerViewVISIBLEHeaderViewINVISIBLE = 0;
        }

        // Listeners are attached only on a full rebind. They read the model at tap time, so a
        // model change does not need to reattach them.
        if ((dirtyFlags & 0x8L) != 0) {
            this.headerText.setOnClickListener(mClickListener10);
            this.headerIcon.setOnClickListener(mClickListener12);
            this.footerText.setOnClickListener(mClickListener11);
            this.row1.setOnClickListener(mClickListener1);
            this.row2.setOnClickListener(mClickListener2);
            this.row3.setOnClickListener(mClickListener3);
            this.row4.setOnClickListener(mClickListener4);
            this.row5.setOnClickListener(mClickListener5);
            this.row6.setOnClickListener(mClickListener6);
            this.row7.setOnClickListener(mClickListener7);
            this.row8.setOnClickListener(mClickListener8);
            this.row9.setOnClickListener(mClickListener9);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.headerText, headerTextSettingsModelLockedOutJavaLangStringReset);
            ViewBindingAdapters.setViewEnabled(this.headerIcon, rowsEnabled);
            ViewBindingAdapters.setViewEnabled(this.footerText, rowsEnabled);
            ViewBindingAdapters.setViewEnabled(this.row1, rowsEnabled);
            ViewBindingAdapters.setViewEnabled(this.row2, rowsEnabled);
            ViewBindingAdapters.setViewEnabled(this.row3, rowsEnabled);
            ViewBindingAdapters.setViewEnabled(this.row4, rowsEnabled);
            ViewBindingAdapters.setViewEnabled(this.row5, rowsEnabled);
            ViewBindingAdapters.setViewEnabled(this.row6, rowsEnabled);
            ViewBindingAdapters.setViewEnabled(this.row7, rowsEnabled);
            ViewBindingAdapters.setViewEnabled(this.row8, rowsEnabled);
            ViewBindingAdapters.setViewEnabled(this.row9, rowsEnabled);
            // View.setAlpha exists from API level 11, hence the build check. headerText's alpha is
            // left unchanged.
            if (getBuildSdkInt() >= 11) {
                this.headerIcon.setAlpha(rowsAlpha);
                this.footerText.setAlpha(rowsAlpha);
                this.row1.setAlpha(rowsAlpha);
                this.row2.setAlpha(rowsAlpha);
                this.row3.setAlpha(rowsAlpha);
                this.row4.setAlpha(rowsAlpha);
                this.row5.setAlpha(rowsAlpha);
                this.row6.setAlpha(rowsAlpha);
                this.row7.setAlpha(rowsAlpha);
                this.row8.setAlpha(rowsAlpha);
                this.row9.setAlpha(rowsAlpha);
            }
        }
        // Tested with 0xf so that an autoLock-only change (0x1) still updates the header's
        // visibility.
        if ((dirtyFlags & 0xfL) != 0) {
            this.headerText.setVisibility(headerViewVISIBLEHeaderViewINVISIBLE);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // settingsModel != null
        boolean settingsModelJavaLangObjectNull = false;
        // settingsModel
        PinLockViewModel settingsModel = this.settingsModel;
        // settingsModel.lockedOut.get()
        boolean settingsModelLockedOutGet = false;
        // settingsModel.lockedOut
        ObservableBoolean settingsModelLockedOut = null;
        // settingsModel.lockedOut != null
        boolean settingsModelLockedOutJavaLangObjectNull = false;

        // Digit keys pass their value to onDigitEntered, source 11 sends 0, and source 12 deletes
        // a digit. Each action is skipped when no model is set.
        switch (sourceId) {
            case 1: {
                settingsModelJavaLangObjectNull = (settingsModel) != (null);
                if (settingsModelJavaLangObjectNull) {
                    settingsModel.onDigitEntered(1);
                }
                break;
            }
            case 2: {
                settingsModelJavaLangObjectNull = (settingsModel) != (null);
                if (settingsModelJavaLangObjectNull) {
                    settingsModel.onDigitEntered(2);
                }
                break;
            }
            case 3: {
                settingsModelJavaLangObjectNull = (settingsModel) != (null);
                if (settingsModelJavaLangObjectNull) {
                    settingsModel.onDigitEntered(3);
                }
                break;
            }
            case 4: {
                settingsModelJavaLangObjectNull = (settingsModel) != (null);
                if (settingsModelJavaLangObjectNull) {
                    settingsModel.onDigitEntered(4);
                }
                break;
            }
            case 5: {
                settingsModelJavaLangObjectNull = (settingsModel) != (null);
                if (settingsModelJavaLangObjectNull) {
                    settingsModel.onDigitEntered(5);
                }
                break;
            }
            case 6: {
                settingsModelJavaLangObjectNull = (settingsModel) != (null);
                if (settingsModelJavaLangObjectNull) {
                    settingsModel.onDigitEntered(6);
                }
                break;
            }
            case 7: {
                settingsModelJavaLangObjectNull = (settingsModel) != (null);
                if (settingsModelJavaLangObjectNull) {
                    settingsModel.onDigitEntered(7);
                }
                break;
            }
            case 8: {
                settingsModelJavaLangObjectNull = (settingsModel) != (null);
                if (settingsModelJavaLangObjectNull) {
                    settingsModel.onDigitEntered(8);
                }
                break;
            }
            case 9: {
                settingsModelJavaLangObjectNull = (settingsModel) != (null);
                if (settingsModelJavaLangObjectNull) {
                    settingsModel.onDigitEntered(9);
                }
                break;
            }
            // The header tap reads lockedOut at tap time rather than reusing the last bind. When
            // locked out it calls triggerReset, otherwise hideDialog, matching the header text
            // that shows reset or cancel. With no lockedOut observable, nothing happens.
            case 10: {
                settingsModelJavaLangObjectNull = (settingsModel) != (null);
                if (settingsModelJavaLangObjectNull) {

                    settingsModelLockedOut = settingsModel.getLockedOut();

                    settingsModelLockedOutJavaLangObjectNull = (settingsModelLockedOut) != (null);
                    if (settingsModelLockedOutJavaLangObjectNull) {

                        // read settingsModel.lockedOut.get()
                        settingsModelLockedOutGet = settingsModelLockedOut.get();

                        if (settingsModelLockedOutGet) {
                            settingsModel.triggerReset();
                        }

                        else {
                            settingsModel.hideDialog();
                        }
                    }
                }
                break;
            }
            case 11: {
                settingsModelJavaLangObjectNull = (settingsModel) != (null);
                if (settingsModelJavaLangObjectNull) {
                    settingsModel.onDigitEntered(0);
                }
                break;
            }
            case 12: {
                settingsModelJavaLangObjectNull = (settingsModel) != (null);
                if (settingsModelJavaLangObjectNull) {
                    settingsModel.deleteDigit();
                }
                break;
            }
        }
    }
}
