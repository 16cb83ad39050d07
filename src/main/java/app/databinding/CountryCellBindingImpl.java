/*
 * Shows one Country in a list cell and reports taps to a CountryListViewModel. setCountry and
 * setViewModel store their variable, raise a dirty bit and request a rebind. executeBindings()
 * then copies the country's name and dialing code into the two text views, and on a full rebind it
 * attaches the click listener to the root layout. onClick() reads both variables at tap time and
 * hands the country to the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.chat2.Country;
import app.callback.ClickHandler;
import app.country.CountryListViewModel;

public class CountryCellBindingImpl extends CountryCellBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bit 0x1 marks the country, 0x2 the view model and 0x4 a full rebind. The initial -1 is
     * narrowed to 4 by invalidateAll() in the constructor.
     */
    private long mDirtyFlags = -1L;

    public CountryCellBindingImpl(
            @Nullable final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings fills three slots from the root: slot 0 is the root layout, slot 1 the
        // country name and slot 2 the dialing code.
        this(bindingComponent,
                root,
                mapBindings(bindingComponent,
                        root,
                        3,
                        sIncludes,
                        sViewsWithIds));
    }

    // listener callback instances
    private final View.OnClickListener clickListener;

    private CountryCellBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // Slot 2 goes to dialingCodeText and slot 1 to countryNameText. A local field count of 0
        // means no observables are registered, which is why onFieldChange() has nothing to handle.
        super(bindingComponent,
                root,
                0,
                (TextView) bindings[2],
                (TextView) bindings[1]);
        this.dialingCodeText.setTag(null);
        this.countryNameText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Source id 1 is the only case onClick() needs. The listener is built before
        // invalidateAll() so that the first full rebind has it to attach.
        clickListener = new ClickHandler(this, 1);
        // Invalidate through binder
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Country country = this.mCountry;
        java.lang.String dialingCode = null;
        java.lang.String name = null;

        // As an example, setViewModel() alone leaves the flags at 0x2, and 0x2 & 5 and 0x2 & 4 are
        // both 0, so nothing is redrawn. Clicks still reach the new view model because onClick()
        // reads mViewModel when the tap happens.
        final long dirtyFlagsAndCountry = dirtyFlags & 5;

        if (dirtyFlagsAndCountry != 0) {
            // With a null country, name and dialingCode stay null and both text views are set to
            // null below.
            if (country != null) {
                name = country.getName();
                dialingCode = country.getDialingCode();
            }
        }

        final long dirtyFlags4 = dirtyFlags & 4;

        if (dirtyFlagsAndCountry != 0) {
            TextViewBindingAdapter.setText(this.dialingCodeText, dialingCode);
            TextViewBindingAdapter.setText(this.countryNameText, name);
        }
        // The listener is attached only on a full rebind, bit 4, which invalidateAll() sets.
        if (dirtyFlags4 != 0) {
            this.rootLayout.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 17 and 80 must match notifyPropertyChanged() in setCountry and setViewModel.
        switch (variableId) {
            case 17: {
                setCountry((Country) variable);
                break;
            }
            case 80: {
                setViewModel((CountryListViewModel) variable);
                break;
            }
            default: {
                variableSet = false;
            }
        }
        return variableSet;
    }

    @Override
    public final void onClick(final int sourceId, final View callbackArg_0) {
        // Both variables are read when the tap happens, not captured at bind time. A null view
        // model makes the tap do nothing, while a null country is still passed to selectCountry().
        final Country country = mCountry;
        final CountryListViewModel viewModel = mViewModel;
        final boolean viewModelJavaLangObjectNull = (viewModel) != null;

        if (viewModelJavaLangObjectNull) {
            viewModel.selectCountry(country);
        }
    }

    @Override
    public void setCountry(@Nullable final Country Country) {
        // The field is assigned before bit 0x1 is raised, and requestRebind() schedules the pass
        // that reads it.
        this.mCountry = Country;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable final CountryListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
