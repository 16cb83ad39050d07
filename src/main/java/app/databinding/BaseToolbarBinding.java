/*
 * Abstract binding base whose constructor receives eight views and keeps the RecyclerView, the
 * left and right LinearLayouts and the Toolbar as public final fields for subclasses and callers.
 * A protected ChatBackgroundViewModel field holds the model a subclass binds against.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.chatbackground.ChatBackgroundViewModel;

public abstract class BaseToolbarBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final Toolbar toolbar;

  protected ChatBackgroundViewModel mViewModel;

  protected BaseToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               TextView title, AppBarLayout appBarLayout, RecyclerView recyclerView,
                               LinearLayout leftLayout, TextView leftText, LinearLayout rightLayout,
                               TextView rightText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.toolbar = toolbar;
  }
}
