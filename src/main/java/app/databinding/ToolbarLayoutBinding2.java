/*
 * Abstract binding base for a storage management toolbar. It keeps five of its fourteen view
 * arguments as public fields and holds a ManageStoragePresenter slot for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.storage.ManageStoragePresenter;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarLayoutBinding2 extends ViewDataBinding {
  public final TextView subtitleText;

  public final AppCompatImageView backImage;

  public final Toolbar toolbar;

  public final TextView titleText;

  public final ConstraintLayout root;

  protected ManageStoragePresenter state;

  protected ToolbarLayoutBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView callsText, AppBarLayout appBarLayout, ImageView backIcon, ConstraintLayout toolbar, TextView titleText, ImageView iconView,
      TextView storyText, TextView callsTextView, TextView deviceText, TextView sysText, Toolbar toolbar1, TextView subText, ConstraintLayout cont, AppCompatImageView backImage) {
    super(_bindingComponent, _root, _localFieldCount);
    // The ConstraintLayout argument named toolbar becomes root, the Toolbar comes from toolbar1
    // and the subtitle from subText, so subclasses must pass their arguments in exactly this
    // order.
    this.root = toolbar;
    this.titleText = titleText;
    this.toolbar = toolbar1;

    this.subtitleText = subText;
    this.backImage = backImage;
  }

}
