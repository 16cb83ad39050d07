/*
 * Shows a ContactPresence in a header row: the avatar is drawn from its name and email, the status
 * text goes into nameView and the phone into subtitleView. The presence object is observed in slot
 * 0. Its change events and setViewModel only set bits in mDirtyFlags, and executeBindings later
 * re-reads just the properties whose masks those bits hit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ViewBindingAdapters;
import app.chat2.ContactPresence;

import com.syrano.nativechat.ui.utils.components.AvatarView;

public class HeaderItemBinding extends AvatarTextBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // With no id map, all four views are located by their binding tags.
        sViewsWithIds = null;
    }

    // views
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1;

    public HeaderItemBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 4 slots; slot 0 is the root ConstraintLayout that becomes mboundView0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HeaderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (AvatarView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
        );
        this.avatar.setTag(null);
        this.nameView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in every mask executeBindings tests (0xf, 0xd, 0xb, 0x9), so assigning
                // it forces a full re-read without losing pending bits.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 46 is accepted; anything else returns false.
        if (46 == variableId) {
            setViewModel((ContactPresence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(ContactPresence ViewModel) {
        // Observes the new presence in slot 0; a null one is accepted and leaves every text null.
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
                return onChangeViewModel((ContactPresence) object, fieldId);
        }
        return false;
    }
    /**
     * Field 0 sets 0x1, the same bit as a new view model, so all properties are re-read; field 57
     * sets 0x2 and field 49 sets 0x4. Example: field 49 hits only mask 0xd, so just the status is
     * re-read and nameView updated, while field 57 hits only 0xb and refreshes the avatar.
     */
    private boolean onChangeViewModel(ContactPresence ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 57) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 49) {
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
        // Take-and-clear under the lock keeps changes that arrive mid-pass for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelStatus = null;
        java.lang.String viewModelPhone = null;
        ContactPresence viewModel = HeaderItemBinding.this.viewModel;
        java.lang.String viewModelEmail = null;
        java.lang.String viewModelName = null;

        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0 && viewModel != null) {
                // read viewModel.status
                viewModelStatus = viewModel.getStatus();
            }
            if ((dirtyFlags & 0x9L) != 0 && viewModel != null) {
                // read viewModel.phone
                viewModelPhone = viewModel.getPhone();
            }
            if ((dirtyFlags & 0xbL) != 0 && viewModel != null) {
                // read viewModel.name
                viewModelName = viewModel.getName();
                // read viewModel.email
                viewModelEmail = viewModel.getEmail();
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // The cast gives the null third argument the Boolean type.
            ViewBindingAdapters.setAvatar(this.avatar, viewModelName, viewModelEmail, (java.lang.Boolean) null);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // nameView shows the status value.
            TextViewBindingAdapter.setText(this.nameView, viewModelStatus);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // subtitleView shows the phone value.
            TextViewBindingAdapter.setText(this.subtitleView, viewModelPhone);
        }
    }
}
