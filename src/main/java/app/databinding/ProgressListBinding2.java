/*
 * Declares the views of a list screen with an optional app bar, an empty state held as a nested
 * ContactDetailsBinding, a progress bar and a RecyclerView. It also holds a bindable GroupTuple
 * and GroupProfileViewModel. A subclass implements setPresenter, and getPresenter returns the
 * stored GroupTuple.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.chat2.GroupTuple;
import app.groupprofile.GroupProfileViewModel;

public abstract class ProgressListBinding2 extends ViewDataBinding {
  /**
   * Unlike the other views, this one is marked nullable, so callers must check it before use.
   */
  @Nullable
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ContactDetailsBinding emptyView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected GroupTuple mPresenter;

  @Bindable
  protected GroupProfileViewModel mRefresh;

  protected ProgressListBinding2(@Nullable final Object _bindingComponent,
      @NonNull final View _root, final int _localFieldCount,
      @Nullable final AppBarLayout appBarLayout, @NonNull final ContactDetailsBinding emptyView,
      @NonNull final ProgressBar progressBar, @NonNull final RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.emptyView = emptyView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  public abstract void setPresenter(@Nullable GroupTuple presenter);

  @Nullable
  public GroupTuple getPresenter() {
    // This returns the field directly, so it stays null until something assigns mPresenter.
    return mPresenter;
  }
}
