/*
 * Abstract binding for the blocked-users screen. A concrete subclass maps the app bar, list,
 * empty-state text, title and toolbar and passes them to the constructor. The view model sits in a
 * protected field with no setter here, so subclass code assigns it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.blockedusers.BlockedUsersViewModel;

/**
 * Views and variable of a toolbar screen with a list and its empty text (blocked_user_view).
 */
public abstract class PageHeaderBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final TextView title;
    @NonNull
    public final Toolbar toolbar;
    // variables
    protected BlockedUsersViewModel viewModel;

    /**
     * emptyText and title are both TextViews, so swapping them in the call would still compile.
     */
    protected PageHeaderBindingBase(Object bindingComponent, View root, int localFieldCount,
            AppBarLayout appBarLayout, RecyclerView recyclerView, TextView emptyText, TextView title,
            Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.title = title;
        this.toolbar = toolbar;
    }
}
