/*
 * Declares the views of a contact list screen, which ContactListBinding fills from a
 * ContactListViewModel: a collapsing toolbar, the list, the status and count texts, a toolbar and
 * an included sync header binding. ContactListBinding's constructor casts the mapped views into
 * these parameters, and its setViewModel stores the model in viewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.contacts.ContactListViewModel;

public abstract class ContactBinding extends ViewDataBinding  {

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final RecyclerView contactList;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final Toolbar toolbar;
    /**
     * contactTop is the included layout's binding. ContactListBinding registers it as a contained
     * binding and forwards the view model to it.
     */
    @NonNull
    public final BaseContactSyncBinding contactTop;
    /**
     * This field stays null until setViewModel runs.
     */
    protected ContactListViewModel viewModel;

    protected ContactBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbar, RecyclerView contactList, TextView statusText, TextView subtitleText, TextView countText, Toolbar toolbar, BaseContactSyncBinding contactTop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.collapsingToolbar = collapsingToolbar;
        this.contactList = contactList;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.toolbar = toolbar;
        this.contactTop = contactTop;
    }

}
