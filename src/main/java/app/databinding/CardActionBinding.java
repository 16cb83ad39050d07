/*
 * Binds a ChatBgItem and a ChatBackgroundViewModel to a card cell: the item drives the image and
 * the button's visibility, and a tap on the card passes the item to the view model. Setters and
 * change callbacks only OR bits into dirtyFlags and request a rebind. executeBindings later takes
 * a snapshot of those bits, clears them and updates only the views whose inputs changed. The item
 * is observed through registration slot 0, so its property changes reach onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindingAdapters;
import app.chat2.ChatBgItem;
import app.chatbackground.ChatBackgroundViewModel;
import app.callback.ClickHandler;

public class CardActionBinding extends ImageButtonBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // dirty flags: 0x1 viewModel, 0x2 presenter, 0x4 viewModel property 64, 0x8 full rebind
    private long dirtyFlags = -1L;

    private final ConstraintLayout rootLayout;
    private final CardView cardView;
    private final View.OnClickListener cardClickListener;

    public CardActionBinding(DataBindingComponent bindingComponent, View root) {
        // Maps the inflated tree into a four-slot array that the private constructor reads as 0
        // root layout, 1 button, 2 card and 3 image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CardActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageButton) bindings[1]
                , (ImageView) bindings[3]
        );
        this.button.setTag(null);
        this.image.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cardView = (CardView) bindings[2];
        this.cardView.setTag(null);
        setRootTag(root);
        // Calls from this handler reach onClick with source id 1; the one instance is attached to
        // the card only on full rebinds.
        cardClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any id other than 46 or 80 returns false, telling the caller this layout has no such
        // variable.
        if (46 == variableId) {
            setViewModel((ChatBgItem) variable);
        } else if (80 == variableId) {
            setPresenter((ChatBackgroundViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(ChatBgItem viewModel) {
        // Registering in slot 0 replaces any item observed before, so only the current item's
        // property changes arrive in onFieldChange.
        updateRegistration(0, viewModel);
        this.item = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    public void setPresenter(ChatBackgroundViewModel presenter) {
        // The presenter is not observed, and no mask in executeBindings tests its bit 0x2; onClick
        // reads this field at tap time instead.
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((ChatBgItem) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(ChatBgItem ViewModel, int fieldId) {
        // Field id 0 means the whole item changed; id 64 sets only bit 0x4, which executeBindings
        // maps to the button's visibility but not to the image.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 64) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking the snapshot and clearing it under the lock means a change arriving during
        // binding sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // viewModel.selected
        boolean viewModelSelected = false;
        // viewModel
        ChatBgItem viewModel = this.item;

        // Mask 0xd covers item replaced, property 64 changed and full rebind; a null item leaves
        // selected false. Example: a property 64 change leaves dirtyFlags at 0x4, so 0x4 & 0xd
        // updates visibility, while 0x4 & 0x9 is 0 and the image is not reloaded.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.selected
                    viewModelSelected = viewModel.isSelected();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingAdapters.setVisibilityGone(this.button, viewModelSelected);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            ViewBindingAdapters.setSourceImage(this.image, viewModel);
        }
        // The listener object never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.cardView.setOnClickListener(cardClickListener);
        }
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // presenter
        ChatBackgroundViewModel presenter = this.presenter;
        // viewModel
        ChatBgItem viewModel = this.item;

        // With no presenter the tap is dropped; the item may be null and is passed on as it is.
        if (presenter != null) {
            presenter.onItemSelected(viewModel);
        }
    }
}
