/*
 * Abstract data binding for a screen with a toolbar over a RecyclerView and a CallHistoryViewModel
 * variable. The constructor stores the RecyclerView from myRecyclerView and the toolbar, and the
 * variable is a protected field with no setter declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import calllog.CallHistoryViewModel;

public abstract class ListToolbarBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  protected CallHistoryViewModel mViewModel;

  @NonNull
  public final Toolbar toolbar;

  protected ListToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView myRecyclerView, TextView myTextView2, TextView myTextView3, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = myRecyclerView;
    this.toolbar = toolbar;
  }
}
