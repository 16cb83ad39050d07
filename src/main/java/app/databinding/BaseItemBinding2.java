/*
 * Abstract binding for a conversation list item. The constructor passes the binding component,
 * root view and observed-field count to ViewDataBinding and keeps seven child views as public
 * final fields. Subclasses implement setCardState to receive a ConversationTuple that may be null.
 * The protected conversation and galtaVoViewModel fields hold that state for a subclass's binding
 * pass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.chat2.ConversationTuple;
import app.galtavo.GaltaVoViewModel;

public abstract class BaseItemBinding2 extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout itemLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final ImageView statusView;
    @NonNull
    public final TextView timeView;

    protected BaseItemBinding2(final Object bindingComponent, @NonNull final View view, final int localFieldCount, final ConstraintLayout root, final ImageView iconView
            , final TextView textView, final ConstraintLayout item, final ImageView imageView2, final TextView textView2, final ConstraintLayout content
            , final ConstraintLayout footer, final ImageView statusView, final TextView timeView) {
        super(bindingComponent, view, localFieldCount);
        this.rootLayout = root;
        this.itemLayout = item;
        // titleView takes the argument named textView2, the second TextView in the list, not
        // textView.
        this.titleView = textView2;
        this.contentLayout = content;
        this.footerLayout = footer;
        this.statusView = statusView;
        this.timeView = timeView;
    }

    /**
     * This is the single entry point for the bound conversation, and it accepts null.
     */
    public abstract void setCardState(@Nullable ConversationTuple value);

    protected GaltaVoViewModel galtaVoViewModel;
    protected ConversationTuple conversation;
}
