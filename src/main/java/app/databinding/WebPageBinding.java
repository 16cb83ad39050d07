/*
 * Binds a page layout with an app bar, toolbar, title and web view that has no variables and no
 * observed fields; the constructor hands the four id-mapped views to WebViewBinding5 and starts a
 * full pass. executeBindings only clears the dirty bits. As a result hasPendingBindings is true
 * from construction until the first pass runs, and again after each invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrano.nativechat.R;

public class WebPageBinding extends WebViewBinding5 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final ConstraintLayout rootLayout;
    // Dirty flags
    private long dirtyFlags = 0xffffffffffffffffL;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.webView, 4);
    }

    public WebPageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so clearing the bits is the whole pass.
        synchronized (this) {
            dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private WebPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots are declared, which is why onFieldChange never matches.
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (androidx.appcompat.widget.Toolbar) bindings[2]
                , (android.webkit.WebView) bindings[4]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and stores nothing.
        return true;
    }

}
