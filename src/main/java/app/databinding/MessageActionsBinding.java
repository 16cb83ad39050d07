/*
 * Binds a layout of three tappable rows to a PhotoPickerViewModel presenter and a pinned Boolean.
 * Taps go through ClickHandler ids to onClick, which calls fireCamera, fireGallery or
 * fireDeletePhoto on the presenter held at tap time. The pinned value only sets clearRow's
 * visibility. No observable is ever registered, so only the two setters and invalidateAll schedule
 * a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindingAdapters;
import app.callback.ClickHandler;
import photopicker.PhotoPickerViewModel;

public class MessageActionsBinding extends MessageActionsBindingBase implements
        ClickHandler.Listener {

    private static final IncludedLayouts includes = null;
    /**
     * Puts the title, icon and label ids in slots 4–10 of the 11-entry array; slots 0–3 hold the
     * root and the three rows.
     */
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(com.syrano.nativechat.R.id.title, 4);
        viewIdMap.put(com.syrano.nativechat.R.id.pinImageView, 5);
        viewIdMap.put(com.syrano.nativechat.R.id.textView9, 6);
        viewIdMap.put(com.syrano.nativechat.R.id.clearImageView, 7);
        viewIdMap.put(com.syrano.nativechat.R.id.clearTextView, 8);
        viewIdMap.put(com.syrano.nativechat.R.id.deleteImageView, 9);
        viewIdMap.put(com.syrano.nativechat.R.id.deleteTextView, 10);
    }

    /**
     * Bit 0x1 is pinned, 0x2 is presenter and 0x4 is a full rebind. The -1 start value is
     * overwritten by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    private final View.OnClickListener pinListener;
    private final View.OnClickListener clearListener;
    private final View.OnClickListener galleryListener;

    public MessageActionsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewIdMap));
    }

    private MessageActionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0,
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[2],
                (android.widget.ImageView) bindings[7],
                (android.widget.TextView) bindings[8],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[3],
                (android.widget.ImageView) bindings[9],
                (android.widget.TextView) bindings[10],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[1],
                (android.widget.ImageView) bindings[5],
                (android.widget.TextView) bindings[6],
                (android.widget.TextView) bindings[4]
        );
        // initialize fields
        this.galleryRow.setTag(null);
        this.clearRow.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pinRow.setTag(null);
        setRootTag(root);
        // listeners
        pinListener = new ClickHandler(this, 1);
        clearListener = new ClickHandler(this, 3);
        // The ids do not follow row order: pinRow gets 1 (fireCamera), galleryRow gets 3 through
        // clearListener… see below; galleryListener carries 2 (fireGallery) and clearListener
        // carries 3 (fireDeletePhoto).
        galleryListener = new ClickHandler(this, 2);
        // invalidate flags
        invalidateAll();
    }

    public void setPresenter(PhotoPickerViewModel presenter) {
        // Bit 0x2 is in no mask in executeBindings. The presenter matters only in onClick, which
        // reads the field at tap time, so a new presenter takes effect without any view update.
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    // field setters
    @Override
    public void setIsAvatarExist(Boolean pinned) {
        // Bit 0x1 reaches clearRow's visibility through mask 0x5.
        this.pinned = pinned;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    /**
     * Does a data binding and sets it on the mRoot view. Go over each binding and execute it.
     */
    @Override
    protected void executeBindings() {
        // Initialize variables.
        long dirtyFlags;
        // Snapshotting and clearing the flags under the lock keeps a setter that runs during this
        // pass from being lost; its bit stays for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean pinned = this.pinned;
        boolean pinnedP34 = false;

        if ((dirtyFlags & 0x5L) != 0) {
            // safeUnbox maps null to false, so an unset pinned gives clearRow the same flag as
            // false.
            pinnedP34 = ViewDataBinding.safeUnbox(pinned);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Listeners are attached only on a full rebind (0x4), because they read the presenter
            // when tapped.
            this.galleryRow.setOnClickListener(this.galleryListener);
            this.clearRow.setOnClickListener(this.clearListener);
            this.pinRow.setOnClickListener(this.pinListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingAdapters.setVisibilityGone(this.clearRow, pinnedP34);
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
            // 0x4 is in both masks, so this single bit redoes the listeners and the visibility.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int flag, android.view.View view) {
        switch (flag) {
            case 1: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                PhotoPickerViewModel presenter = this.presenter;

                // Read once into a local, so the check and the call see the same object. A null
                // presenter turns the tap into a no-op, and cases 2 and 3 follow the same pattern.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.fireCamera()
                    presenter.fireCamera();
                }
                return;
            }
            case 2: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                PhotoPickerViewModel presenter = this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.fireGallery()
                    presenter.fireGallery();
                }
                return;
            }
            case 3: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                PhotoPickerViewModel presenter = this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.fireDeletePhoto()
                    presenter.fireDeletePhoto();
                }
                return;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts id 37 for pinned and 80 for presenter, matching their notifyPropertyChanged ids;
        // any other id returns false.
        boolean variableSet = true;
        if (37 == variableId) {
            setIsAvatarExist((Boolean) variable);
        } else if (80 == variableId) {
            setPresenter((PhotoPickerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
