/*
 * Abstract data binding for a contact row that keeps the row's AvatarView and name TextView, both
 * passed in by a subclass constructor, plus protected ActiveGroup and StatusListener fields. No
 * setters are declared here, so only subclasses can assign those variables.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.ui.utils.components.AvatarView;

import app.chat2.ActiveGroup;
import app.listeners.StatusListener;

public abstract class AvatarRowBinding extends ViewDataBinding {

  @NonNull
  public final AvatarView profileImage;

  @NonNull
  public final TextView tvContactName;

  protected ActiveGroup mContact;

  protected StatusListener mListener;

  protected AvatarRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarView profileImage, TextView tvContactName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileImage = profileImage;
    this.tvContactName = tvContactName;
  }
}
