/*
 * Holds a list screen's RecyclerView and progress bar for a subclass that maps them. A protected
 * ForwardViewModel slot is assigned by subclasses through the abstract setItems.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.forward.ForwardViewModel;

public abstract class RecyclerListBinding2 extends ViewDataBinding {
    public final RecyclerView itemList;
    public final ProgressBar progressBar;
    protected ForwardViewModel items;
    public abstract void setItems(ForwardViewModel Items);
    protected RecyclerListBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView itemList
        , ProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemList = itemList;
        this.progressBar = progressBar;
    }
}
