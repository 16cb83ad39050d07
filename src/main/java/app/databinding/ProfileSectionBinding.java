/*
 * Abstract base for a profile section binding that keeps the section layout, three text views and
 * a nested SettingsBinding for contact info, and exposes a PinLockViewModel field for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import lock.PinLockViewModel;

public abstract class ProfileSectionBinding extends ViewDataBinding {
  @NonNull
  public final SettingsBinding contactInfo;

  @NonNull
  public final LinearLayout sectionLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView detailView;

  protected PinLockViewModel viewModel;

  /**
   * Views are stored exactly as passed; the nested contactInfo binding stays reachable through its
   * field.
   */
  protected ProfileSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingsBinding contactInfo, LinearLayout sectionLayout, TextView titleView,
      TextView subtitleView, TextView detailView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactInfo = contactInfo;
    this.sectionLayout = sectionLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.detailView = detailView;
  }
}
