/*
 * Abstract card binding over a ConstraintLayout row. The constructor hands the source object, root
 * view and observed-field count to ViewDataBinding, then keeps seven of its view arguments as
 * public final fields that subclasses and callers reach directly. The protected item field holds
 * the bound MessageTuple for subclasses to read.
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

public abstract class BaseCardBinding extends ViewDataBinding {

    @NonNull
    public final ImageView thumbnailView;
    @NonNull
    public final ImageButton actionButton;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final ImageView statusView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView timeView;

    protected MessageTuple item;

    protected BaseCardBinding(final Object source, @NonNull final View view, final int length, final ConstraintLayout ivFile, final ImageView imageView
            , final ImageButton appCompatImageButton, final TextView appCompatTextView2, final TextView imageView2, final TextView icon
            , final ImageView item2, final ImageView navbar, final TextView thumbnail) {
        // The super call must come first. length is the number of observed fields ViewDataBinding
        // tracks for this binding.
        super(source, view, length);

        this.thumbnailView = imageView;
        this.actionButton = appCompatImageButton;
        this.titleView = appCompatTextView2;
        // subtitleView is filled from the argument named icon, so callers must put the subtitle
        // TextView in that position.
        this.subtitleView = icon;
        this.statusView = item2;
        this.iconView = navbar;
        this.timeView = thumbnail;
    }
}
