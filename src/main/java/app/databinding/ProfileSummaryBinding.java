/*
 * Binding for a compact profile summary with avatar, name and status views and one bindable
 * ContactTuple. Both setters are abstract, so a subclass decides how each value is stored and
 * shown.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.ui.utils.components.AvatarView;

import app.chat2.ContactTuple;
import app.creategroup.CreateGroupViewModel;

public abstract class ProfileSummaryBinding extends ViewDataBinding {
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView status;

  @Bindable
  protected ContactTuple mContact;

  protected ProfileSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bottomSheetLarge, View bottomSheetLarge1, AvatarView avatar, TextView name,
      TextView status) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.name = name;
    this.status = status;
  }

  public abstract void setContact(@Nullable ContactTuple contact);

  /**
   * Accepts a CreateGroupViewModel, for which this class declares no field.
   */
  public abstract void setPresence(@Nullable CreateGroupViewModel presence);
}
