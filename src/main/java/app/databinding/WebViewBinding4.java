/*
 * Holds the app bar, title, toolbar and web view of a web page screen for its superclass, and has
 * no binding variables or observables. Its dirty flags only track whether a pass is pending:
 * invalidateAll sets bit 0x1 and executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.syrano.nativechat.R;

public class WebViewBinding4 extends WebViewBinding3 {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These four views are looked up by id into slots 1 to 4 of the 5-slot array; slot 0 is
        // the root layout.
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.webView, 4);
    }

    // views
    @NonNull
    private final ConstraintLayout mRootLayout;
    // status bit map
    private long mDirtyFlags = -1L;

    public WebViewBinding4(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * This constructor is used when inflating layout
     *
     * @param bindingComponent A reference to the DataBindingComponent
     * @param root             The view at the root of the hierarchy being bound
     * @param bindings         An array which always needs to be passed on to the superclass
     */
    private WebViewBinding4(DataBindingComponent bindingComponent, @NonNull View root,
            @NonNull Object[] bindings) {
        // The 0 is the number of observable slots, which is why onFieldChange reports no change
        // for any input.
        super(bindingComponent, root, 0, // @formatter:off
                (AppBarLayout) bindings[1],
                (TextView) bindings[3],
                (Toolbar) bindings[2],
                (WebView) bindings[4]
        ); // @formatter:on
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
