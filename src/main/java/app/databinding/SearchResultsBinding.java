/*
 * Keeps the empty-state text of a search results view, so that a concrete binding can fill it from
 * a ContactSection. The component, the root and the observed-field count go to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.chat2.ContactSection;

public abstract class SearchResultsBinding extends ViewDataBinding  {

    @NonNull
    public final TextView emptyText;
    protected ContactSection listModel;

    protected SearchResultsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView resultsList, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyText = emptyText;
    }

}
