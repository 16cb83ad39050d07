/*
 * Holds the avatar and name views of a contact row and two bindable variables, a ContactPresence
 * and a BlockedUsersViewModel, for a concrete subclass to bind into those views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.ui.utils.components.AvatarView;

import app.blockedusers.BlockedUsersViewModel;
import app.chat2.ContactPresence;

public abstract class AvatarBinding2 extends ViewDataBinding {
  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final TextView nameView;

  @Bindable
  protected ContactPresence mUser;

  @Bindable
  protected BlockedUsersViewModel mInfo;

  /**
   * The three leading arguments go straight to ViewDataBinding. Of the views passed in, avatarView
   * and nameView are stored in final public fields.
   */
  protected AvatarBinding2(@Nullable final Object _bindingComponent, @NonNull final View _root,
      final int _localFieldCount, @NonNull final AvatarView avatarView,
      @NonNull final View layoutCallRow, @NonNull final ImageView callRowType,
      @NonNull final TextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.nameView = nameView;
  }
}
