package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syrano.nativechat.R;

import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import calllog.CallHistoryViewModel;

/**
 * Binding for the chats screen. It observes the view model's loading flag to toggle the container
 * and sends fab clicks to the view model. Dirty bits: 0x1 means the loading flag changed, 0x2
 * means the view model was replaced, and 0x4 means a full invalidate.
 */
public class ChatsFragmentBinding extends ListToolbarBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each value is a slot in the bindings array and must match the cast at that index in the
        // private constructor.
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.textView3, 6);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final FloatingActionButton fab;
    @NonNull
    private final LinearLayout container;
    @Nullable
    private final View.OnClickListener clickListener;

    // dirty flag
    private long dirtyFlags = -1L;

    /**
     * This constructor will bind items to the views.
     *
     * @param bindingComponent DataBinding component
     * @param root             The view
     */
    public ChatsFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots in all: slots 0 to 2 are found through their layout tags, and slots 3 to 6
        // through sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ChatsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot. Slot 0 holds the loading flag registered in executeBindings.
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
                , (Toolbar) bindings[3]
        );

        // views
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.rootLayout.setTag(null);

        this.fab = (FloatingActionButton) bindings[1];
        this.fab.setTag(null);

        this.container = (LinearLayout) bindings[2];
        this.container.setTag(null);

        // all subview binding processed
        setRootTag(root);
        // listeners
        clickListener = new ClickHandler(this, 1);

        // invalidate all
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (80 == variableId) {
            setViewModel((CallHistoryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets the view model.
     *
     * @param viewModel The view model.
     */
    public void setViewModel(@Nullable CallHistoryViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Sets only bit 0x2. The loading flag is re-registered on the next executeBindings,
            // not here.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Reset the dirty flags
        long dirtyFlags;

        // Snapshot and clear under the lock, so a change arriving during this pass sets fresh bits
        // and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // viewModel loading observable
        ObservableBoolean viewModelLoading = null;

        // viewModel
        CallHistoryViewModel viewModel = this.mViewModel;

        // viewModel progress
        boolean viewModelProgress = false;

        // 0x7 covers all three bits, so any of them re-reads the loading flag.
        if ((dirtyFlags & 0x7L) != 0L) {

            // With no view model, slot 0 is registered with null, which drops observation of any
            // earlier flag, and progress stays false.
            if (viewModel != null) {
                viewModelLoading = viewModel.getLoading();
            }

            // observe the loading state
            updateRegistration(0, viewModelLoading);

            if (viewModelLoading != null) {
                viewModelProgress = viewModelLoading.get();
            }
        }

        // set the fab click listener
        if ((dirtyFlags & 0x4L) != 0L) {
            // The listener never changes, so it is attached only on a full invalidate.
            this.fab.setOnClickListener(this.clickListener);
        }

        // set the container visibility
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindingAdapters.setVisibilityGone(this.container, viewModelProgress);
        }
    }

    /**
     * Invalidates all and make the variables dirty for update.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Once any bind-able variable changes, mark it dirty and call for update the binding.
     *
     * @param localFieldIndex index of the observed field in this binding
     * @param localFieldObject the observed field
     * @return if the binding is dirty and ready to update, return true.
     */
    @Override
    protected boolean onFieldChange(int localFieldIndex, Object localFieldObject, int fieldId) {
        switch (localFieldIndex) {

            case 0:
                return onChangeViewModel((ObservableBoolean) localFieldObject, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(ObservableBoolean localFieldObject, int fieldId) {
        // Field id 0 is the whole-value notification an ObservableBoolean sends when it is set.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // localize variables for thread safety
        CallHistoryViewModel viewModel = this.mViewModel;
        // sourceId is not checked because the fab listener, id 1, is the only one.
        boolean viewModelNotNull = (viewModel != null);

        if (viewModelNotNull) {
            viewModel.reload();
        }
    }

    /**
     * The flag to indicate if this binding is invalid and need to update the UI.
     *
     * @return True to enable binding update method.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (dirtyFlags != 0);
        }
    }

}
