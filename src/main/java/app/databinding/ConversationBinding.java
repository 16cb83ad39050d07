/*
 * Holds the view references and bindable state for the conversation screen: the toolbar and
 * avatar, the message list, the input, reply, quote and preview areas, recording controls, and
 * call and status indicators. A concrete subclass passes every view it found to the protected
 * constructor, which keeps only those that have a field. Four models are pushed in through the
 * abstract setters: a sticky audio listener, a chat row state, a contact tuple and a group tuple.
 * A fifth slot holds the chat view model. getChatInfo reads back the last chat row state stored.
 */
package app.databinding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.syrano.nativechat.ui.utils.components.AvatarView;
import com.syrano.nativechat.ui.utils.components.MessageTextView;
import com.vanniktech.emoji.EmojiTextView;

import app.chat2.ChatRowState;
import app.chat2.ContactTuple;
import app.chat2.GroupTuple;
import app.util2.StickyAudioListener;
import chat2.ChatViewModel;

public abstract class ConversationBinding extends ViewDataBinding {

    public final ImageView backgroundImage;
    /**
     * A nested binding for an included layout rather than a plain view; its own views are reached
     * through it.
     */
    @NonNull
    public final UploadProgressBinding header;
    @NonNull
    public final ImageButton attachButton;
    @NonNull
    public final AvatarView avatarView;
    @NonNull
    public final ConstraintLayout inputContainer;
    @NonNull
    public final ConstraintLayout replyContainer;
    @NonNull
    public final MaterialButton sendButton;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final LottieAnimationView recordAnimation;
    @NonNull
    public final MaterialButton recordButton;
    @NonNull
    public final ImageView emojiIcon;
    @NonNull
    public final ImageView cameraIcon;
    @NonNull
    public final ImageView galleryIcon;
    @NonNull
    public final ImageView fileIcon;
    @NonNull
    public final ImageView locationIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final CardView previewCard;
    @NonNull
    public final ConstraintLayout previewContainer;
    @NonNull
    public final ConstraintLayout mediaContainer;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final MessageTextView messageText;
    @NonNull
    public final ConstraintLayout quoteContainer;
    @NonNull
    public final TextView quoteAuthor;
    @NonNull
    public final ImageView quoteImage;
    @NonNull
    public final ProgressBar uploadProgress;
    @NonNull
    public final ImageView statusIcon;
    /**
     * The conversation's message rows are shown here; its adapter and layout manager are set
     * outside this binding.
     */
    @NonNull
    public final RecyclerView messageList;
    @NonNull
    public final ConstraintLayout bottomBar;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final EmojiTextView emojiText;
    @NonNull
    public final ConstraintLayout footerContainer;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final ImageView checkIcon;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageView editIcon;
    @NonNull
    public final TextView subtitleText;
    /**
     * A Chronometer counts elapsed time from its base once started, so whoever starts it must set
     * the base first.
     */
    @NonNull
    public final Chronometer callTimer;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final LinearLayout actionRow;
    @NonNull
    public final ImageView muteIcon;

    /**
     * Each field takes the argument of the same name. Views passed without a matching field have
     * no field here, for example the app bar, barriers, dividers, row3, the record hint, the
     * delete and download buttons, the down button, the unread text, messageEdit, messageText2 and
     * unusedIcon. Code that needs one of them must look it up from the root view. The argument
     * order must match what the concrete subclass passes, because several neighbouring arguments
     * share a type and a swap would compile without error.
     */
    protected ConversationBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  AppBarLayout appBar, ImageView backgroundImage, UploadProgressBinding header,
                                  ImageButton attachButton, AvatarView avatarView, Barrier barrier,
                                  Barrier barrier2, ConstraintLayout inputContainer, View divider,
                                  ConstraintLayout replyContainer, MaterialButton sendButton, Toolbar toolbar,
                                  ConstraintLayout row3, TextView recordHint, LottieAnimationView recordAnimation,
                                  MaterialButton recordButton, ImageButton deleteRecord, View divider2,
                                  ImageView emojiIcon, ImageView cameraIcon, ImageView galleryIcon,
                                  ImageView fileIcon, ImageView locationIcon, TextView messageEdit,
                                  TextView titleText, CardView previewCard, ConstraintLayout previewContainer,
                                  ConstraintLayout mediaContainer, TextView captionText, MessageTextView messageText,
                                  ImageButton downloadButton, ConstraintLayout quoteContainer, TextView quoteAuthor,
                                  ImageView quoteImage, ProgressBar uploadProgress, ImageView statusIcon,
                                  RecyclerView messageList, Barrier barrier12, ConstraintLayout bottomBar,
                                  TextView timeText, EmojiTextView emojiText, ImageButton downButton,
                                  TextView unreadText, ConstraintLayout footerContainer, TextView dateText,
                                  ImageView checkIcon, TextView nameText, ImageView editIcon,
                                  TextView subtitleText, Chronometer callTimer, TextView statusText,
                                  TextView messageText2, LinearLayout actionRow, ImageView muteIcon,
                                  ImageView unusedIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.header = header;
        this.attachButton = attachButton;
        this.avatarView = avatarView;
        this.inputContainer = inputContainer;
        this.replyContainer = replyContainer;
        this.sendButton = sendButton;
        this.toolbar = toolbar;
        this.recordAnimation = recordAnimation;
        this.recordButton = recordButton;
        this.emojiIcon = emojiIcon;
        this.cameraIcon = cameraIcon;
        this.galleryIcon = galleryIcon;
        this.fileIcon = fileIcon;
        this.locationIcon = locationIcon;
        this.titleText = titleText;
        this.previewCard = previewCard;
        this.previewContainer = previewContainer;
        this.mediaContainer = mediaContainer;
        this.captionText = captionText;
        this.messageText = messageText;
        this.quoteContainer = quoteContainer;
        this.quoteAuthor = quoteAuthor;
        this.quoteImage = quoteImage;
        this.uploadProgress = uploadProgress;
        this.statusIcon = statusIcon;
        this.messageList = messageList;
        this.bottomBar = bottomBar;
        this.timeText = timeText;
        this.emojiText = emojiText;
        this.footerContainer = footerContainer;
        this.dateText = dateText;
        this.checkIcon = checkIcon;
        this.nameText = nameText;
        this.editIcon = editIcon;
        this.subtitleText = subtitleText;
        this.callTimer = callTimer;
        this.statusText = statusText;
        this.actionRow = actionRow;
        this.muteIcon = muteIcon;
    }

    /**
     * Returns whatever the chatInfo field last held, which is null until setChatInfo or the
     * subclass stores a value.
     */
    @Nullable
    public ChatRowState getChatInfo() {
        return chatInfo;
    }

    /**
     * The name says user model but the parameter is a StickyAudioListener, and it fills the
     * userModel slot of that type.
     */
    public abstract void setUserModel(@Nullable StickyAudioListener listener);

    public abstract void setChatInfo(@Nullable ChatRowState chatInfo);

    public abstract void setContactModel(@Nullable ContactTuple contactModel);

    public abstract void setChatModel(@Nullable GroupTuple chatModel);

    @Bindable
    protected StickyAudioListener userModel;
    @Bindable
    protected ChatRowState chatInfo;
    @Bindable
    protected ContactTuple contactModel;
    @Bindable
    protected GroupTuple chatModel;
    /**
     * Unlike the other four slots, no abstract setter is declared for this one here.
     */
    @Bindable
    protected ChatViewModel chatViewModel;
}
