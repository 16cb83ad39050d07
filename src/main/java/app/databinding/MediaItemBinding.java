/*
 * Keeps the views of a media attachment row (thumbnail, remove button, name, type icon and size
 * text) plus the nested ReplyBinding. A concrete binding fills them from a ChatViewModel and a
 * MessageTuple. Subclasses pass the views to the constructor by position, and ViewDataBinding
 * receives the component, the root and the observed-field count.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.chat2.MessageTuple;
import chat2.ChatViewModel;

public abstract class MediaItemBinding extends ViewDataBinding  {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final ImageButton removeButton;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageView typeIcon;
    @NonNull
    public final TextView sizeText;
    /**
     * mediaInfo is the binding of an included layout, so its views are reached through it rather
     * than through fields here.
     */
    @NonNull
    public final ReplyBinding mediaInfo;
    protected ChatViewModel viewModel;

    protected MessageTuple itemModel;

    protected MediaItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ImageView thumbnail, ImageButton removeButton, TextView nameText, TextView titleText, ImageView typeIcon, TextView sizeText, ReplyBinding mediaInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.thumbnail = thumbnail;
        this.removeButton = removeButton;
        this.nameText = nameText;
        this.typeIcon = typeIcon;
        this.sizeText = sizeText;
        this.mediaInfo = mediaInfo;
    }

}
