/*
 * Holds the avatar image view and a placeholder image for an avatar layout, plus protected
 * BugReportViewModel and image-URL slots that subclasses read and write.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import feature.bugreport.BugReportViewModel;

public abstract class AvatarImageBinding extends ViewDataBinding {
  protected BugReportViewModel mViewModel;

  protected String mImageUrl;

  public final AppCompatImageView avatarImage;

  public final ImageView placeholder;

  /**
   * Lets ViewDataBinding set up the component, root and local field count before storing both
   * views.
   */
  protected AvatarImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView avatarImage, ImageView placeholder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.placeholder = placeholder;
  }
}
