/*
 * Declares a screen layout with a toolbar and a RecyclerView, keeping references to the list and
 * the toolbar for a subclass to bind; it holds no bindable variables.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarListBinding3 extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The three leading arguments go to ViewDataBinding; recyclerView and toolbar go into final
   * fields and are never reassigned.
   */
  protected ToolbarListBinding3(@Nullable final Object _bindingComponent,
      @NonNull final View _root, final int _localFieldCount, @NonNull final TextView titleView,
      @NonNull final AppBarLayout appBarLayout, @NonNull final RecyclerView recyclerView,
      @NonNull final Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }
}
