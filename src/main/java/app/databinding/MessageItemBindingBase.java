/*
 * Abstract binding for an outgoing text message row. A concrete subclass maps the layout, message
 * and time texts, the forwarded icon and the EmojiTextView for the forwarded-from line, then
 * passes them here. The only variable is the nullable message tuple in mMessage; this class
 * declares no setter for it, so assigning it is left to subclass code.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.vanniktech.emoji.EmojiTextView;

import app.chat2.MessageTuple;

/**
 * Views and variable of an outgoing text message row that can carry a "forwarded from" line.
 */
public abstract class MessageItemBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final ImageView forwardedIcon;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView textView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final EmojiTextView forwardedFrom;
    @NonNull
    public final TextView timeView;
    // variables
    @Nullable
    protected MessageTuple mMessage;

    /**
     * Three TextView parameters and two ImageView parameters sit side by side, so their order must
     * match the concrete binding's call.
     */
    protected MessageItemBindingBase(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout layout, ImageView forwardedIcon, TextView messageText, TextView textView,
            ImageView imageView, EmojiTextView forwardedFrom, TextView timeView) {
        super(bindingComponent, root, localFieldCount);
        this.layout = layout;
        this.forwardedIcon = forwardedIcon;
        this.messageText = messageText;
        this.textView = textView;
        this.imageView = imageView;
        this.forwardedFrom = forwardedFrom;
        this.timeView = timeView;
    }
}
