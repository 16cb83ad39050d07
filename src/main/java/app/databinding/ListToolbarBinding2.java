/*
 * Base binding for a screen with a toolbar, a progress bar and a recycler view, driven by a
 * CountryListViewModel; it exposes those three views to callers and keeps the model for subclasses
 * to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.country.CountryListViewModel;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ListToolbarBinding2 extends ViewDataBinding {

    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    /**
     * Protected and with no setter in this class, so assigning it is left to subclasses.
     */
    protected CountryListViewModel viewModel;

    protected ListToolbarBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBarLayout2
        , ProgressBar progressBar
        , RecyclerView recyclerView
        , TextView textView7
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
