/*
 * Holds a list and a toolbar for a screen with an app bar, keeping only those two views as fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarListBinding2 extends ViewDataBinding {

    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final Toolbar toolbar;

    /**
     * The Toolbar field comes from the argument named attachButton, while the AppBarLayout passed
     * as toolbar is not stored.
     */
    protected ToolbarListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                  AppBarLayout toolbar, RecyclerView listView, Toolbar attachButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
        this.toolbar = attachButton;
    }

}
