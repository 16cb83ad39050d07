/*
 * Abstract data binding for a contact profile header. It has an AvatarView, title and subtitle
 * text, a CollapsibleToolbar and a Toolbar, driven by a ContactPresence profile and a
 * ContactChatViewModel of actions. The setters are abstract, so a subclass decides how each
 * variable is stored and when the views refresh.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.ui.utils.components.AvatarView;
import com.syrano.nativechat.ui.utils.components.CollapsibleToolbar;

import app.chat.contact.ContactChatViewModel;
import app.chat2.ContactPresence;

public abstract class ProfileBinding extends ViewDataBinding {

  @NonNull
  public final AvatarView profileImage;

  @NonNull
  public final TextView profileTitle;

  @NonNull
  public final CollapsibleToolbar profileToolbar;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final Toolbar toolbar;

  protected ContactPresence mProfile;

  protected ContactChatViewModel mActions;

  protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarView profileImage, View profilePlus, TextView profileTitle, CollapsibleToolbar profileToolbar,
      TextView toolbarSubtitle, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileImage = profileImage;
    this.profileTitle = profileTitle;
    this.profileToolbar = profileToolbar;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbar = toolbar;
  }

  /**
   * Both setters are marked nullable, so an implementation must accept null for either variable.
   */
  public abstract void setProfile(@Nullable ContactPresence profile);

  public abstract void setActions(@Nullable ContactChatViewModel actions);
}
