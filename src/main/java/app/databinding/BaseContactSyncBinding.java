/*
 * Abstract binding base whose constructor receives twelve views and keeps the text view, the
 * container layout and the RecyclerView as public final fields. It also declares a
 * ContactListViewModel field, which subclasses fill by implementing setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts.ContactListViewModel;

public abstract class BaseContactSyncBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  protected ContactListViewModel mViewModel;

  protected BaseContactSyncBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contactSyncFailText, TextView startMessagingText, ImageView offlineIcon,
      View arrowIcon, View arrow, TextView textView, ConstraintLayout container,
      RecyclerView recyclerView, ImageView faceVector, TextView faceText,
      ImageView iconImage, TextView iconText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    // The container parameter is exposed under the name rootLayout.
    this.rootLayout = container;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable ContactListViewModel viewModel);
}
