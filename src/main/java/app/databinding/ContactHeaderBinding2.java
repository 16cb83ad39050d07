/*
 * Binds a group profile header row so that a click on its root layout calls onAddMembersClicked on
 * the current GroupProfileViewModel. The constructor maps four views and creates one ClickHandler
 * with this listener and id 1. invalidateAll's bit makes the first executeBindings pass attach
 * that listener to the root layout. No observable fields are registered, so setViewModel only
 * stores the model for onClick to read at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callback.ClickHandler;
import app.groupprofile.GroupProfileViewModel;
import com.syrano.nativechat.R;

public class ContactHeaderBinding2 extends SimpleLayoutBinding2 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.imageView20, 1);
        VIEWS_WITH_IDS.put(R.id.addMemberTV, 2);
        VIEWS_WITH_IDS.put(R.id.divider, 3);
    }
    private final View.OnClickListener mCallback7;

    public ContactHeaderBinding2(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }
    private ContactHeaderBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Zero local observable slots, which is why onFieldChange has nothing to dispatch.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (View) bindings[3]
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[1]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so the listener exists when the first executeBindings
        // attaches it.
        mCallback7 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is "all", the only bit executeBindings() checks, so the click listener is installed on full
            // refreshes only.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable)  {
        boolean variableSet = true;
        // Only id 80 is recognised; other ids return false.
        if (80 == variableId) {
            setViewModel((GroupProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(final GroupProfileViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is never tested in executeBindings(). No rebind is needed because onClick reads
            // this.viewModel at click time.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            final int localFieldId,
            final Object object,
            final int fieldId
    ) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The same listener object is attached on each full refresh; clearing the snapshot first
        // keeps any bits set during this call for the next pass.
        if ((dirtyFlags & 0x2L) != 0) {
            this.rootLayout.setOnClickListener(this.mCallback7);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): all
    flag mapping end*/

    @Override
    public final void onClick(int callbackArg_0, View callbackArg_1) {
        // viewModel
        GroupProfileViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The model is read when the click happens, so a click before setViewModel, or after it is
        // set to null, does nothing; both callback arguments are ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {






            viewModel.onAddMembersClicked();
        }
    }
}
