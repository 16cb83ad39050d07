/*
 * Binds one status row from a MessageTuple. The title receives the item's description, label and
 * row id, the action button is passed to setCallIcon, the subtitle receives the date, and the root
 * layout's background follows the bubble flag. The MessageTuple is observed in listener slot 0, so
 * its changes and setViewModel only set dirty bits that executeBindings later turns into view
 * updates. The ChatViewModel from setActionHandler is read only in onClick, which hands it the
 * current MessageTuple.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callback.ClickHandler;
import chat2.ChatViewModel;
import app.chat2.MessageTuple;
import com.syrano.nativechat.R;

import org.joda.time.DateTime;

import app.binding.ViewBindingAdapters;

public class StatusItemBinding extends ImageButtonRowBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // Only the status image is found by id, into slot 5; slots 0 to 4 are tagged views that
        // the constructor casts and clears.
        VIEWS_WITH_IDS.put(R.id.statusIV, 5);
    }

    private final ConstraintLayout rootLayout2;
    private final View.OnClickListener mCallback19;

    public StatusItemBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    private StatusItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // One local observable slot, 0, for the MessageTuple registered in setViewModel.
        super(bindingComponent, root, 1
                , (TextView) bindings[2]
                , (ImageButton) bindings[3]
                , (ConstraintLayout) bindings[1]
                , (ImageView) bindings[5]
                , (TextView) bindings[4]
        );
        this.titleView.setTag(null);
        this.actionButton.setTag(null);
        this.rootLayout.setTag(null);
        this.rootLayout2 = (ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so the first pass has a listener to attach to the action
        // button.
        mCallback19 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is the all bit; the masks 0x9, 0xd and 0x8 all contain it, so a full refresh
            // reruns every block in executeBindings.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable)  {
        boolean variableSet = true;
        // Id 46 is the row item and 80 is the action handler; any other id returns false.
        if (46 == variableId) {
            setViewModel((MessageTuple) variable);
        }
        else if (80 == variableId) {
            setActionHandler((ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(final MessageTuple ViewModel) {
        // Registers the new MessageTuple in slot 0, replacing the listener on the previous one,
        // before storing it.
        updateRegistration(0, ViewModel);
        this.itemModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setActionHandler(final ChatViewModel ActionHandler) {
        this.viewModel = ActionHandler;
        synchronized(this) {
            // No mask in executeBindings() includes 0x2. The handler is read only when the button is clicked.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            final int localFieldId,
            final Object object,
            final int fieldId
    ) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel(
                        (MessageTuple) object,
                        fieldId
                );
        }
        return false;
    }

    private boolean onChangeViewModel(
            final MessageTuple ViewModel,
            final int fieldId
    ) {
        // fieldId 0 marks the whole item dirty (0x1), and 66 marks only the bubble bit 0x4.
        // Example: a change with id 66 sets 0x4; 0x4 & 0x9 is 0 but 0x4 & 0xd is 4, so only
        // setBubbleBackground runs. Other ids return false and cause no rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 66: {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        Long viewModelRowIdJavaLangObjectNull = null;
        String viewModelTypeName = null;
        String viewModelDisplayName = null;
        boolean viewModelShowBubble = false;
        DateTime viewModelDate = null;
        long viewModelRowIdJavaLangObjectNullConvertToPrimitive = 0;
        // Snapshot-and-clear under the lock; bits set by listeners during the update stay for the
        // next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MessageTuple viewModel = this.itemModel;
        // 0x9 is itemModel or all; with no item, the row id, date and both strings stay null.
        if ((dirtyFlags & 0x9L) != 0) {
            if (viewModel != null) {
                // read viewModel.rowId
                viewModelRowIdJavaLangObjectNull = viewModel.getUpBodyRowId();
                // read viewModel.date
                viewModelDate = viewModel.getDate();
                // read viewModel.typeName
                viewModelTypeName = viewModel.getUpBodyLabel();
                // read viewModel.displayName
                viewModelDisplayName = viewModel.getUpBodyDescription();
            }


            // safeUnbox turns a null row id into 0, so setStatusText always receives a primitive
            // long.
            viewModelRowIdJavaLangObjectNullConvertToPrimitive = ViewDataBinding.safeUnbox(viewModelRowIdJavaLangObjectNull);
        }
        // 0xd adds the bubble bit to 0x9, so a bubble-only change rereads just isShowBubble.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                // read viewModel.showBubble
                viewModelShowBubble = viewModel.isShowBubble();
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            ViewBindingAdapters.setStatusText(this.titleView, viewModelDisplayName, viewModelTypeName, viewModelRowIdJavaLangObjectNullConvertToPrimitive, true);
            ViewBindingAdapters.setCallIcon(this.actionButton, viewModelDisplayName);
            ViewBindingAdapters.setDateTimeText(this.subtitleView, viewModelDate);
        }
        // Attached only on full refreshes, and the same listener object is reused each time.
        if ((dirtyFlags & 0x8L) != 0) {
            this.actionButton.setOnClickListener(this.mCallback19);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A missing item passes false for the bubble flag.
            ViewBindingAdapters.setBubbleBackground(this.rootLayout, viewModelShowBubble, true);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemModel
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): itemModel.showBubble
        flag 3 (0x8L): all
    flag mapping end*/

    @Override
    public final void onClick(int callbackArg_0, View callbackArg_1) {
        // actionHandler
        ChatViewModel actionHandler = this.viewModel;
        // actionHandler != null
        boolean actionHandlerJavaLangObjectNull = false;
        // viewModel
        MessageTuple viewModel = this.itemModel;

        // Both fields are read when the click happens. Without an action handler the click does
        // nothing; with one, the item is passed even when it is null.
        actionHandlerJavaLangObjectNull = (actionHandler) != (null);
        if (actionHandlerJavaLangObjectNull) {
            actionHandler.checkVideoMessage(viewModel);
        }
    }
}
