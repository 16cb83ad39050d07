/*
 * Abstract data-binding base for a contact header. It keeps ten views of the header layout as
 * public final fields, among them the name and subtitle texts, the avatar, a call button, a
 * CircleProgressView and a badge image. A MessageTuple and a ChatViewModel are held in protected
 * fields for the concrete subclass. This class declares no setters or inflate methods, so the
 * subclass decides how the header is created and bound.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import at.grabner.circleprogress.CircleProgressView;

import com.syrano.nativechat.ui.utils.components.AvatarView;

import app.chat2.MessageTuple;
import chat2.ChatViewModel;

public abstract class ContactHeaderBinding3 extends ViewDataBinding {

    public final TextView nameText;
    public final AvatarView avatarView;
    public final ImageButton callButton;
    public final CircleProgressView progressView;
    public final TextView subtitleText;
    public final TextView statusText;
    public final ImageView iconImage;
    public final ImageView badgeImage;
    public final TextView detailText;
    public final TextView countText;

    /**
     * Protected, so only subclasses and this package read or write the bound data; nothing in this
     * class assigns it.
     */
    protected MessageTuple mContactHandler;

    protected ChatViewModel mContactViewModel;

    protected ContactHeaderBinding3(Object _bindingComponent, View _root, int _localFieldCount,
                                    TextView nameText, AvatarView avatarView, ConstraintLayout chatHeader,
                                    ImageButton callButton, CircleProgressView progressView, TextView subtitleText,
                                    TextView statusText, ImageView iconImage, ImageView badgeImage,
                                    TextView detailText, TextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.avatarView = avatarView;
        this.callButton = callButton;
        this.progressView = progressView;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.iconImage = iconImage;
        this.badgeImage = badgeImage;
        this.detailText = detailText;
        this.countText = countText;
    }
}
