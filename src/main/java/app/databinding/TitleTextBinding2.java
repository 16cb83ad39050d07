/*
 * Binds a MessageTuple's body text into a TextView inside a ConstraintLayout. setInfo registers
 * the message as observable slot 0, stores it and marks bit 0. Notices from the message mark bit 0
 * for a whole-object change or bit 1 for bodyText. executeBindings copies and clears the flags
 * under the lock and, if any bit is set, reads getBodyText and writes the result to the text view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.chat2.MessageTuple;

public class TitleTextBinding2 extends ItemContainerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final TextView mboundView1;
    // bit 0: info, bit 1: info.bodyText, bit 2: full rebind
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        // With no id map, slot 0 (the root layout) and slot 1 (the text view) both come from
        // binding tags.
        sViewsWithIds = null;
    }


    public TitleTextBinding2(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TitleTextBinding2(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 holds the message registered in setInfo.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[0]
                );
        this.root.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This replaces the initial -1 with the full-rebind bit, which alone passes the 0x7
            // mask and fills the text on the first pass.
            this.mDirtyFlags = 0x4L;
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
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInfo(((MessageTuple) object), fieldId);
        }
        return false;
    }
    private boolean onChangeInfo(final MessageTuple Info, final int fieldId) {
        // field id 0 stands for a change of any property, 10 for bodyText
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Notices for other properties of the message return false and cause no rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable)  {
        boolean variableSet = true;
        // variable id from the generated BR class
        if (46 == variableId) {
            setInfo((MessageTuple) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfo(final MessageTuple Info) {
        // Registering before storing moves the observer from any previous message to this one, so
        // notices from a replaced message no longer reach onChangeInfo.
        updateRegistration(0, Info);
        this.item = Info;
        synchronized(this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoBodyText = null;
        MessageTuple Info = this.item;

        if ((dirtyFlags & 0x7L) != 0) {


                // A null message leaves infoBodyText null, and that null is still passed on below.
                if (Info != null) {
                    // read info.bodyText
                    infoBodyText = Info.getBodyText();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Text is handed to TextViewBindingAdapter.setText on every pass, including null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, infoBodyText);
        }
    }
}
