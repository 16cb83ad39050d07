/*
 * Binds a background preview screen to a BackgroundPreviewViewModel presenter and a ChatBgItem.
 * The presenter's loading ObservableBoolean, read in executeBindings and registered in slot 1,
 * gives the save button, the two preview texts and the done icon one visibility flag and the
 * progress bar the opposite one. Tapping saveButton calls presenter.applyBackground with the item
 * held at tap time. The item is registered in slot 0, and setting it or a change to it sets bit
 * 0x1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import app.background.BackgroundPreviewViewModel;
import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import app.chat2.ChatBgItem;

public class PreviewSaveBinding extends BackgroundPreviewBinding implements
        ClickHandler.Listener {

    private static final IncludedLayouts includes = null;
    /**
     * Puts the app bar, toolbar, title, preview text and time, done icon, month label and save
     * button ids in slots 6–15 of the 16-entry array.
     */
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(com.syrano.nativechat.R.id.appBarLayout, 6);
        viewIdMap.put(com.syrano.nativechat.R.id.toolbar, 7);
        viewIdMap.put(com.syrano.nativechat.R.id.action_bar_title, 8);
        viewIdMap.put(com.syrano.nativechat.R.id.previewTextId1, 9);
        viewIdMap.put(com.syrano.nativechat.R.id.previewTime, 10);
        viewIdMap.put(com.syrano.nativechat.R.id.previewIcDone, 11);
        viewIdMap.put(com.syrano.nativechat.R.id.monthTextView, 12);
        viewIdMap.put(com.syrano.nativechat.R.id.previewTextId2, 13);
        viewIdMap.put(com.syrano.nativechat.R.id.previewTime2, 14);
        viewIdMap.put(com.syrano.nativechat.R.id.saveBtn, 15);
    }

    /**
     * Bit 0x1 is the item, 0x2 is the loading observable, 0x4 is the presenter and 0x8 is a full
     * rebind. The -1 start value is overwritten by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;


    private final View.OnClickListener saveListener;

    public PreviewSaveBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includes, viewIdMap));
    }

    private PreviewSaveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the ChatBgItem and 1 for the loading ObservableBoolean.
        super(bindingComponent, root, 2
                , (android.widget.TextView) bindings[8]
                , (com.google.android.material.appbar.AppBarLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (android.widget.TextView) bindings[12]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.TextView) bindings[9]
                , (com.vanniktech.emoji.EmojiTextView) bindings[13]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[14]
                , (android.widget.ProgressBar) bindings[5]
                , (android.widget.TextView) bindings[15]
                , (androidx.appcompat.widget.Toolbar) bindings[7]
        );
        // initialize fields
        this.saveButton.setTag(null);
        this.previewTextOne.setTag(null);
        this.previewTextTwo.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.doneIcon.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // listeners
        saveListener = new ClickHandler(this, 1);
        // invalidate flags
        invalidateAll();
    }

    public void setPresenter(BackgroundPreviewViewModel presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // 0x4 is in mask 0xe, so a new presenter makes getLoading be reread and moves the
            // slot-1 registration to the new observable.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    // field setters
    @Override
    public void setItem(ChatBgItem previewModel) {
        // Registering before the assignment swaps any listener on the previous item for one on
        // this item; its notifications set 0x1 through onChangePreviewModelFlag.
        updateRegistration(0, previewModel);
        this.previewModel = previewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    /**
     * Does a data binding and sets it on the mRoot view. Go over each binding and execute it.
     */
    @Override
    protected void executeBindings() {
        // Initialize variables.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableBoolean loadingValue = null;
        BackgroundPreviewViewModel presenter = this.presenter;
        boolean saving = false;
        boolean notSaving = false;

        // 0xe is the presenter, loading-change and full-rebind bits together; bit 0x1 on its own
        // skips this block.
        if ((dirtyFlags & 0xeL) != 0) {
            if (presenter != null) {
                // read presenter.isSaving
                loadingValue = presenter.getLoading();
            }
            // Passing null, when there is no presenter, drops any earlier slot-1 registration.
            updateRegistration(1, loadingValue);

            if (loadingValue != null) {
                saving = loadingValue.get();
            }
            // Example: loading true gives saving true and notSaving false. With no presenter or no
            // observable, saving is false and notSaving is true.
            notSaving = !saving;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only on a full rebind, since onClick reads presenter and previewModel at
            // tap time.
            this.saveButton.setOnClickListener(this.saveListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // while saving only the progress bar is shown
            ViewBindingAdapters.setVisibilityGone(this.saveButton, notSaving);
            ViewBindingAdapters.setVisibilityGone(this.previewTextOne, notSaving);
            ViewBindingAdapters.setVisibilityGone(this.previewTextTwo, notSaving);
            ViewBindingAdapters.setVisibilityGone(this.doneIcon, notSaving);
            ViewBindingAdapters.setVisibilityGone(this.progressBar, saving);
        }
    }

    /**
     * Returns whether any bindings are still pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks all bindings dirty and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 belongs to both masks, so this single bit redoes the listener and the four
            // visibility calls.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePreviewModelFlag((ChatBgItem) object
                        , fieldId);
            case 1 :
                return onChangePresenterFlag((ObservableBoolean) object
                        , fieldId);
        }
        return false;
    }

    private boolean onChangePreviewModelFlag(ChatBgItem previewModel, int fieldId) {
        // fieldId 0 means the whole item changed; other property ids set no bit and return false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int flag, android.view.View view) {
        // previewModel
        ChatBgItem previewModel = this.previewModel;
        // presenter
        BackgroundPreviewViewModel presenter = this.presenter;
        // Only one listener exists, so the flag argument is not checked. previewModel may be null
        // and is passed to applyBackground as it is, while a null presenter makes the tap do
        // nothing.
        if ((presenter) != (null)) {
            // presenter.applyBackground(previewModel)
            presenter.applyBackground(previewModel);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts id 46 for the item and 80 for the presenter, matching their setters'
        // notifyPropertyChanged ids; any other id returns false.
        boolean variableSet = true;
        if (46 == variableId) {
            setItem((ChatBgItem) variable);
        } else if (80 == variableId) {
            setPresenter((BackgroundPreviewViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
