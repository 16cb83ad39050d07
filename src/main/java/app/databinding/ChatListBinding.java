/*
 * Abstract base for a list screen binding that keeps the header, search, chip, list, progress and
 * empty-state views as public final fields, so callers and subclasses use them directly. A
 * protected InviteContactViewModel field holds the view model a subclass binds. localFieldCount is
 * passed straight to ViewDataBinding, so the concrete subclass decides how many observable slots
 * exist.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;
import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller;
import com.syrano.nativechat.ui.utils.components.MaxHeightScrollView;

import app.invite.InviteContactViewModel;

public abstract class ChatListBinding extends ViewDataBinding {
    public final ChipGroup chipGroup;
    public final MaxHeightScrollView scrollView;
    public final TextView titleText;
    public final RecyclerViewFastScroller fastScroller;
    public final ConstraintLayout container;
    public final TextView emptyText;
    public final TextView subtitleText;
    public final ProgressBar progressBar;
    public final RecyclerView listView;
    public final AppCompatEditText searchEditText;
    public final ToggleButton toggleButton;
    public final LinearLayout linearLayout;
    public final Toolbar toolbar;

    protected ChatListBinding(Object bindingComponent, View root, int localFieldCount
        , AppBarLayout appBarLayout
        , ChipGroup chipGroup
        , MaxHeightScrollView scrollView
        , View dividerView
        , View toolbarView
        , TextView titleText
        , RecyclerViewFastScroller fastScroller
        , ConstraintLayout container
        , TextView emptyText
        , TextView subtitleText
        , ProgressBar progressBar
        , RecyclerView listView
        , AppCompatEditText searchEditText
        , ToggleButton toggleButton
        , LinearLayout linearLayout
        , TextView searchTextView
        , TextView text
        , Toolbar toolbar) {
        // The base constructor must run first; each field is then assigned exactly once and, being
        // final, cannot be swapped after construction.
        super(bindingComponent, root, localFieldCount);
        this.chipGroup = chipGroup;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.fastScroller = fastScroller;
        this.container = container;
        this.emptyText = emptyText;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
        this.listView = listView;
        this.searchEditText = searchEditText;
        this.toggleButton = toggleButton;
        this.linearLayout = linearLayout;
        this.toolbar = toolbar;
    }

    /**
     * Nothing in this class assigns it, so it stays null until a subclass stores a view model.
     */
    protected InviteContactViewModel viewModel;
}
