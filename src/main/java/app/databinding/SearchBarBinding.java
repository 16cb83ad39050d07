/*
 * Holds the views of a search screen (back and search icons, a clear button, the search input, a
 * progress bar, an empty-state text, the result list and a toolbar) plus a protected
 * CreateGroupViewModel slot for a subclass to bind. The constructor first sets up ViewDataBinding
 * with the component, root and local field count. Of the eleven views it receives, the eight
 * listed here are stored as final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.creategroup.CreateGroupViewModel;
import com.google.android.material.appbar.AppBarLayout;

public abstract class SearchBarBinding extends ViewDataBinding {
  protected CreateGroupViewModel mViewModel;

  public final ImageView backIcon;

  public final ImageView searchIcon;

  public final ImageButton clearButton;

  public final AppCompatEditText searchInput;

  public final ProgressBar progress;

  public final TextView emptyText;

  public final RecyclerView list;

  public final Toolbar toolbar;

  protected SearchBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIcon, AppBarLayout appBar, ImageView searchIcon, Barrier barrier,
      ImageButton clearButton, AppCompatEditText searchInput, ProgressBar progress,
      TextView emptyText, RecyclerView list, TextView placeholder, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.searchIcon = searchIcon;
    this.clearButton = clearButton;
    this.searchInput = searchInput;
    this.progress = progress;
    this.emptyText = emptyText;
    this.list = list;
    this.toolbar = toolbar;
  }
}
