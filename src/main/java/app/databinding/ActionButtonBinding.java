/*
 * Abstract base for a bound action-button layout. It holds the button and icon views as public
 * final fields, plus two protected variables that a subclass fills through its setters and reads
 * when binding or handling a click.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.background.ClickListener;
import app.chat2.ChatBgItem;

public abstract class ActionButtonBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageButton actionButton;
    @NonNull
    public final ImageView iconView;
    // variables
    protected ChatBgItem viewModel;
    protected ClickListener clickListener;

    protected ActionButtonBinding(Object bindingComponent, View root,
            int localFieldCount, @NonNull ImageButton actionButton,@NonNull ImageView iconView) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.iconView = iconView;
    }
}
