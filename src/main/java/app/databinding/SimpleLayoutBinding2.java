/*
 * Abstract binding base that keeps only the root ConstraintLayout and a GroupProfileViewModel
 * field; the email text, line and icon views passed to the constructor are not stored.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.groupprofile.GroupProfileViewModel;

public abstract class SimpleLayoutBinding2 extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  protected GroupProfileViewModel viewModel;

  protected SimpleLayoutBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emailText, View line, ConstraintLayout rootLayout, ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
