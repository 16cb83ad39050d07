/*
 * Base data-binding class for a header row. It keeps the root layout as a field and the group
 * profile view model as a protected variable for a concrete binding to use.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.groupprofile.GroupProfileViewModel;

public abstract class HeaderBinding extends ViewDataBinding {

  protected HeaderBinding(Object bindingComponent, View root, int localFieldCount,
      View appLogo, ImageView addButton, ConstraintLayout rootLayout, TextView statusText) {
    super(bindingComponent, root, localFieldCount);
    this.rootLayout = rootLayout;
  }

  public final ConstraintLayout rootLayout;

  protected GroupProfileViewModel mConversation;
}
