/*
 * Abstract binding base for a layout with a primary list, a secondary list and an empty-state
 * text. Subclasses supply these views through the constructor and implement setLoading.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContentListBinding extends ViewDataBinding {

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView list;


  /**
   * Loading state kept for subclasses to use; it stays null until assigned.
   */
  protected Boolean mLoading;

  @NonNull
  public final RecyclerView secondaryList;

  protected ContentListBinding(@Nullable Object bindingComponent,
                               @NonNull View root, int localFieldCount, Barrier barrier, View progressBar,
                               @NonNull RecyclerView list, @NonNull TextView emptyText, @NonNull RecyclerView secondaryList) {
    super(bindingComponent, root, localFieldCount);
    this.list = list;
    this.emptyText = emptyText;
    this.secondaryList = secondaryList;

  }

  public abstract void setLoading(@Nullable Boolean loading);
}
