/*
 * Abstract binding base for a message row showing a name, an avatar, a circular progress view,
 * three icons and status text, plus a nested IncomingPreviewBinding. Concrete subclasses pass
 * every view to the constructor and fill the protected MessageTuple and ChatViewModel variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import at.grabner.circleprogress.CircleProgressView;

import com.syrano.nativechat.ui.utils.components.AvatarView;

import chat2.ChatViewModel;
import app.chat2.MessageTuple;

public abstract class ProgressAvatarBinding extends ViewDataBinding {
    public final TextView nameText;
    public final AvatarView avatar;
    public final ConstraintLayout container;
    public final CircleProgressView progressView;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final TextView textView;
    public final TextView statusText;
    public final IncomingPreviewBinding progressModel;

    protected ProgressAvatarBinding(Object bindingComponent, View root, int localFieldCount
        , TextView nameText
        , AvatarView avatar
        , ConstraintLayout container
        , CircleProgressView progressView
        , ImageView firstIcon
        , ImageView secondIcon
        , ImageView thirdIcon
        , TextView textView
        , TextView statusText
        , IncomingPreviewBinding previewBinding) {
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.avatar = avatar;
        this.container = container;
        this.progressView = progressView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.textView = textView;
        this.statusText = statusText;
        // The nested binding passed in as previewBinding is exposed under the field name
        // progressModel.
        this.progressModel = previewBinding;
    }

    /**
     * Both variables start null, and nothing in this class assigns them.
     */
    protected MessageTuple viewModel;

    protected ChatViewModel actionHandler;
}
