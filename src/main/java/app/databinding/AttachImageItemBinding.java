/*
 * Abstract data-binding base for an attachment picker item. It exposes an ImageView and the
 * binding of a nested label layout as final fields. The subclass supplies the two setters, which
 * receive the PictureData handler and the AttachViewModel the item is bound to.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.R;

import app.chat2.PictureData;
import attach.AttachViewModel;

public abstract class AttachImageItemBinding extends ViewDataBinding {

    public final ChatItemBinding2 attachLabel;
    public final ImageView attachImage;

    protected PictureData mAttachHandler;

    protected AttachViewModel mAttachViewModel;

    protected AttachImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     ChatItemBinding2 attachLabel, ImageView attachImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attachLabel = attachLabel;
        this.attachImage = attachImage;
    }

    /**
     * Uses DataBindingUtil's app-wide default component, so callers without a custom component
     * never need the deprecated overload.
     */
    public static AttachImageItemBinding inflate(LayoutInflater inflater,
                                                 ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AttachImageItemBinding inflate(LayoutInflater inflater,
                                                 ViewGroup root, boolean attachToRoot, Object component) {
        // Always inflates attach_select_img_item; inflateInternal returns the binding for that
        // layout typed as this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.attach_select_img_item, root, attachToRoot, component);
    }

    public abstract void setAttachHandler(PictureData attachHandler);

    public abstract void setAttachViewModel(AttachViewModel attachViewModel);
}
