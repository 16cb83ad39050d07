/*
 * Pushes model values into Android views: images load through Glide or BigImageView with
 * local-file and preview fallbacks, message and call states become icons, tints and content
 * descriptions, and conversation data becomes titles and colored previews. No method keeps state
 * between calls. Each one reads only its arguments and view resources, then writes the result
 * straight to the given view. Most visibility choices go through toVisibility, which maps false to
 * GONE, while setAvatarVisibility and setVisibilityInvisible use INVISIBLE to keep layout space.
 * The state names "out", "out_delivered" and "out_read" appear in both status-icon helpers.
 */
package app.binding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.InverseBindingListener;

import app.audio.MediaUtilsKt;
import app.chat2.ChatBgItem;
import app.chat2.ChatBgType;
import app.chat2.Contact;
import app.chat2.ConversationTuple;
import app.chat2.MessageTuple;
import app.compat.ColorCompat;
import app.databinding.NavHeaderBinding;
import app.format.FileSizeFormatter;
import androidx.core.graphics.drawable.DrawableCompat;
import app.injection2.GlideProvider;
import app.screen.ChatMode;
import app.util2.AppUtils;
import app.util2.ChatTextUtils;
import app.util2.DateTimeUtils2;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import at.grabner.circleprogress.CircleProgressView;

import com.bumptech.glide.Glide;
import com.github.piasy.biv.view.BigImageView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.syrano.nativechat.R;
import com.syrano.nativechat.ui.utils.components.AvatarView;

import java.io.File;

import org.joda.time.DateTime;

/**
 * Static helpers that bind model values to views.
 */
public class ViewBindingAdapters {

    /**
     * The local file is used only when the path is non-null, the file exists and the caller asks
     * for it. Otherwise it falls back to a preview built from imageName, then to the fixed
     * placeholder resource.
     */
    public static void loadImageWithFallback(ImageView imageView, String localPath, String imageName, boolean isLoadLocalNeeded) {
        if (localPath != null && new File(localPath).exists() && isLoadLocalNeeded) {
            // This custom target drops null drawables, so a null placeholder or cleared state from
            // Glide does not blank the preview set just below while the file decodes.
            DrawableImageViewTarget localPreview = new DrawableImageViewTarget(imageView) {
                @Override
                public void setDrawable(Drawable placeholder) {
                    if (placeholder == null) {
                        return;
                    }

                    super.setDrawable(placeholder);
                }

                @Override
                protected void setResource(Drawable errorDrawable) {
                    // Finished and error results both go through the null-checking setDrawable
                    // above, so they follow the same rule.
                    setDrawable(errorDrawable);
                }
            };

            // The name-based preview is set before Glide starts, so the view shows something until
            // the local file replaces it.
            if (imageName != null) {
                imageView.setImageDrawable(MediaUtilsKt.createPreviewDrawable(imageView.getContext(), imageName));
            }

            Glide.with(imageView.getContext())
                    .load(localPath)
                    .into(localPreview);
        } else if (imageName != null) {
            imageView.setImageDrawable(MediaUtilsKt.createPreviewDrawable(imageView.getContext(), imageName));
        } else {
            imageView.setImageResource(R.drawable.preview_placeholder);
        }
    }

    public static void showBigImage(BigImageView imageView, String imageFilePath, String imageUrl, boolean isLoadLocalNeeded) {
        // A local file wins only when it exists and the flag asks for it. With a URL as well, both
        // are passed, the parsed remote URL first and the local file second.
        if (imageFilePath != null && new File(imageFilePath).exists() && isLoadLocalNeeded) {
            if (imageUrl != null) {
                imageView.showImage(Uri.parse(imageUrl), Uri.fromFile(new File(imageFilePath)));
            } else {
                imageView.showImage(Uri.fromFile(new File(imageFilePath)));
            }
        } else {
            // With no usable local file and no URL, the view is left unchanged.
            if (imageUrl != null) {
                imageView.showImage(Uri.parse(imageUrl));
            }
        }
    }

