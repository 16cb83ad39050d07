/*
 * Base data-binding class for a group member row. It passes the root and the observable count to
 * ViewDataBinding and keeps the row's views as final fields. The member item and the search view
 * model are held as protected variables for a concrete binding to bind from.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.chat2.ChatItem;
import search.SearchViewModel;

import com.syrano.nativechat.ui.utils.components.AvatarView;

public abstract class GroupMemberItemBinding extends ViewDataBinding {

  /**
   * The views arrive already resolved from the inflated layout. localFieldCount sizes the slots
   * for observables a subclass will register.
   */
  protected GroupMemberItemBinding(Object bindingComponent, View root, int localFieldCount,
      ConstraintLayout extraLayout, AvatarView avatarView, ConstraintLayout rootLayout,
      TextView titleText, TextView subtitleText, ImageButton actionButton, ImageView iconView,
      TextView statusText) {
    super(bindingComponent, root, localFieldCount);
    this.avatarView = avatarView;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionButton = actionButton;
    this.iconView = iconView;
    this.statusText = statusText;
  }

  public final AvatarView avatarView;

  public final ConstraintLayout rootLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final ImageButton actionButton;

  public final ImageView iconView;

  public final TextView statusText;

  protected ChatItem mMember;

  protected SearchViewModel mViewModel;
}
