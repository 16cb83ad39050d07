/*
 * Concrete binding for a header layout whose root acts as a single click target that calls
 * onBackClicked on the current GroupProfileViewModel. setViewModel stores the model in the
 * inherited mConversation field and sets bit 1; invalidateAll sets bit 2, and executeBindings
 * attaches the click listener only when bit 2 is present. The path runs from ClickHandler to
 * onClick to the view model. Because the model is read at click time, a later setViewModel takes
 * effect without any rebind.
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
import androidx.databinding.ViewDataBinding;

import app.callback.ClickHandler;
import app.groupprofile.GroupProfileViewModel;

import com.syrano.nativechat.R;

public class SettingsMessageBinding extends HeaderBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 come from these view ids; slot 0 is the tagged root layout.
        sViewsWithIds.put(R.id.settingsIV, 1);
        sViewsWithIds.put(R.id.viewGroupMsgTV, 2);
        sViewsWithIds.put(R.id.divider, 3);
    }

    private long mDirtyFlags = -1L;

    private final android.view.View.OnClickListener mClickListener;

    public SettingsMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SettingsMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed to HeaderBinding in its own order: divider view, image, root
        // ConstraintLayout, then text view.
        super(bindingComponent, root, 0, (View) bindings[3], (ImageView) bindings[1], (ConstraintLayout) bindings[0], (TextView) bindings[2]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);

        // listeners
        mClickListener = new ClickHandler(this, 1);
        // Runs after the listener exists, because the resulting rebind attaches mClickListener to
        // the root.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 1 from setViewModel is cleared here but drives no update; only a full invalidate
        // attaches the listener.
        if ((dirtyFlags & 0x2L) != 0) {
            this.rootLayout.setOnClickListener(mClickListener);
        }
    }

    /**
     * sourceId is ignored because only one listener exists; with a null view model the click does
     * nothing.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        GroupProfileViewModel viewModel = mConversation;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onBackClicked();
        }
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
            // Id 80 is the only variable this binding accepts; a value of another type throws
            // ClassCastException.
            if (80 == variableId) {
                setViewModel((GroupProfileViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(@Nullable GroupProfileViewModel viewModel) {
        this.mConversation = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
