/*
 * Abstract binding for a list screen that exposes its RecyclerView and ProgressBar as public final
 * fields. It leaves setListViewModel to subclasses, which keep the value in the protected
 * listViewModel field.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.forward.ForwardViewModel;

public abstract class BaseListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ProgressBar progressBar;

    protected BaseListBinding(final Object bindingComponent, @NonNull final View view, final int localFieldCount, final RecyclerView recyclerView
            , final ProgressBar progressBar) {
        super(bindingComponent, view, localFieldCount);
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }

    /**
     * Implementations must accept null.
     */
    public abstract void setListViewModel(@Nullable ForwardViewModel listViewModel);

    protected ForwardViewModel listViewModel;
}
