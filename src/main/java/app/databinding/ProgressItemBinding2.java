/*
 * Abstract base for a message item that shows progress. It keeps the root, icon, action button,
 * circular progress, title, image, compat subtitle and caption texts, detail text, badge and
 * footer as public final fields, next to protected message and chat view model variables. It only
 * stores what it is given, and reading the variables and updating views is left to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.chat2.MessageTuple;
import at.grabner.circleprogress.CircleProgressView;
import chat2.ChatViewModel;

public abstract class ProgressItemBinding2 extends ViewDataBinding {
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ImageButton actionButton;
    @NonNull
    public final CircleProgressView progressView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView imageView;
    /**
     * AppCompatTextView rather than TextView, so these two texts get the compat text features,
     * such as auto-sizing, on older platform versions.
     */
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView captionText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final ImageView badgeView;
    @NonNull
    public final TextView footerText;
    // variables
    protected MessageTuple viewModel;
    protected ChatViewModel progressModel;

    protected ProgressItemBinding2(Object bindingComponent, View root,
            int localFieldCount, @NonNull Barrier barrier,
            @NonNull ConstraintLayout rootLayout
            , @NonNull ImageView iconView, @NonNull ImageButton actionButton
            , @NonNull CircleProgressView progressView
            , @NonNull TextView titleText, @NonNull ImageView imageView
            , @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView captionText
            , @NonNull TextView detailText, @NonNull ImageView badgeView
            , @NonNull TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.actionButton = actionButton;
        this.progressView = progressView;
        this.titleText = titleText;
        this.imageView = imageView;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.detailText = detailText;
        this.badgeView = badgeView;
        this.footerText = footerText;
    }
}
