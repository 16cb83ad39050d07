/*
 * Binds the usage header of a storage screen to a ManageStoragePresenter. It shows a title built
 * from the usage percent and a label, a byte count, and an image shown only from 30 percent up.
 * The percent, label and byte count are observables that executeBindings registers into slots 0, 2
 * and 1, so each change sets bit 0x1, 0x4 or 0x2 and starts another pass. Setting a new presenter
 * sets 0x8, which makes the next pass re-fetch all three observables. A click on the root view
 * asks the presenter to refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableLong;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import app.storage.ManageStoragePresenter;
import com.syrano.nativechat.R;

public class StorageUsageBinding extends ToolbarLayoutBinding2 implements ClickHandler.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These ten views are looked up by id into slots 5 to 14 of the 15-slot array; slot 0 is
        // the root layout.
        sViewsWithIds.put(R.id.appBarLayout, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.action_bar_title, 7);
        sViewsWithIds.put(R.id.statisticsTV, 8);
        sViewsWithIds.put(R.id.usageDataContent, 9);
        sViewsWithIds.put(R.id.pieChartIV, 10);
        sViewsWithIds.put(R.id.storage_usage, 11);
        sViewsWithIds.put(R.id.textView19, 12);
        sViewsWithIds.put(R.id.textView32, 13);
        sViewsWithIds.put(R.id.arrowRightIV, 14);
    }

    // views
    @NonNull
    private final ConstraintLayout mRootLayout;
    /**
     * Created with source id 1 and attached to this.root on a full invalidation pass.
     */
    @NonNull
    private final android.view.View.OnClickListener mClickCallback;
    // status bit map
    private long mDirtyFlags = -1L;

    public StorageUsageBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    /**
     * This constructor is used when inflating layout
     *
     * @param bindingComponent A reference to the DataBindingComponent
     * @param root             The view at the root of the hierarchy being bound
     * @param bindings         An array which always needs to be passed on to the superclass
     */
    private StorageUsageBinding(DataBindingComponent bindingComponent, @NonNull View root,
            @NonNull Object[] bindings) {
        // The 3 is the number of observable slots, matching onFieldChange: percent, usage and
        // detail text. The casts must follow the superclass parameter order.
        super(bindingComponent, root, 3, // @formatter:off
                (TextView) bindings[7],
                (AppBarLayout) bindings[5],
                (ImageView) bindings[14],
                (ConstraintLayout) bindings[4],
                (TextView) bindings[1],
                (ImageView) bindings[10],
                (TextView) bindings[8],
                (TextView) bindings[11],
                (TextView) bindings[12],
                (TextView) bindings[13],
                (Toolbar) bindings[6],
                (TextView) bindings[2],
                (ConstraintLayout) bindings[9],
                (AppCompatImageView) bindings[3]
        ); // @formatter:on
        // this.root is the superclass field holding slot 4, not the constructor's root parameter.
        this.root.setTag(null);
        this.titleText.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.backImage.setTag(null);
        setRootTag(root);
        mClickCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    /**
     * Bit 0x8 is in the title mask (0x1d), the usage mask (0x1a) and the image mask (0x19), so all
     * three observables are fetched again from the new presenter.
     */
    public void setViewModel(@Nullable ManageStoragePresenter viewModel) {
        this.state = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 80 is handled; any other id returns false.
        boolean variableSet = true;
        if (80 == variableId) {
            setViewModel((ManageStoragePresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x10 is in every mask below, so a single pass attaches the click listener and
            // fills all views.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is an ObservableFloat, slot 1 an ObservableLong and slot 2 an ObservableField of
        // String. Only field id 0, a change of the whole value, counts as a change.
        switch (localFieldId) {
            case 0:
                return onChangePercent((ObservableFloat) object,
                        fieldId);
            case 1:
                return onChangeUsage((ObservableLong) object,
                        fieldId);
            case 2:
                return onChangeDetailText((ObservableField<java.lang.String>) object,
                        fieldId);
        }
        return false;
    }

    private boolean onChangePercent(ObservableFloat Percent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUsage(ObservableLong Usage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDetailText(ObservableField<java.lang.String> DetailText,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so updates made during the pass are kept
        // for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ManageStoragePresenter viewModel = this.state;
        ObservableFloat viewModelPercent = null;
        String viewModelDetailTextString = null;
        long viewModelUsageLongValue = 0;
        ObservableLong viewModelUsage = null;
        android.content.res.Resources titleResources = null;
        java.lang.String titleResourcesGetStringRStringStorageDetailViewModelPercentGetViewModelDetailText = null;
        ObservableField<java.lang.String> viewModelDetailText = null;
        float viewModelPercentFloatValue = 0;
        boolean viewModelPercentFloatValue30F = false;
        if ((dirtyFlags & 0x1fL) != 0) {
            // The title combines the percent and the label, so a change to either one, to the
            // presenter or a full pass (mask 0x1d) reads both and reformats the title.
            if ((dirtyFlags & 0x1dL) != 0) {
                if (viewModel != null) {
                    viewModelPercent = viewModel.getStorageProgress();
                    viewModelDetailText = viewModel.getStorageLabel();
                }
                // Registering on each pass moves observation to the current presenter's
                // observables. With a null presenter, null is registered, the percent stays 0 and
                // the label stays null.
                updateRegistration(0, viewModelPercent);
                updateRegistration(2, viewModelDetailText);

                if (viewModelPercent != null) {
                    viewModelPercentFloatValue = viewModelPercent.get();
                }
                if (viewModelDetailText != null) {
                    viewModelDetailTextString = viewModelDetailText.get();
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    // Example: 29.9 gives false and 30.0 gives true. Mask 0x19 is a subset of
                    // 0x1d, so this comparison runs whenever the image is updated.
                    viewModelPercentFloatValue30F = (viewModelPercentFloatValue) >= (30f);
                }
                titleResources = titleText.getResources();
                // storage_detail is formatted with the float percent as its first argument and the
                // label string as its second.
                titleResourcesGetStringRStringStorageDetailViewModelPercentGetViewModelDetailText =
                        titleResources.getString(R.string.storage_detail, viewModelPercentFloatValue,
                                viewModelDetailTextString);
            }
            // Mask 0x1a matches a usage change, a new presenter or a full pass; with no presenter
            // the byte count stays 0.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    viewModelUsage = viewModel.getStorageBytes();
                }
                updateRegistration(1, viewModelUsage);

                if (viewModelUsage != null) {
                    viewModelUsageLongValue = viewModelUsage.get();
                }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.root.setOnClickListener(mClickCallback);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleResourcesGetStringRStringStorageDetailViewModelPercentGetViewModelDetailText);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            ViewBindingAdapters.setFormattedValueText(this.subtitleText, viewModelUsageLongValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Passes true from 30 percent up and false below that.
            ViewBindingAdapters.setVisibilityGone(this.backImage, viewModelPercentFloatValue30F);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // sourceId is not checked because the root view's listener is the only one. A null
        // presenter makes the click do nothing.
        ManageStoragePresenter viewModel = this.state;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.refreshView();
        }
    }
}
