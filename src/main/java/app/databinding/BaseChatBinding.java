/*
 * Abstract binding for a chat message layout that exposes six ConstraintLayout containers as
 * public final fields. It declares setters that subclasses implement to take the message, its
 * ChatViewModel and four optional Boolean flags. Callers push state through those setters, and
 * subclasses keep the values in the protected fields for their own binding pass. The constructor
 * forwards the binding component, root and observed-field count to ViewDataBinding before
 * assigning the containers.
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

public abstract class BaseChatBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout innerLayout;
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ConstraintLayout actionLayout;

    protected MessageTuple item;
    protected ChatViewModel itemViewModel;
    protected Boolean flagOne;
    protected Boolean flagTwo;
    protected Boolean flagThree;
    protected Boolean flagFour;

    protected BaseChatBinding(final Object bindingComponent, @NonNull final View view
            , final int localFieldCount, final ConstraintLayout root, final ConstraintLayout inner
            , final ConstraintLayout header, final ConstraintLayout footer, final ConstraintLayout content
            , final ConstraintLayout action
            , final ImageView imageView, final TextView textView
            , final ImageView imageView2, final TextView textView2
            , final ImageView imageView3, final TextView textView3
            , final ImageView imageView4, final TextView textView4
            , final ImageView imageView5, final TextView textView5
    ) {
        // localFieldCount tells ViewDataBinding how many observable slots subclasses may register.
        super(bindingComponent, view, localFieldCount);
        this.rootLayout = root;
        this.innerLayout = inner;
        this.headerLayout = header;
        this.footerLayout = footer;
        this.contentLayout = content;
        this.actionLayout = action;

    }

    public abstract void setFlagOne(@Nullable Boolean flagOne);

    public abstract void setFlagTwo(@Nullable Boolean flagTwo);

    public abstract void setFlagThree(@Nullable Boolean flagThree);

    public abstract void setFlagFour(@Nullable Boolean flagFour);

    /**
     * These two setters are the entry points for the message and its view model, and both accept
     * null.
     */
    public abstract void setItemState(@Nullable MessageTuple item);

    public abstract void setItemViewModelState(@Nullable ChatViewModel itemViewModel);
}
