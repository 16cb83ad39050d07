/*
 * Wraps one item of the attach bottom sheet: it holds that layout's button and text label, plus
 * two bindable model slots that concrete subclasses fill through the abstract setters. Both
 * inflate overloads end in ViewDataBinding.inflateInternal with the attach_bottom_sheet_item
 * layout. The short overload supplies DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.R;

import app.chat2.AttachMenuItem;
import attach.AttachViewModel;

public abstract class AttachBottomSheetItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton button;
    @NonNull
    public final TextView label;

    /**
     * The label field takes the argument named audioDuration, so callers must pass the item's text
     * view in that last position.
     */
    protected AttachBottomSheetItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           ImageButton button, TextView audioDuration) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.label = audioDuration;
    }

    public static AttachBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attachToParent as true with a null parent leaves nothing to attach to, so
        // callers that want attachment must supply a parent.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AttachBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The component may be null. The result is cast to this type through inflateInternal's
        // generic return, so the layout resource must be one whose binding class is this one.
        return ViewDataBinding.inflateInternal(inflater, R.layout.attach_bottom_sheet_item, parent, attachToParent, component);
    }

    /**
     * Kept abstract so the concrete binding decides how a new item reaches the views; null is
     * accepted.
     */
    public abstract void setChatModel(@Nullable AttachMenuItem chatModel);

    public abstract void setAttachModel(@Nullable AttachViewModel attachModel);

    @Bindable
    protected AttachMenuItem chatModel;
    @Bindable
    protected AttachViewModel attachModel;
}
