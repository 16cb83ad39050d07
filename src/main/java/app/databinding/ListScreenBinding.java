/*
 * Binding for a list screen with a toolbar, a RecyclerView and an empty-state TextView, driven by
 * one SearchViewModel variable named mPresenter. No setter is declared here, so subclasses write
 * that variable; this class only stores the three views given to its constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import search.SearchViewModel;

public abstract class ListScreenBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected SearchViewModel mPresenter;

  protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, TextView emptyView, RecyclerView list, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.list = list;
    this.toolbar = toolbar;
  }
}
