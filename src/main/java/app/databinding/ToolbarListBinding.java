/*
 * Abstract base for a list screen under a toolbar that keeps the RecyclerView, the content layout,
 * the toolbar and a SelectChatViewModel for subclasses. The app bar layout and header text passed
 * to the constructor are not stored, so this class gives no access to them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.conversation.SelectChatViewModel;

public abstract class ToolbarListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Toolbar toolbar;

  protected SelectChatViewModel viewModel;

  protected ToolbarListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, RecyclerView listView, ConstraintLayout contentLayout,
      TextView headerText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
  }
}
