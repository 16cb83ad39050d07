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

import app.click.ClickHandler;
import app.bindingadapters.ClickBindingAdapter;
import app.bindingadapters.TintAdapter;
import app.binding.ViewBindingAdapters;
import app.clearstorage.ClearStorageViewModel;

public class DeleteFilesBindingImpl extends DeleteFilesBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.i_2 sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These views have ids but no expressions. Together with indices 0 to 6 they fill the 12
        // bindings slots passed to Q below.
        sViewsWithIds.put(R.id.appBarLayout, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.action_bar_title, 9);
        sViewsWithIds.put(R.id.deleteFilesTV, 10);
        sViewsWithIds.put(R.id.cannotRecoverTV, 11);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView statusText;
    @NonNull
    private final ProgressBar progressBar;
    // callbacks
    private final View.OnClickListener cancelClickListener;
    private final View.OnClickListener deleteClickListener;

    /**
     * Starts with every bit set. N() in the constructor then narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;

    public DeleteFilesBindingImpl(@Nullable androidx.databinding.f_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, Q(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DeleteFilesBindingImpl(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
        // 3 is the local field count: total, loading and size, which R handles as ids 0 to 2. Note
        // the positions: bindings[1] is deleteFiles, bindings[4] deleteFilesLayout, bindings[2]
        // the count text and bindings[3] the size text.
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
        a0(root);
        // listeners
        cancelClickListener = new ClickHandler(this, 2);
        deleteClickListener = new ClickHandler(this, 1);
        // Invalidate through binder
        N();
    }

    @Override
    protected void A() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final ClearStorageViewModel viewModel = mViewModel;
        androidx.databinding.j_2 loading = null;
        int total;
        long size;
        boolean hasSize;
        int sizeColor;
        boolean isLoading;
        boolean notLoading;

        // Bits: 0x1 total, 0x2 loading, 0x4 size, 0x8 view model, 0x10 full rebind. 0x19 covers
        // total, 0x1a loading, 0x1c size, and 0x1e size or loading.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                androidx.databinding.m_2 totalObservable;
                if (viewModel != null) {
                    totalObservable = viewModel.getTotal();
                } else {
                    totalObservable = null;
                }
                // The first argument matches the localFieldId in R: 0 total, 1 loading, 2 size. A
                // null view model or observable gives total 0.
                d0(0, totalObservable);
                if (totalObservable != null) {
                    total = totalObservable.p();
                } else {
                    total = 0;
                }
            } else {
                total = 0;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    loading = viewModel.getLoading();
                } else {
                    loading = null;
                }
                d0(1, loading);
                if (loading != null) {
                    isLoading = loading.p();
                } else {
                    isLoading = false;
                }
                notLoading = !isLoading;
            } else {
                loading = null;
                isLoading = false;
                notLoading = false;
            }
            if ((dirtyFlags & 0x1eL) != 0) {
                androidx.databinding.o_2 sizeObservable = viewModel != null ? viewModel.getSize() : null;
                d0(2, sizeObservable);
                if (sizeObservable != null) {
                    size = sizeObservable.p();
                } else {
                    size = 0L;
                }
                hasSize = size > 0L;
                if ((dirtyFlags & 0x1cL) != 0) {
                    // 0x20 and 0x40 record hasSize for the color branch, and 0x80 and 0x100 for
                    // the enable branch. Only 0x100 is read later.
                    dirtyFlags |= hasSize ? 64L : 32L;
                }
                if ((dirtyFlags & 0x1eL) != 0) {
                    if (hasSize) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                    // Red when there is something to clear, grey when size is 0 or there is no
                    // view model.
                    sizeColor = ViewDataBinding.I(deleteFilesLayout,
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
            size = 0L;
            total = 0;
            hasSize = false;
            sizeColor = 0;
            isLoading = false;
            notLoading = false;
        }
        // with a size, the loading state decides whether clearing is possible
        if ((dirtyFlags & 0x100L) != 0) {
            androidx.databinding.j_2 loadingObservable = viewModel != null ? viewModel.getLoading() : loading;
            d0(1, loadingObservable);
            if (loadingObservable != null) {
                isLoading = loadingObservable.p();
            }
            notLoading = !isLoading;
        }
        final long dirtyFlagsSize = dirtyFlags & 0x1eL;
        // Parsed as (dirty && hasSize) ? notLoading : false. With size 2048 and not loading it is
        // true; while loading, or with size 0, it is false.
        final boolean clearEnabled = dirtyFlagsSize != 0 && hasSize ? notLoading : false;

        // 0x10 is set only by N(), so this listener is attached on a full rebind, not on each data
        // change.
        if ((dirtyFlags & 0x10L) != 0) {
            this.deleteFiles.setOnClickListener(this.deleteClickListener);
        }
        // The button is enabled and the status text shown exactly when loading is false; the
        // progress bar shows the opposite.
        if ((dirtyFlags & 0x1aL) != 0) {
            ViewBindingAdapters.setEnabled(this.deleteFiles, notLoading);
            ViewBindingAdapters.setVisible(this.statusText, notLoading);
            ViewBindingAdapters.setVisible(this.progressBar, isLoading);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            if (ViewDataBinding.H() >= 21) {
                this.deleteFilesLayout.setBackgroundTintList(TintAdapter.toColorStateList(sizeColor));
            }
            ViewBindingAdapters.setFileSize(this.deleteFilesbtnText, size);
        }
        // Runs when either size or loading changed, because clearEnabled depends on both.
        if (dirtyFlagsSize != 0) {
            ClickBindingAdapter.setOnClick(this.deleteFilesLayout, this.cancelClickListener, clearEnabled);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ViewBindingAdapters.setCountText(this.deleteFilesbtn, total);
        }
    }

    @Override
    public boolean L() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void N() {
        synchronized(this) {
            // 0x10 lies in every mask, so the next A() reads all three observables and sets every
            // view.
            mDirtyFlags = 0x10L;
        }
        V();
    }

    @Override
    public boolean b0(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 80 must match o(80) in setViewModel. Any other id returns false.
        if (80 == variableId) {
            setViewModel((ClearStorageViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ClearStorageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        o(80);
        super.V();
    }

    @Override
    protected boolean R(
        int localFieldId, Object object, int fieldId) {
        // Only fieldId 0 counts as a change. It marks 0x1, 0x2 or 0x4 so that A() refreshes just
        // the views depending on that observable.
        switch (localFieldId) {
        case 0 :
            return onChangeTotal((androidx.databinding.m_2) object, fieldId);
        case 1 :
            return onChangeLoading((androidx.databinding.j_2) object, fieldId);
        case 2 :
            return onChangeSize((androidx.databinding.o_2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTotal(androidx.databinding.m_2 Total, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(androidx.databinding.j_2 Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSize(androidx.databinding.o_2 Size, int fieldId) {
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
        switch (sourceId) {

        case 1: {
            final ClearStorageViewModel viewModel = mViewModel;
            // A null view model ignores the click.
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
