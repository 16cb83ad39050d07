/*
 * Binds a PictureData item and an AttachViewModel to an attachment image cell that includes a
 * selection layout. The item supplies the preview path, the content description and the item of
 * the included label binding. Taps on the image open it and taps on the label toggle selection,
 * both through the view model. The item is observed through slot 0. The included binding is driven
 * from here: it is invalidated, checked for pending work and executed together with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import attach.AttachViewModel;
import app.binding.ViewBindingAdapters;
import app.chat2.PictureData;
import app.callback.ClickHandler;

import com.syrano.nativechat.R;

public class SelectionBindingImpl extends AttachImageItemBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Binding slot 2 is filled by the included img_selection layout, which the constructor
        // receives as attachLabel.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"img_selection"},
            new int[] {2},
            new int[] {R.layout.img_selection});
        sViewsWithIds = null;
    }

    // dirty flags: 0x1 attachHandler, 0x2 attachLabel, 0x4 attachViewModel,
    // 0x8 attachHandler property 22, 0x10 full rebind
    private long dirtyFlags = -1L;

    private final ConstraintLayout rootLayout;
    private final View.OnClickListener imageClickListener;
    private final View.OnClickListener labelClickListener;

    public SelectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (ChatItemBinding2) bindings[2]
                , (ImageView) bindings[1]
        );
        // Marks attachLabel as contained, so it rebinds as part of this binding's pass.
        setContainedBinding(this.attachLabel);
        this.attachImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 pick the image branch and the label branch of onClick.
        imageClickListener = new ClickHandler(this, 1);
        labelClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here, since executeBindings runs
        // it.
        if (attachLabel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        // Invalidating the included binding as well keeps a full rebind from leaving its views
        // stale.
        attachLabel.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((PictureData) object, fieldId);
            case 1 :
                return onIncludeModelChanged((ChatItemBinding2) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(PictureData ViewModel, int fieldId) {
        // Id 0 is a whole-item change; id 22 sets 0x8, which only the content-description mask
        // 0x19 covers.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onIncludeModelChanged(ChatItemBinding2 IncludeModel, int fieldId) {
        // Sets bit 0x2 for any whole-object change reported for the included binding.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids other than 46 and 80 return false.
        if (46 == variableId) {
            setAttachHandler((PictureData) variable);
        } else if (80 == variableId) {
            setAttachViewModel((AttachViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAttachHandler(PictureData attachHandler) {
        // Slot 0 now observes the new item, replacing any earlier registration.
        updateRegistration(0, attachHandler);
        this.mAttachHandler = attachHandler;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public void setAttachViewModel(AttachViewModel attachViewModel) {
        // Not observed; onClick reads it at tap time.
        this.mAttachViewModel = attachViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PictureData attachHandler = this.mAttachHandler;
        String itemDisplayName;
        String itemPath = null;
        // Mask 0x19 covers item replaced, property 22 and full rebind. Example: a property 22
        // change gives 0x8, so the display name is read again, but 0x8 & 0x11 is 0, so path stays
        // null and neither the label item nor the preview is touched.
        long descriptionDirty = 0x19L & dirtyFlags;
        if (descriptionDirty != 0) {
            // The path is read only when the item was replaced or on a full rebind; itemPath first
            // holds the display name and is then overwritten with the path, so each value goes to
            // its own view.
            String path = (dirtyFlags & 0x11L) != 0 && attachHandler != null ? attachHandler.getPath() : null;
            if (attachHandler != null) {
                itemPath = attachHandler.getDisplayName();
            }
            itemDisplayName = itemPath;
            itemPath = path;
        } else {
            itemDisplayName = null;
        }
        // Both listener objects are fixed, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {
            this.attachLabel.getRoot().setOnClickListener(labelClickListener);
            this.attachImage.setOnClickListener(imageClickListener);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.attachLabel.setItem(attachHandler);
            ViewBindingAdapters.loadPhotoPreview(this.attachImage, itemPath);
        }
        if (descriptionDirty != 0 && getBuildSdkInt() >= 4) {
            this.attachImage.setContentDescription(itemDisplayName);
        }
        // Runs after setItem, so the included layout binds the new item in this same pass.
        executeBindingsOn(attachLabel);
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // Whichever view was tapped, the tap is dropped when no view model is set; the item may be
        // null.
        switch(sourceId) {
            case 2: {
                PictureData attachHandler = this.mAttachHandler;
                AttachViewModel attachViewModel = this.mAttachViewModel;
                if (attachViewModel != null) {
                    attachViewModel.toggleImageSelection(attachHandler);
                }
                break;
            }
            case 1: {
                PictureData attachHandler = this.mAttachHandler;
                AttachViewModel attachViewModel = this.mAttachViewModel;
                if (attachViewModel != null) {
                    attachViewModel.onImageClicked(attachHandler);
                }
                break;
            }
        }
    }
}
