/*
 * Keeps the views of one call-history contact row, handed in by a subclass that maps them from the
 * layout, so binding code can reach them directly. The protected CallHistoryViewModel and
 * CallHistoryContact slots are for subclasses to fill and bind. This class only stores what its
 * constructor receives.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.ui.utils.components.AvatarView;

import app.chat2.CallHistoryContact;
import calllog.CallHistoryViewModel;

public abstract class ContactRowBinding2 extends ViewDataBinding {
    public final ImageButton actionButton;
    public final AvatarView avatarView;
    public final ConstraintLayout rootLayout;
    public final TextView nameText;
    protected CallHistoryViewModel viewModel;
    public final ImageView statusImage;
    public final ImageButton menuButton;
    protected CallHistoryContact item;
    public final TextView timeText;
    protected ContactRowBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton actionButton
        , AvatarView avatarView
        , ConstraintLayout rootLayout
        , TextView nameText
        , ImageView statusImage
        , ImageButton menuButton
        , TextView timeText
    ) {
        // The local field count tells ViewDataBinding how many observable slots subclasses may
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.avatarView = avatarView;
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.statusImage = statusImage;
        this.menuButton = menuButton;
        this.timeText = timeText;
    }
}
