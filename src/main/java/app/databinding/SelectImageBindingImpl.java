/*
 * Binds a screen to a ChatBackgroundViewModel: two layouts get ClickHandler listeners that call
 * onDefaultBackgroundClick and onGalleryClick on the view model. It watches no observables, so its
 * only dirty bits are the two in mDirtyFlags. setViewModel sets one bit and invalidateAll the
 * other, and executeBindings acts only on the listener bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.callback.ClickHandler;
import app.chatbackground.ChatBackgroundViewModel;

public class SelectImageBindingImpl extends BaseToolbarBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 3 through 8; slots 0 to 2 are found through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.syrano.nativechat.R.id.appBarLayout, 3);
        sViewsWithIds.put(com.syrano.nativechat.R.id.toolbar, 4);
        sViewsWithIds.put(com.syrano.nativechat.R.id.action_bar_title, 5);
        sViewsWithIds.put(com.syrano.nativechat.R.id.selectImageFromGallery, 6);
        sViewsWithIds.put(com.syrano.nativechat.R.id.selectColorTV, 7);
        sViewsWithIds.put(com.syrano.nativechat.R.id.recyclerView, 8);
    }

    private final View.OnClickListener mCallback2;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener mCallback1;
    // 0x1: view model changed, 0x2: click listeners to bind
    private long mDirtyFlags = -1L;

    public SelectImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SelectImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is ever registered, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (AppBarLayout) bindings[3]
            , (RecyclerView) bindings[8]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[6]
            , (Toolbar) bindings[4]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leftLayout.setTag(null);
        this.rightLayout.setTag(null);
        setRootTag(root);
        // In executeBindings, id 2 goes to leftLayout and id 1 to rightLayout; onClick maps 1 to
        // onGalleryClick and 2 to onDefaultBackgroundClick.
        this.mCallback2 = new ClickHandler(this, 2);
        this.mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock, so bits set during the pass survive for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A view-model change (0x1) binds nothing here, since the listeners read mViewModel at
        // click time; that bit is only cleared.
        if ((dirtyFlags & 0x2L) != 0) {
            this.leftLayout.setOnClickListener(mCallback2);
            this.rightLayout.setOnClickListener(mCallback1);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only the listener bit, which is all executeBindings acts on.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 80 goes to setViewModel; any other id returns false.
        if (80 == variableId) {
            setViewModel((ChatBackgroundViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(ChatBackgroundViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks 0x1 and schedules a rebind, though the next pass changes no views for that bit
            // alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        switch(sourceId) {
            case 1: {
                // A click while no view model is set is ignored.
                viewModelJavaLangObjectNull = (mViewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    mViewModel.onGalleryClick();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (mViewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    mViewModel.onDefaultBackgroundClick();
                }
                break;
            }
        }
    }
}
