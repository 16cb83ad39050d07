/*
 * Abstract binding for the quoted-message preview in an incoming bubble. A concrete subclass maps
 * the author name, bubble, photo and a plain view, passes them to this constructor, and implements
 * the two setters that store the message and chat view model. Both variables are nullable, so the
 * subclass's bind code must handle either being unset.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.chat2.MessageTuple;
import chat2.ChatViewModel;

/**
 * Views and variables of the quoted-message preview inside an incoming bubble
 * (up_body_incoming_preview).
 */
public abstract class IncomingPreviewBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView upBodyAuthorName;
    @NonNull
    public final ConstraintLayout bubble;
    @NonNull
    public final ImageView photo;
    @NonNull
    public final View view;
    // variables
    @Nullable
    protected MessageTuple mMessage;
    @Nullable
    protected ChatViewModel mViewModel;

    /**
     * localFieldCount goes straight to ViewDataBinding as the count of observable fields the
     * subclass tracks.
     */
    protected IncomingPreviewBinding(Object bindingComponent, View root, int localFieldCount,
            TextView upBodyAuthorName, ConstraintLayout bubble, ImageView photo, View view) {
        super(bindingComponent, root, localFieldCount);
        this.upBodyAuthorName = upBodyAuthorName;
        this.bubble = bubble;
        this.photo = photo;
        this.view = view;
    }

    public abstract void setMessage(@Nullable MessageTuple message);

    public abstract void setViewModel(@Nullable ChatViewModel viewModel);
}
