/*
 * Binds one chat-background item to a card that holds an action button and an icon. Setters and
 * model-change callbacks set bits in mDirtyFlags and request a rebind. executeBindings then takes
 * and clears the mask and updates only the views whose bits are set. A click on the card goes
 * through a ClickHandler to onClick, which passes the current item to the current ClickListener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.background.ClickListener;
import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import app.chat2.ChatBgItem;

public class ActionButtonBindingImpl extends ActionButtonBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final ConstraintLayout rootLayout;
    @NonNull
    private final CardView cardView;
    // listeners
    private final View.OnClickListener clickHandler;

    // one bit per value that still has to be rebound
    private long mDirtyFlags = -1;

    public ActionButtonBindingImpl (DataBindingComponent bindingComponent, View root) {
        // mapBindings returns the four bound views by index: 0 is the root layout, 1 the action
        // button, 2 the card and 3 the icon.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
                sIncludes, sViewsWithIds));
    }
    private ActionButtonBindingImpl (DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.ImageButton) bindings[1]
                , (android.widget.ImageView) bindings[3]
                );
        this.actionButton.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[2];
        this.cardView.setTag(null);
        setRootTag(root);
        // listeners
        clickHandler = new ClickHandler(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR drops earlier bits. 0x8 alone matches every mask in
                // executeBindings, so everything is refreshed.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId,  Object variable) {
        boolean variableSet = true;
        if (46 == variableId) {
                setViewModel((ChatBgItem) variable);
        }
        else if (80 == variableId) {
                setClickListener((ClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ChatBgItem ViewModel) {
        // Observing the item in slot 0 routes its property changes to onFieldChange with
        // localFieldId 0, so they dirty the views without another setViewModel call.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ChatBgItem) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 marks the whole item as changed (0x1). Field id 64 sets 0x4, which only mask 0xd
     * tests, so it refreshes the button visibility but not the icon. Other ids return false.
     */
    private boolean onChangeViewModel(ChatBgItem ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 64) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the mask under the lock means a change that arrives during this
            // pass lands in the new mask and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelSelected = false;
        ChatBgItem viewModel = this.viewModel;

        // Mask 0xd is 0x8, 0x4 and 0x1 together. With a null item, the selected flag stays false.
        if ((dirtyFlags & 0xdL) != 0) {
            if((dirtyFlags & 0xdL) != 0) {
                    if(viewModel != null) {
                        // read viewModel.selected
                        viewModelSelected = viewModel.isSelected();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingAdapters.setVisibilityGone(this.actionButton, viewModelSelected);
        }
        // Mask 0x9 leaves out 0x4, so a selection change alone keeps the current image. The item
        // is passed as it is, even when null.
        if ((dirtyFlags & 0x9L) != 0) {
            ViewBindingAdapters.setSourceImage(this.iconView, viewModel);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.cardView.setOnClickListener(clickHandler);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int localFieldId, View callbackArg_0) {
        // Both values are read at click time, so a listener or item set after the last pass is
        // used. With no listener, the click is dropped.
        ChatBgItem viewModel = this.viewModel;
        ClickListener clickListener = this.clickListener;
        if (clickListener != null) {
            clickListener.onItemClick(viewModel);
        }
    }
    public void setClickListener(@Nullable ClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // No mask in executeBindings includes 0x2, so a new listener changes no view. onClick
            // picks it up directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }
}
