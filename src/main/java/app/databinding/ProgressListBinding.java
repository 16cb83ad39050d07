/*
 * Abstract base for a list screen with an app bar, a progress bar, a RecyclerView and a nested
 * CollapsibleProfileBinding as its empty state. Subclasses hold a SettingsViewModel and a Contact
 * and must implement setListViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.chat2.Contact;
import app.settings.SettingsViewModel;

public abstract class ProgressListBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsibleProfileBinding emptyState;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView listView;

  protected SettingsViewModel viewModel;

  protected Contact listViewModel;

  protected ProgressListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, CollapsibleProfileBinding emptyState, ProgressBar progressBar,
      RecyclerView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.emptyState = emptyState;
    this.progressBar = progressBar;
    this.listView = listView;
  }

  /**
   * Implementations receive a possibly null Contact; no setter for viewModel is declared here.
   */
  public abstract void setListViewModel(@Nullable Contact listViewModel);
}
