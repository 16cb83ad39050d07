/*
 * Holds the views of a list screen: an empty-state icon and text, two progress bars, the list and
 * the toolbar, plus a bindable SelectContactViewModel slot for the concrete subclass to read.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.selectcontact.SelectContactViewModel;

public abstract class ListScreenBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageView emptyIcon;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final ProgressBar refreshBar;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Arguments do not match fields by name. progressBar becomes loadingBar, progressBar2 becomes
     * refreshBar, the RecyclerView named progressBar3 becomes listView, and the Toolbar named
     * listView becomes toolbar. progressBar4 has no field.
     */
    protected ListScreenBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                 ImageView emptyIcon, TextView emptyText, ProgressBar progressBar,
                                 ProgressBar progressBar2, RecyclerView progressBar3,
                                 TextView progressBar4, Toolbar listView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyIcon = emptyIcon;
        this.emptyText = emptyText;
        this.loadingBar = progressBar;
        this.refreshBar = progressBar2;
        this.listView = progressBar3;
        this.toolbar = listView;
    }

    /**
     * No setter is declared for this slot here, so it is filled only by subclass code.
     */
    @Bindable
    protected SelectContactViewModel listModel;
}
