/*
 * Binding for a form screen. It holds a toolbar, a RecyclerView, a checkbox, two text inputs and
 * one TextInputLayout, plus a bottom bar with a progress bar and an icon. It carries a Boolean
 * enabled flag and a BugReportViewModel. Only setEnabled is declared, so subclasses write the view
 * model.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import feature.bugreport.BugReportViewModel;

public abstract class SettingsFormBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout container;

  /**
   * This is the constructor's inputLayout argument; secondInput has no layout field of its own.
   */
  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputEditText secondInput;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Boxed, so setEnabled accepts null as well as true and false.
   */
  @Bindable
  protected Boolean mEnabled;

  @Bindable
  protected BugReportViewModel mViewModel;

  /**
   * Views must arrive in exactly this parameter order; each kept view goes to the field named like
   * its parameter.
   */
  protected SettingsFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView contactName, CheckBox checkBox,
      ConstraintLayout container, View divider1, View divider2, View divider3,
      TextInputLayout inputLayout, TextInputEditText firstInput,
      TextInputLayout secondInputLayout, TextInputEditText secondInput,
      TextView topBarConnectionStatus, ConstraintLayout bottomBar, ProgressBar progressBar,
      ImageView icon, TextView topBarLabel, TextView message, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.checkBox = checkBox;
    this.container = container;
    this.inputLayout = inputLayout;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.bottomBar = bottomBar;
    this.progressBar = progressBar;
    this.icon = icon;
    this.toolbar = toolbar;
  }

  public abstract void setEnabled(@Nullable Boolean enabled);
}
