/*
 * Declares the views of a profile editing screen: a toolbar and app bar with a title and icon, an
 * avatar, a nested AvatarTextBinding, name and description inputs, and a progress bar. It holds
 * three bindable variables, a ContactPresence, a GroupTuple and an EditProfileModel, and leaves
 * setUser and setPresenter to the concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.syrano.nativechat.ui.utils.components.AvatarView;

import app.chat2.ContactPresence;
import app.chat2.GroupTuple;
import app.injection.EditProfileModel;

public abstract class EditProfileBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AvatarView avatarView;

  /**
   * includedView is itself a binding for an included layout, so its views are reached through that
   * binding's own fields rather than through this class.
   */
  @NonNull
  public final AvatarTextBinding includedView;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText descriptionInput;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected ContactPresence mPresenter;

  @Bindable
  protected GroupTuple mRoom;

  @Bindable
  protected EditProfileModel mModel;

  /**
   * The three leading arguments go to ViewDataBinding. Each view, including the nested binding, is
   * stored once here and never reassigned.
   */
  protected EditProfileBinding2(@Nullable final Object _bindingComponent,
      @NonNull final View _root, final int _localFieldCount, @NonNull final TextView titleView,
      @NonNull final ImageView iconView, @NonNull final AppBarLayout appBarLayout,
      @NonNull final AvatarView avatarView, @NonNull final AvatarTextBinding includedView,
      @NonNull final EditText nameInput, @NonNull final EditText descriptionInput,
      @NonNull final ProgressBar progressBar, @NonNull final Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.iconView = iconView;
    this.appBarLayout = appBarLayout;
    this.avatarView = avatarView;
    this.includedView = includedView;
    this.nameInput = nameInput;
    this.descriptionInput = descriptionInput;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  /**
   * setUser takes a ContactPresence and setPresenter takes a GroupTuple, and both accept null.
   */
  public abstract void setUser(@Nullable ContactPresence user);

  public abstract void setPresenter(@Nullable GroupTuple presenter);
}
