/*
 * Implements ScrollTextBinding with a pending-work bit mask. Bit 1 means a new text model and bit
 * 2 means a full invalidation. setTextModel and invalidateAll set their bit and request a rebind.
 * executeBindings takes and clears the mask under the lock, then, if either bit was set, writes
 * the model's title, body and close icon id into the views. The constructor maps four views from
 * the root, clears their tags and invalidates, so the first bind always runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.audio2.TextModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ViewBindingAdapters;

public class ScrollTextBindingImpl extends ScrollTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * All bits set at start, so the first executeBindings passes the mask test even if no model
     * was ever set.
     */
    private long dirtyFlags = -1L;

    public ScrollTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 4 maps the scroll view at index 0, the close icon at 1, the title at 2 and
        // the body at 3, matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
                sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirty;
        String titleValue = null;
        int closeIconValue = 0;
        TextModel model;
        String bodyValue = null;
        // The snapshot and reset happen together under the lock, so a setTextModel arriving
        // mid-bind leaves bit 1 set for the next pass.
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }

        model = this.textModel;
        // Mask 3 covers bits 1 and 2. After setTextModel the mask is 1, and 1 & 3 = 1; after
        // invalidateAll it is 2, and 2 & 3 = 2. Both pass. With a null model the texts become null
        // and the icon id 0.
        if ((dirty & 3L) != 0L && model != null) {
            titleValue = model.getTitle();
            closeIconValue = model.getCloseIconResId();
            bodyValue = model.getBody();
        }

        // Tested separately from the null check, so a null model still clears the title, body and
        // icon.
        if ((dirty & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, titleValue);
            TextViewBindingAdapter.setText(this.bodyText, bodyValue);
            ViewBindingAdapters.setImageResourceId(this.closeIcon, closeIconValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only id 46 is recognised; every other id leaves handled false so the caller knows the
        // variable does not belong here.
        boolean handled = true;
        if (46 == variableId) {
            setTextModel((TextModel) value);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setTextModel(@Nullable TextModel model) {
        textModel = model;
        synchronized (this) {
            // OR keeps a pending invalidation bit (2) alongside the new model bit.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    private ScrollTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // bindings[0] is the root ScrollView. The cast order must match the indices mapBindings
        // produced, or a ClassCastException is thrown here.
        super(bindingComponent, root, 0,
                (TextView) bindings[2],
                (ScrollView) bindings[0],
                (AppCompatTextView) bindings[3],
                (AppCompatImageView) bindings[1]);
        this.titleText.setTag(null);
        this.scrollView.setTag(null);
        this.bodyText.setTag(null);
        this.closeIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        // The local field count passed up is 0, so no observable field is watched and this never
        // asks for a rebind.
        return false;
    }

}
