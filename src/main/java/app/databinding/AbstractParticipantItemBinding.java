/*
 * Exposes a group participant row's views as public final fields set once by the constructor:
 * avatar and its container, name and status texts, a role label, a radio button and a divider. The
 * participant (a ContactStatus) and the GroupProfileViewModel, held in the field mPresenter, are
 * protected nullable variables for the subclass to fill.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.ui.utils.components.AvatarView;

import app.chat2.ContactStatus;
import app.groupprofile.GroupProfileViewModel;

/**
 * Views and variables of a group participant row (group_profile_user_item).
 */
public abstract class AbstractParticipantItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final FrameLayout avatarContent;
    @NonNull
    public final View divider;
    @NonNull
    public final ConstraintLayout mboundView0;
    @NonNull
    public final AvatarView avatar;
    @NonNull
    public final TextView mboundView5;
    @NonNull
    public final TextView statusText;
    /**
     * A RadioButton, so the row's selection is shown as a checked state.
     */
    @NonNull
    public final RadioButton selectButton;
    @NonNull
    public final TextView roleText;
    // variables
    @Nullable
    protected ContactStatus mParticipant;
    /**
     * Named presenter but typed as GroupProfileViewModel; null until the subclass sets it.
     */
    @Nullable
    protected GroupProfileViewModel mPresenter;

    protected AbstractParticipantItemBinding(Object bindingComponent, View root, int localFieldCount,
            FrameLayout avatarContent, View divider, ConstraintLayout mboundView0, AvatarView avatar,
            TextView mboundView5, TextView statusText, RadioButton selectButton, TextView roleText) {
        // The view arguments are stored in declared order, so a subclass must pass all eight in
        // exactly this order.
        super(bindingComponent, root, localFieldCount);
        this.avatarContent = avatarContent;
        this.divider = divider;
        this.mboundView0 = mboundView0;
        this.avatar = avatar;
        this.mboundView5 = mboundView5;
        this.statusText = statusText;
        this.selectButton = selectButton;
        this.roleText = roleText;
    }
}
