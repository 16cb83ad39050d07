/*
 * Abstract binding base for an auto-download settings screen with two switches, a toolbar and a
 * container. It holds an AutoDownloadViewModel slot for subclasses to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.autodownload.AutoDownloadViewModel;
import com.google.android.material.appbar.AppBarLayout;

public abstract class SettingsBinding4 extends ViewDataBinding {

  public final SwitchCompat secondSwitch;

  public final ConstraintLayout root;

  public final Toolbar toolbar;

  public final ConstraintLayout container;

  public final SwitchCompat firstSwitch;

  protected AutoDownloadViewModel settings;

  protected SettingsBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      TextView callsText, AppBarLayout appBarLayout, View divider, ConstraintLayout toolbar, ImageView iconView,
      SwitchCompat calls, TextView storyText, TextView callsTextView, Toolbar toolbar1, TextView deviceText, TextView sysText,
      SwitchCompat story, ConstraintLayout cont, View divider2, ImageView icon1, TextView text1) {
    super(_bindingComponent, _root, _localFieldCount);
    // Field names differ from parameter names. The ConstraintLayout passed as toolbar becomes
    // root, toolbar1 becomes toolbar, calls and story become firstSwitch and secondSwitch, and
    // cont becomes container. A subclass that passes arguments in another order would mix these
    // fields up.
    this.root = toolbar;

    this.firstSwitch = calls;

    this.toolbar = toolbar1;
    this.secondSwitch = story;
    this.container = cont;
  }

}
