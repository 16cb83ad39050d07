/*
 * Abstract data-binding base for a media message item. It keeps eight views as public final
 * fields, including the image and thumbnail, a CircleProgressView, play and close icons, a label,
 * and the binding of a nested reply layout. A MessageTuple and a ChatViewModel sit in protected
 * fields for the concrete subclass. This class declares no setters or inflate helpers.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import at.grabner.circleprogress.CircleProgressView;

import app.chat2.MessageTuple;
import chat2.ChatViewModel;

public abstract class MediaProgressBinding extends ViewDataBinding {

    public final ConstraintLayout mediaContainer;
    public final ImageView mediaImage;
    public final CircleProgressView mediaProgress;
    public final ImageView mediaPlay;
    public final ImageView mediaThumb;
    public final ImageView mediaClose;
    public final TextView mediaLabel;
    /**
     * A binding object rather than a view, so the reply layout's own views are reached through its
     * fields.
     */
    public final ReplyBinding mediaItem;

    protected MessageTuple mMediaHandler;

    protected ChatViewModel mMediaViewModel;

    protected MediaProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ConstraintLayout mediaContainer, ImageView mediaImage,
                                   CircleProgressView mediaProgress, TextView mediaTitle, ImageView mediaPlay,
                                   ImageView mediaThumb, ImageView mediaClose, TextView mediaLabel,
                                   ReplyBinding mediaItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mediaContainer = mediaContainer;
        this.mediaImage = mediaImage;
        this.mediaProgress = mediaProgress;
        this.mediaPlay = mediaPlay;
        this.mediaThumb = mediaThumb;
        this.mediaClose = mediaClose;
        this.mediaLabel = mediaLabel;
        this.mediaItem = mediaItem;
    }
}
