/*
 * Base data-binding class for a contact or group profile header with a collapsible toolbar. It
 * hands the root view and the observable count to ViewDataBinding and exposes the header views as
 * final fields. The group tuple and the profile view model are held as protected variables, with
 * two abstract setters declared for a concrete binding to implement.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.groupprofile.GroupProfileViewModel;
import app.chat2.GroupTuple;

import com.syrano.nativechat.ui.utils.components.AvatarView;
import com.syrano.nativechat.ui.utils.components.CollapsibleToolbar;

public abstract class ContactDetailsBinding extends ViewDataBinding {

  protected ContactDetailsBinding(Object bindingComponent, View root, int localFieldCount,
      AvatarView avatarView, View statusText, TextView titleText,
      CollapsibleToolbar collapsibleToolbar, TextView subtitleText, Toolbar toolbar) {
    super(bindingComponent, root, localFieldCount);
    this.avatarView = avatarView;
    this.titleText = titleText;
    this.collapsibleToolbar = collapsibleToolbar;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
  }

  public final AvatarView avatarView;

  public final TextView titleText;

  public final CollapsibleToolbar collapsibleToolbar;

  public final TextView subtitleText;

  public final Toolbar toolbar;

  protected GroupTuple mContact;

  protected GroupProfileViewModel mConversation;

  /**
   * Concrete bindings implement this to accept the group tuple shown in the header.
   */
  public abstract void setContact(GroupTuple contact);

  public abstract void setConversation(GroupProfileViewModel conversation);
}