    public static void loadImage(ImageView view, String url, Drawable placeholder) {
        // An empty string becomes null, so empty and null URLs take the same path into Glide and
        // end on the given placeholder.
        if (TextUtils.isEmpty(url)) {
            url = null;
        }

        Glide.with(view.getContext())
                .load(url)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(placeholder)
                ).into(view);
    }

    /**
     * The file name is resolved against the app cache directory, and ic_person shows until the
     * file loads.
     */
    public static void loadAvatarImage(ImageView view, String fileName) {
        String name = TextUtils.isEmpty(fileName) ? null : fileName;
        String path = AppUtils.getCacheDirectory().toString() + File.separator + name;
        Glide.with(view.getContext())
                .load(path)
                .apply(RequestOptions.centerCropTransform().placeholder(R.drawable.ic_person))
                .into(view);
    }

    public static void loadPhotoPreview(ImageView view, String url) {
        // The camera icon is tinted text_grey before use as the placeholder for the centre-cropped
        // preview.
        Drawable placeholder = ColorCompat.getDrawable(view.getContext(), R.drawable.ic_photo_camera);
        DrawableCompat.setTint(placeholder, ColorCompat.getColor(view.getContext(), R.color.text_grey));
        GlideProvider.getGlide(view.getContext())
                .load(url)
                .apply(RequestOptions.centerCropTransform().placeholder(placeholder))
                .into(view);
    }

    /**
     * Negative counts show choose_option, zero shows clear_all, and a positive count is formatted
     * into added_over_days_ago. For example, 3 gives that string with 3 filled in.
     */
    public static void setAddedDaysText(TextView view, int addedDays) {
        String daysString = view.getResources().getString(R.string.choose_option);

        if (addedDays == 0) {
            daysString = view.getResources().getString(R.string.clear_all);
        } else if (addedDays > 0) {
            daysString = view.getResources().getString(R.string.added_over_days_ago, addedDays);
        }

        view.setText(daysString);
    }

    public static void setBadgeVisibility(ImageView view, ConversationTuple conversation) {
        // The badge shows only for pinned conversations with no unread messages. For example,
        // pinned with 3 unread gives GONE.
        boolean isVisitVisible = conversation.getPinToTop();
        if (conversation.getUnreadMsgCount() != 0) {
            isVisitVisible = false;
        }
        view.setVisibility(toVisibility(isVisitVisible));
    }

    public static void setBubbleBackground(ConstraintLayout view, boolean showBubble, boolean isOutgoing) {
        view.setBackground(null);

        // showBubble picks the bubble drawables and otherwise the plain sent or receive
        // backgrounds, and isOutgoing picks the side in both cases.
        int imageResourceId;
        if (showBubble) {
            imageResourceId =
                    isOutgoing ? R.drawable.bubble_outgoing : R.drawable.bubble_incoming;
        } else {
            imageResourceId =
                    isOutgoing ? R.drawable.background_sent : R.drawable.background_receive;
        }

        Drawable backgroundDrawable = ColorCompat.getDrawable(view.getContext(), imageResourceId);
        view.setBackground(backgroundDrawable);
    }

    public static void setArrowDirection(ImageView view, String arrowDirection, String arrowStatus) {
        // arrowDirection must be non-null because equals is called on it. "outgoing" rotates to
        // 135 degrees and any other value to 315.
        float rotation = 135;
        if (!arrowDirection.equals("outgoing")) {
            rotation = 315;
        }
        view.setRotation(rotation);

        int colorInteger = R.color.accent;
        // For non-outgoing arrows a null status tints green and any non-null status tints red. The
        // later check forces outgoing arrows to accent whatever the status is.
        if (arrowStatus == null) {
            colorInteger = R.color.green;
        } else {
            colorInteger = R.color.red;
        }

        if (arrowDirection.equals("outgoing")) {
            colorInteger = R.color.accent;
        }

        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(ColorCompat.getColor(view.getContext(), colorInteger)));
    }

    public static void setCallStatusTint(ImageView view, String callStatus) {
        // As in setArrowDirection, a null status means green and any value means red.
        int colorInteger = callStatus == null ? R.color.green : R.color.red;
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(ColorCompat.getColor(view.getContext(), colorInteger)));
    }

    public static void setAvatar(AvatarView avatarView, String name, String imageUrl, Boolean isConnected) {
        // A null name skips the update entirely, so the view keeps its previous avatar.
        if (name != null) {
            avatarView.update(name, imageUrl, isConnected);
        }
    }

    public static void setAvatarVisibility(AvatarView avatarView, boolean isPresent, boolean isVisible) {
        // Not present gives GONE. Present but not visible gives INVISIBLE, which keeps the
        // avatar's space in the layout.
        avatarView.setVisibility(!isPresent ? View.GONE : isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sets the status background and content description
     * according to whether the user is invited, online or neither.
     *
     * @param view    The value to bind to.
     * @param invited Whether the user is invited.
     * @param online  Whether the user is online.
     */
    public static void setStatusIndicator(ImageView view, boolean invited, boolean online) {
        final Context context = view.getContext();
        String contentDescription = "";

        // Invited takes priority over online. When neither is set, the background is removed and
        // the description stays empty, so a recycled view loses its old indicator.
        if (invited) {
            view.setBackground(ColorCompat.getDrawable(context, R.drawable.blue_circle_bg));
            contentDescription = context.getString(R.string.desc_status_invited);

        } else if (online) {
            view.setBackground(ColorCompat.getDrawable(context, R.drawable.green_circle_bg));
            contentDescription = context.getString(R.string.desc_status_online);

        } else {
            view.setBackground(null);
        }

        view.setContentDescription(contentDescription);
    }

    public static void setCallIcon(ImageView view, String callType) {
        // callType must be non-null. Only the exact value "video" gives the camera icon, and every
        // other value gives the phone icon.
        boolean isVideo = callType.equals("video");
        view.setImageResource(isVideo ? R.drawable.ic_videocam : R.drawable.ic_call);
    }

    public static void setImageResourceId(ImageView view, int imageResourceId) {
        view.setImageResource(imageResourceId);
    }

    public static void setActionIcon(ImageView view, ChatMode chatMode) {
        // A null mode leaves the current icon in place. FORWARD and EDIT have their own icons, and
        // every other mode shows ic_reply.
        if (chatMode == null) {
            return;
        }

        int imageResourceId = R.drawable.ic_reply;
        switch (chatMode) {
            case FORWARD:
                imageResourceId = R.drawable.ic_forward;
                break;
            case EDIT:
                imageResourceId = R.drawable.ic_edit;
                break;
            default:
                break;
        }
        view.setImageResource(imageResourceId);
    }

    public static void setChatTitle(TextView view, ConversationTuple conversation) {
        String title;
        Drawable groupLogo = null;

        // Title priority is the saved-messages label, then contact name, then group name, then an
        // empty string. Only the group case gets a logo.
        if (conversation.getSavedMessages()) {
            title = view.getContext().getString(R.string.saved_messages);
        } else if (conversation.getContactName() != null) {
            title = conversation.getContactName();
        } else if (conversation.getGroupName() != null) {
            title = conversation.getGroupName();
            groupLogo = view.getContext().getResources().getDrawable(R.drawable.ic_group);
            // setCompoundDrawablesRelative draws a drawable only when its bounds are already set,
            // so the logo is given a 48 by 48 pixel box (8 * 6).
            groupLogo.setBounds(0, 0, 8 * 6, 8 * 6);
        } else {
            title = "";
        }

        // Passing null when there is no group clears a logo left from an earlier binding of the
        // same view.
        view.setCompoundDrawablesRelative(groupLogo, null, null, null);
        view.setText(title);
    }

    public static void setCompletedVisibility(View view, int progress, int maxProgress, boolean isImageOrVideo, boolean isOutgoing) {
        // Only outgoing items can show the mark. Image or video checks maxProgress, and other
        // types check progress, against 100. For example, outgoing text with progress 100 is
        // VISIBLE, while outgoing video with progress 100 and maxProgress 40 is GONE.
        boolean isVisible = isOutgoing && (isImageOrVideo ? maxProgress : progress) == 100;
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public static void setConnectionStatus(TextView view, boolean isConnected) {
        final Context context = view.getContext();
        // The app name is shown while connected, and waiting_network replaces it when the
        // connection is lost.
        String contactStatusText = context.getString(com.syrano.nativechat.R.string.app_name);

        if (!isConnected) {
            contactStatusText = context.getString(R.string.waiting_network);
        }

        view.setText(contactStatusText);
    }

    public static void setSourceImage(ImageView imageView, ChatBgItem item) {
        // Each background type has its own branch. Any type other than the two shown looks up a
        // drawable by its name.
        if (item.getType() == ChatBgType.ColorType.INSTANCE) {
            Drawable drawable = Drawable.createFromPath(item.getDrawableName());
            imageView.setImageDrawable(drawable);
        } else if (item.getType() == ChatBgType.ImageType.INSTANCE) {
            imageView.setBackgroundColor(Color.parseColor(item.getDrawableName()));
        } else {
            // getIdentifier returns 0 when no drawable of that name exists in the package, so the
            // load is skipped and the view keeps its previous image.
            int id = imageView.getContext().getResources().getIdentifier(item.getDrawableName(), "drawable", "com.syrano.nativechat");

            if (id > 0) {
                Drawable drawable = ColorCompat.getDrawable(imageView.getContext(), id);
                Glide.with(imageView.getContext())
                        .load(drawable)
                        .apply(new RequestOptions().override(150, 250))
                        .into(imageView);
            }
        }
    }

    public static void setDateTimeText(TextView view, DateTime dateTime) {
        view.setText(DateTimeUtils2.formatTimeOrDate(dateTime));
    }

    public static void setDateVisibility(TextView view, DateTime dateTime) {
        // A null date hides the view with GONE, so setDateTimeText's output is shown only when a
        // date exists.
        view.setVisibility(toVisibility(dateTime != null));
    }

    /**
     * Disables the view when the given binding has been cleared.
     *
     * @param view    The view to bind to.
     * @param binding The binding handle; only checked for null.
     */
    public static void setEnabledIfBound(View view, InverseBindingListener binding) {
        // This only ever disables the view. A non-null binding leaves the enabled state as it was,
        // so re-enabling must happen elsewhere.
        if (binding == null) {
            view.setEnabled(false);
        }
    }

    public static void setFullDateTimeText(TextView view, DateTime dateTime) {
        // A null date clears the text instead of leaving an old value on a recycled view.
        if (dateTime == null) {
            view.setText("");
            return;
        }

        view.setText(DateTimeUtils2.formatDateTime(dateTime, "dd.MM.yyyy HH:mm"));
    }

    public static void setFormattedValueText(TextView view, Long value) {
        // The Long is passed to FileSizeFormatter unchanged, including null.
        view.setText(FileSizeFormatter.format(value));
    }

    public static void setStatusText(TextView view, String text, String status, long time, boolean active) {
        // ChatTextUtils builds the call status line from all four values, and the result is set as
        // is.
        view.setText(ChatTextUtils.getCallStatusText(text, status, time, active));
    }

    public static void setLeaveOrDeleteText(TextView view, ConversationTuple conversation) {
        String deleteString = view.getContext().getString(R.string.delete);
        // The group creator gets delete_and_leave, another group member gets leave_group, and a
        // conversation without a group gets plain delete.
        String requestedString = conversation.hasGroup() ?
                conversation.getGroupCreator() ? view.getContext().getString(R.string.delete_and_leave) :
                        view.getContext().getString(R.string.leave_group) : deleteString;

        view.setText(requestedString);
    }

    /**
     * Sets a text color derived from the hash of the given string.
     *
     * @param view      The view to apply the color to.
     * @param hashCode  The string whose hash gives the color.
     */
    public static void setColorFromHash(TextView view, String hashCode) {
        // The mask clears the top byte and the lowest bit of each hex digit. For example,
        // 0x12345678 gives 0x244668, which becomes "#ff244668". The sign bit is cleared as well,
        // so the formatted value always has exactly six hex digits.
        int hash = hashCode.hashCode() & 0xEEEEEE;
        String fullColorName = "#ff" + String.format("%06X", hash);

        // Black is kept only if parseColor throws.
        int color = Color.BLACK;
        try {
            color = Color.parseColor(fullColorName);
        } catch (Exception e) {
        }

        view.setTextColor(color);
    }

    /**
     * Sets the group member count.
     *
     * @param view        The view to apply the member count to.
     * @param memberCount The group member count.
     */
    public static void setMemberCount(TextView view, int memberCount) {
        // memberCount picks the plural form and also fills the format argument.
        view.setText(
                view.getContext().getResources()
                        .getQuantityString(R.plurals.group_member, memberCount, memberCount));
    }

    public static void setWelcomeExistText(TextView view, int contactCount, int groupCount) {
        // Both counts positive uses the combined string, with the group count first. Otherwise the
        // group string wins over the contact string, and the text is empty when neither is
        // positive. For example, contacts 2 and groups 0 gives welcome_exist_contact_number with
        // 2.
        view.setText(contactCount > 0 && groupCount > 0
                ? view.getResources().getString(R.string.welcome_exist_group_and_contact_number, groupCount, contactCount)
                : groupCount > 0
                ? view.getResources().getString(R.string.welcome_exist_group_number, groupCount)
                : contactCount > 0
                ? view.getResources().getString(R.string.welcome_exist_contact_number, contactCount) : "");
    }

    public static void setScrollArrow(ImageView imageView, int foundItems,
                                      int currentViewedItemIndex, boolean isUpArrow) {
        boolean shouldBeEnabled;

        if (isUpArrow) {
            imageView.setImageResource(R.drawable.ic_keyboard_arrow_up);
            // Up is enabled while the index is below the count, and down is enabled once the index
            // passes 1. For example, 5 results at index 5 disable up and enable down, and 1 of 1
            // disables both.
            shouldBeEnabled = foundItems > 0 && currentViewedItemIndex < foundItems;
        } else {
            imageView.setImageResource(R.drawable.ic_keyboard_arrow_down);
            shouldBeEnabled = foundItems > 0 && currentViewedItemIndex > 1;
        }

        imageView.setEnabled(shouldBeEnabled);
        // Alpha is read back from the enabled state just set, so disabled arrows show at half
        // opacity.
        imageView.setAlpha(imageView.isEnabled() ? 1F : 0.5F);
    }

    public static void setScrollButtonVisibility(ImageButton imageButton, int foundItemsCount,
                                                 int currentViewedItemIndex, boolean isUpButton,
                                                 boolean isInitialized, boolean isExpectVisibility) {
        // The up button checks the current index, and the down button checks the total count.
        int checkTheRightItemsCount = isUpButton ? currentViewedItemIndex : foundItemsCount;
        // && binds tighter than ||, so an initialized search always hides the button. Otherwise it
        // hides only when visibility is expected and the checked count is 100, and it shows in all
        // other cases.
        boolean isInvisible = isInitialized || isExpectVisibility && checkTheRightItemsCount == 100;
        imageButton.setVisibility(isInvisible ? View.GONE : View.VISIBLE);
    }

    public static void setSearchResultsText(TextView view, int foundItemsCount, int currentViewedItemIndex) {
        String resultsString;

        // A negative count means there are no results to report and gives empty text. Zero gives
        // no_results, and a positive count fills search_results with the index and then the count.
        if (foundItemsCount < 0) {
            resultsString = "";
        } else if (foundItemsCount == 0) {
            resultsString = view.getResources().getString(R.string.no_results);
        } else {
            resultsString = view.getResources().getString(R.string.search_results, currentViewedItemIndex, foundItemsCount);
        }

        view.setText(resultsString);
    }

    public static void setSeekBarListener(SeekBar seekBar, final SeekBarTouchListener listener) {
        // A null listener removes any earlier one, so a rebound bar stops forwarding touches.
        if (listener == null) {
            seekBar.setOnSeekBarChangeListener(null);
        } else {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Only the end of a drag is forwarded. Progress changes and touch starts are
                    // ignored.
                    listener.onStopTrackingTouch(seekBar);
                }
            });
        }
    }

    /**
     * Sets the background of the button.
     *
     * @param button     The imageButton to apply the background to.
     * @param drawableId The drawable resource id to apply.
     */
    public static void setButtonBackground(ImageButton button, int drawableId) {
        button.setBackground(ColorCompat.getDrawable(button.getContext(), drawableId));
    }

    /**
     * Sets the image of the button.
     *
     * @param button     The imageButton to apply the image to.
     * @param drawableId The drawable resource id to apply.
     */
    public static void setButtonImage(ImageButton button, int drawableId) {
        button.setImageDrawable(ColorCompat.getDrawable(button.getContext(), drawableId));
    }

    /**
     * Setter of the transfer progress; falls back to the max progress when the progress is zero.
     */
    public static void setProgressValue(CircleProgressView view, int progress, int maxProgress) {
        // A zero progress is replaced by maxProgress, which is 0 only when maxProgress is 0
        // itself. For example, progress 0 with maxProgress 80 animates to 80.
        if (progress == 0) {
            progress = maxProgress != 0 ? maxProgress : 0;

            view.setValueAnimated(progress);
            return;
        }

        view.setValueAnimated(progress);
    }

    /**
     * Setter of the activity state.
     */
    public static void setProgressVisibility(CircleProgressView view, boolean isActive) {
        // The view is hidden with GONE when inactive. Spinning is started only here and is not
        // stopped in this method.
        view.setVisibility(toVisibility(isActive));

        // The view spins only while it is active.
        if (isActive) {
            view.spin();
        }
    }

    /**
     * Shows the view only while no message is being sent and the second flag is set.
     */
    public static void setVisibilityByFlags(View view, boolean isSendingMessage, boolean isSecond) {
        // For example, sending true hides the view whatever the second flag is. Not sending with
        // the flag set shows it.
        boolean isVisible = !isSendingMessage && isSecond;
        view.setVisibility(toVisibility(isVisible));
    }

    /**
     * Translates a message state to the status icon.
     * The icon is shown for outgoing states only.
     *
     * @param view         The bound view.
     * @param messageState The message state to translate.
     */
    public static void setStatusIcon(ImageView view, String messageState) {
        String statusName = messageState;
        int visibility = View.INVISIBLE;
        int iconRes = R.drawable.ic_schedule;

        if (messageState != null) {
            // Only the three outgoing states make the icon visible. Null and other states keep it
            // INVISIBLE, so it still takes its space.
            if (messageState.equals("out") || messageState.equals("out_delivered") || messageState.equals("out_read")) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.INVISIBLE;
            }

            // out_read shows the double tick and out_delivered the single tick. Plain "out" and
            // every other state keep the clock icon.
            if (messageState.equals("out_read")) {
                iconRes = R.drawable.ic_done_all;
            } else if (messageState.equals("out_delivered")) {
                iconRes = R.drawable.ic_done;
            }
        }

        view.setVisibility(visibility);
        view.setImageResource(iconRes);
        // The raw state string, or null, becomes the content description.
        view.setContentDescription(statusName);
    }

    public static void setMessageStatusIcon(ImageView imageView, boolean delivered,
                                            boolean read) {
        int iconRes = R.drawable.ic_schedule;
        String state = "out";
        // Read takes priority over delivered. The state text uses the same names that
        // setStatusIcon checks.
        if (read) {
            iconRes = R.drawable.ic_done_all;
            state = "out_read";
        } else if (delivered) {
            iconRes = R.drawable.ic_done;
            state = "out_delivered";
        }

        imageView.setImageResource(iconRes);
        imageView.setContentDescription(state);
    }

    /**
     * Sets visibility for any of: play button, pause button, seekbar, image preview, image/video text desription.
     */
    public static void setMessageVisibility(View view, MessageTuple tuple, boolean fileExists,
                                            boolean isSizeMatching, boolean mediaTypeExists) {
        boolean isMedia = tuple.isMedia();
        // The view shows only when the size does not match, the file is missing, and the message
        // is not media or has no known media type. For example, a missing image file with a known
        // type and a mismatched size stays GONE.
        boolean visible = !isSizeMatching && (!isMedia || !mediaTypeExists) && !fileExists;
        view.setVisibility(toVisibility(visible));
    }

    public static void setMediaCaption(TextView view, MessageTuple tuple) {
        // A caption wins. Without one, images show the photo label, and anything else is labelled
        // video.
        view.setText(tuple.hasCaption() ? tuple.getCaption()
                : MediaUtilsKt.isImage(tuple) ? view.getContext().getString(R.string.photo)
                : view.getContext().getString(R.string.video));
    }

    public static void setTimeText(TextView view, DateTime dateTime) {
        if (dateTime == null) {
            view.setText("");
            return;
        }

        // Unlike setFullDateTimeText's day.month.year pattern, this shows only the 12-hour time
        // with an am/pm marker.
        view.setText(DateTimeUtils2.formatDateTime(dateTime, "h:mm a"));
    }

    public static void setLastMessagePreview(TextView view, ConversationTuple conversation) {
        String resultText;
        String prefixString = "";
        int color = R.color.accent;

        // A draft wins over the last message and is colored red. Every other prefix uses accent.
        if (conversation.getLastMsgStatus() != null && conversation.getLastMsgStatus().equals("out_draft")) {
            prefixString = view.getContext().getString(R.string.draft_with_colon);
            resultText = conversation.getDraftMsgText();
            color = R.color.red;
        } else if (conversation.getLastMsgType() != null) {
            // A non-empty sender name gets a trailing colon. An empty name adds nothing, so the
            // prefix for typed messages then starts with a space.
            String contactNameString = TextUtils.isEmpty(conversation.getLastMsgSenderName()) ? "" :
                    conversation.getLastMsgSenderName() + ":";
            resultText = "";

            // Only "text" keeps the message body. Other known types fold the sender and a type
            // label into the prefix and leave the body empty, and unknown types leave both empty.
            switch (conversation.getLastMsgType()) {
                case "text":
                    resultText = conversation.getLastMsgText();
                    prefixString = contactNameString;
                    break;
                case "photo":
                    prefixString = String.format("%1$s %2$s", contactNameString, view.getContext().getString(R.string.photo));
                    break;
                case "gif":
                    prefixString = String.format("%1$s %2$s", contactNameString, view.getContext().getString(R.string.gif));
                    break;
                case "video":
                    prefixString = String.format("%1$s %2$s", contactNameString, view.getContext().getString(R.string.video));
                    break;
                case "video call":
                    prefixString = String.format("%1$s %2$s", contactNameString, view.getContext().getString(R.string.video_call));
                    break;
                case "call":
                    prefixString = String.format("%1$s %2$s", contactNameString, view.getContext().getString(R.string.audio_call));
                    break;
                case "audio":
                    prefixString = String.format("%1$s %2$s", contactNameString, view.getContext().getString(R.string.audio));
                    break;
                case "audio message":
                    prefixString = String.format("%1$s %2$s", contactNameString, view.getContext().getString(R.string.audio_message));
                    break;
                case "file":
                    prefixString = String.format("%1$s %2$s", contactNameString, view.getContext().getString(R.string.file));
                    break;
                case "contact":
                    prefixString = String.format("%1$s %2$s", contactNameString, view.getContext().getString(R.string.contact));
                    break;
                case "location":
                    prefixString = String.format("%1$s %2$s", contactNameString, view.getContext().getString(R.string.location));
                    break;
                default:
                    break;
            }
        } else {
            resultText = "";
        }

        // A blank prefix drops the separating space. For example, sender "Ann" with text "hi"
        // gives "Ann: hi", and a photo from Ann gives the prefix, a space and an empty body.
        final String fullText = TextUtils.isEmpty(prefixString.trim()) ? String.format("%1$s", resultText) : String.format("%1$s %2$s", prefixString, resultText);
        SpannableString spannableString = new SpannableString(fullText);

        ForegroundColorSpan prefixSpan = new ForegroundColorSpan(ColorCompat.getColor(view.getContext(), color));
        // The color span covers exactly the prefix characters, and for an empty prefix the span
        // has zero length.
        spannableString.setSpan(prefixSpan, 0, prefixString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableString);
    }

    public static boolean isViewEnabled(View view) {
        // Reads the current enabled flag of the view.
        return view.isEnabled();
    }

    public static void setViewEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    public static void setViewClickable(View view, boolean clickable) {
        view.setClickable(clickable);
    }

    public static void setClipToOutline(ImageView view, boolean clip) {
        // The view is clipped only when its background supplies an outline shape.
        view.setClipToOutline(clip);
    }

    public static void setTextResource(TextView view, int resourceId) {
        // resourceId must name a string resource, because the int overload of setText looks it up.
        view.setText(resourceId);
    }

    public static void setHtmlText(TextView view, String html) {
        // The HTML is parsed into styled text before display.
        view.setText(Html.fromHtml(html));
    }

    public static void setPlayPauseIcon(ImageView imageView, boolean isPlaying, boolean isActivePlayer) {
        // The icon shows only for the active player, and every other player's button is GONE.
        // isPlaying picks pause while playing and play otherwise.
        if (isActivePlayer) {
            if (isPlaying) {
                imageView.setImageResource(R.drawable.ic_pause);
            } else {
                imageView.setImageResource(R.drawable.ic_play);
            }
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /** Shows the view in its selected state, e.g. a selected message row or a matching name. */
    public static void setHighlighted(View view, boolean highlighted) {
        view.setSelected(highlighted);
    }

    public static void setHighlighted(View view, boolean highlighted, boolean enabled) {
        // The view shows as selected only when both flags are true. For example, highlighted but
        // not enabled clears the selection.
        view.setSelected(enabled && highlighted);
    }

    /** Shows the text, or hides the view when there is none. */
    public static void setOptionalText(TextView view, String text) {
        view.setText(text);
        // Null and empty text both hide the view with GONE.
        view.setVisibility(toVisibility(!TextUtils.isEmpty(text)));
    }

    /** Gives the field the focus when requested. */
    public static void setAutoFocus(EditText view, boolean autoFocus) {
        // False does nothing. It does not clear focus that the field already has.
        if (autoFocus) {
            view.requestFocus();
        }
    }

    /** The name is read out for the button. */
    public static void setVisibilityGone(View view, boolean isVisible) {
        // GONE frees the view's layout space, unlike setVisibilityInvisible below.
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public static void setVisibilityInvisible(View view, boolean isVisible) {
        // INVISIBLE hides the view but keeps its space in the layout.
        view.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Inflates a navigation header bound to the given contact and adds it to the view.
     *
     * @param view  NavigationView to inflate NavHeaderBinding into.
     * @param model The contact shown in the header.
     */
    public static void setNavigationHeader(NavigationView view, Contact model) {
        // A null contact adds no header.
        if (model == null) {
            return;
        }

        NavHeaderBinding binding = NavHeaderBinding.inflate(LayoutInflater.from(view.getContext()));
        binding.setNavModel(model);
        // Bindings run at once, so the header holds the contact's values before it is attached.
        // addHeaderView appends, so each call with a non-null model adds one more header.
        binding.executePendingBindings();
        view.addHeaderView(binding.getRoot());
    }

    /**
     * Sets the input type of the field.
     *
     * @param locationField The TextInputEditText.
     * @param isNotification Selects capitalized, auto-corrected text instead of an e-mail address.
     */
    public static void setInputSecure(TextInputEditText locationField, boolean isNotification) {
        // True gives sentence capitals and auto-correct. False gives e-mail address input.
        if (isNotification) {
            locationField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        } else {
            locationField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
    }

    /**
     * Sets capitalized, auto-corrected text input when the flag is set.
     *
     * @param editText The editText to which the input type should be changed.
     * @param isNotification Whether the input type is changed.
     */
    public static void setEditTextSecure(EditText editText, boolean isNotification) {
        // False leaves the current input type unchanged.
        if (isNotification) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        }
    }

    /**
     * Convenience function for true=visible, false=gone bindings.
     *
     * @param show The boolean to be evaluated against.
     * @return Visible if show is true, otherwise gone.
     */
    public static int toVisibility(boolean show) {
        // Shared by most visibility helpers here. False maps to GONE, so the hidden view takes no
        // layout space.
        return show ? View.VISIBLE : View.GONE;
    }

    /**
     * setSeekBarListener calls this only when the user lifts their finger from the bar.
     */
    public interface SeekBarTouchListener {
        void onStopTrackingTouch(SeekBar seekBar);
    }
}
