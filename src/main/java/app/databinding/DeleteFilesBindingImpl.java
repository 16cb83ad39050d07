/*
 * Binds a ClearStorageViewModel to the storage-clearing screen. Three observables from the view
 * model, the days option, the loading flag and the freed space, drive the days text, the enabled
 * and visibility state, the tinted size button and whether that button accepts clicks. Setters and
 * observable callbacks raise bits in mDirtyFlags and request a rebind. executeBindings() takes and
 * clears those bits under the lock, recomputes only the values whose masks match and pushes them
 * into views. Clicks pass through two ClickHandler instances into onClick(), which forwards them
 * to the view model read at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.syrano.nativechat.R;

import app.callback.ClickHandler;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import app.binding.ViewBindingAdapters;
import app.clearstorage.ClearStorageViewModel;

public class DeleteFilesBindingImpl extends DeleteFilesBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no bound expressions get fixed slots 7 to 11 in the bindings
        // array. mapBindings fills a 12-slot array, so every index must stay below 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.action_bar_title, 9);
        sViewsWithIds.put(R.id.deleteFilesTV, 10);
        sViewsWithIds.put(R.id.cannotRecoverTV, 11);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * statusText and progressBar exist only in this class, taken from slots 5 and 6. Their
     * visibility follows the loading flag.
     */
    @NonNull
    private final TextView statusText;
    @NonNull
    private final ProgressBar progressBar;
    // callbacks
    private final View.OnClickListener cancelClickListener;
    /**
     * deleteClickListener goes on deleteFiles and maps to case 1, which calls onMenuClicked().
     * cancelClickListener goes on deleteFilesLayout and maps to case 2, which calls
     * onClearClicked().
     */
    private final View.OnClickListener deleteClickListener;

    /**
     * Starts with every bit set. invalidateAll() in the constructor then narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;

    public DeleteFilesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DeleteFilesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 reserves registration slots 0, 1 and 2 for the days, loading
        // and size observables. The cast order must match the base constructor's parameters.
        super(bindingComponent, root, 3
            , (TextView) bindings[9]
            , (AppBarLayout) bindings[7]
            , (TextView) bindings[11]
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[4]
            , (TextView) bindings[10]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (Toolbar) bindings[8]
            );
        // Each bound view's tag is cleared once mapBindings has located it.
        this.deleteFiles.setTag(null);
        this.deleteFilesLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusText = (TextView) bindings[5];
        this.statusText.setTag(null);
        this.progressBar = (ProgressBar) bindings[6];
        this.progressBar.setTag(null);
        this.deleteFilesbtn.setTag(null);
        this.deleteFilesbtnText.setTag(null);
        setRootTag(root);
        // listeners
        cancelClickListener = new ClickHandler(this, 2);
        // Both listeners are created before invalidateAll(), so they exist when the first full
        // rebind attaches them.
        deleteClickListener = new ClickHandler(this, 1);
        // Invalidate through binder
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the flags in one locked step means bits raised by a setter during
        // this pass survive for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once, so every block in this pass works against the same
        // instance.
        final ClearStorageViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean loading = null;
        int total;
        long size;
        boolean hasSize;
        int sizeColor;
        boolean isLoading;
        boolean notLoading;

        // Bit 0x1 is the days option, 0x2 loading, 0x4 freed space, 0x8 a new view model and 0x10
        // a full rebind. Mask 0x1f covers any of them.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 combines the days-option bit with the view-model and full-rebind bits.
            if ((dirtyFlags & 0x19L) != 0) {
                androidx.databinding.ObservableInt totalObservable;
                if (viewModel != null) {
                    totalObservable = viewModel.getDaysOption();
                } else {
                    totalObservable = null;
                }
                // updateRegistration links slot 0 to this observable so its changes reach
                // onFieldChange(). A null view model leaves nothing registered and total falls
                // back to 0.
                updateRegistration(0, totalObservable);
                if (totalObservable != null) {
                    total = totalObservable.get();
                } else {
                    total = 0;
                }
            } else {
                total = 0;
            }
            // 0x1a selects loading, a new view model or a full rebind. A missing view model counts
            // as not loading.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    loading = viewModel.getLoading();
                } else {
                    loading = null;
                }
                updateRegistration(1, loading);
                if (loading != null) {
                    isLoading = loading.get();
                } else {
                    isLoading = false;
                }
                notLoading = !isLoading;
            } else {
                loading = null;
                isLoading = false;
                notLoading = false;
            }
            // This mask includes the loading bit 0x2 as well as 0x4, so a loading change also
            // recomputes hasSize, which clearEnabled needs.
            if ((dirtyFlags & 0x1eL) != 0) {
                androidx.databinding.ObservableLong sizeObservable = viewModel != null ? viewModel.getFreedSpace() : null;
                updateRegistration(2, sizeObservable);
                if (sizeObservable != null) {
                    size = sizeObservable.get();
                } else {
                    size = 0L;
                }
                // Only a strictly positive size counts. Zero, or a missing observable read as 0,
                // gives false.
                hasSize = size > 0L;
                if ((dirtyFlags & 0x1cL) != 0) {
                    dirtyFlags |= hasSize ? 64L : 32L;
                }
                // A positive size sets 0x100, which pulls in the loading re-read below.
                if ((dirtyFlags & 0x1eL) != 0) {
                    if (hasSize) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                    // The tint colour is red when there is space to free and grey otherwise,
                    // resolved against deleteFilesLayout's resources.
                    sizeColor = ViewDataBinding.getColorFromResource(deleteFilesLayout,
                            hasSize ? R.color.clear_red_color : R.color.text_grey);
                } else {
                    sizeColor = 0;
                }
            } else {
                size = 0L;
                hasSize = false;
                sizeColor = 0;
            }
        } else {
            // When no bit in 0x1f is set, every derived value keeps its neutral default.
            size = 0L;
            total = 0;
            hasSize = false;
            sizeColor = 0;
            isLoading = false;
            notLoading = false;
        }
        // with a size, the loading state decides whether clearing is possible
        if ((dirtyFlags & 0x100L) != 0) {
            // For example, when only 0x4 is dirty the loading block above was skipped and
            // notLoading is false. Here size 2048 with loading false gives notLoading true, so the
            // button is enabled. Re-registering slot 1 keeps the loading observable linked.
            androidx.databinding.ObservableBoolean loadingObservable = viewModel != null ? viewModel.getLoading() : loading;
            updateRegistration(1, loadingObservable);
            if (loadingObservable != null) {
                isLoading = loadingObservable.get();
            }
            notLoading = !isLoading;
        }
        final long dirtyFlagsSize = dirtyFlags & 0x1eL;
        // && binds before ?:, so this reads as (dirtyFlagsSize != 0 && hasSize) ? notLoading :
        // false. A size of 0 disables clearing whatever the loading state.
        final boolean clearEnabled = dirtyFlagsSize != 0 && hasSize ? notLoading : false;

        // 0x10 is set only by invalidateAll(), so this listener is attached on a full rebind, not on each data
        // change.
        if ((dirtyFlags & 0x10L) != 0) {
            this.deleteFiles.setOnClickListener(this.deleteClickListener);
        }
        // All three loading-driven views update together, so enabled state and visibility never
        // disagree after a pass.
        if ((dirtyFlags & 0x1aL) != 0) {
            ViewBindingAdapters.setViewEnabled(this.deleteFiles, notLoading);
            ViewBindingAdapters.setVisibilityGone(this.statusText, notLoading);
            ViewBindingAdapters.setVisibilityGone(this.progressBar, isLoading);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The background tint is applied only on SDK 21 or later. The formatted size text is
            // set on every SDK.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.deleteFilesLayout.setBackgroundTintList(Converters.convertColorToColorStateList(sizeColor));
            }
            ViewBindingAdapters.setFormattedValueText(this.deleteFilesbtnText, size);
        }
        if (dirtyFlagsSize != 0) {
            // The androidx setOnClick adapter sets cancelClickListener and makes deleteFilesLayout
            // clickable only when clearEnabled is true.
            ViewBindingAdapter.setOnClick(this.deleteFilesLayout, this.cancelClickListener, clearEnabled);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The days text is redrawn only when the days option, the view model or a full rebind
            // is dirty.
            ViewBindingAdapters.setAddedDaysText(this.deleteFilesbtn, total);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero flag set means a pass is still owed, including the initial one after
            // construction.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 lies in every mask, so the next executeBindings() reads all three observables and sets every
            // view.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 80 must match notifyPropertyChanged(80) in setViewModel. Any other id returns false.
        if (80 == variableId) {
            setViewModel((ClearStorageViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x8 lies in every sub-mask, so a new view model makes the next pass re-read and
     * re-register all three observables, replacing the registrations on the previous one.
     */
    public void setViewModel(@Nullable ClearStorageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        // Only fieldId 0 counts as a change. It marks 0x1, 0x2 or 0x4 so that executeBindings() refreshes just
        // the views depending on that observable.
        switch (localFieldId) {
        case 0 :
            // Each case casts to the type registered in that slot: slot 0 is an ObservableInt,
            // slot 1 an ObservableBoolean and slot 2 an ObservableLong.
            return onChangeTotal((androidx.databinding.ObservableInt) object, fieldId);
        case 1 :
            return onChangeLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        case 2 :
            return onChangeSize((androidx.databinding.ObservableLong) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells the binding that a rebind is needed for the 0x1 bit raised here.
     */
    private boolean onChangeTotal(androidx.databinding.ObservableInt Total, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(androidx.databinding.ObservableBoolean Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSize(androidx.databinding.ObservableLong Size, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Case 1 matches the id given to deleteClickListener and case 2 the id given to
        // cancelClickListener. With a null view model a click does nothing.
        switch (sourceId) {

        case 1: {
            final ClearStorageViewModel viewModel = mViewModel;
            final boolean viewModelJavaLangObjectNull = (viewModel) != null;
            if (viewModelJavaLangObjectNull) {
                viewModel.onMenuClicked();
            }
            break;
        }

        case 2: {
            final ClearStorageViewModel viewModel = mViewModel;
            final boolean viewModelJavaLangObjectNull = (viewModel) != null;
            if (viewModelJavaLangObjectNull) {
                viewModel.onClearClicked();
            }
            break;
        }
        }
    }
}
