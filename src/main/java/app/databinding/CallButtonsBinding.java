/*
 * Binds a two-button call layout so that one button calls triggerVideo and the other
 * triggerEndCall on a CallViewModel. The constructor maps seven views, creates two ClickHandler
 * instances with source ids 1 and 2, and schedules a first bind. executeBindings attaches the
 * listeners only when the 0x2 bit set by invalidateAll is pending. The handler is never read
 * during binding. onClick looks it up at click time, so setCallHandler only has to store it, and a
 * null handler makes clicks do nothing.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrano.nativechat.R;

public class CallButtonsBinding extends app.databinding.AcceptDeclineBinding implements app.callback.ClickHandler.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with an id but no binding expression still get a slot in the bindings array; these
        // four fill indices 3 to 6.
        sViewsWithIds.put(R.id.declineCallContent, 3);
        sViewsWithIds.put(R.id.declineTV, 4);
        sViewsWithIds.put(R.id.acceptCallContent, 5);
        sViewsWithIds.put(R.id.acceptTV, 6);
    }
    // views
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    public CallButtonsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a seven-slot array, whose entries the
        // private constructor casts and hands to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CallButtonsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        // Clears the tag mapBindings used to locate each bound view.
        this.acceptButton.setTag(null);
        this.declineButton.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new app.callback.ClickHandler(this, 2);
        // Source id 1 (this listener) goes on acceptButton and ends in triggerVideo; mCallback13,
        // with id 2, goes on declineButton and ends in triggerEndCall.
        mCallback12 = new app.callback.ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones initial value with just the
                // listener bit; bit 0x1 needs no bind work because the handler is read only at
                // click time.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 80 is the only variable this binding accepts; any other id returns false, so the
        // caller knows the value was not applied.
        if (80 == variableId) {
            setCallHandler((app.autohide.CallViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallHandler(@Nullable app.autohide.CallViewModel CallHandler) {
        this.mCallHandler = CallHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // executeBindings has nothing to redo for bit 0x1, so the requested rebind changes no
        // view; the new handler is picked up on the next click.
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a bit set by another thread after this point
            // schedules a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.acceptButton.setOnClickListener(mCallback12);
            this.declineButton.setOnClickListener(mCallback13);
        }
    }
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // callHandler != null
                boolean callHandlerJavaLangObjectNull = false;
                // callHandler
                app.autohide.CallViewModel callHandler = mCallHandler;


                // The field is read at click time, so a handler set or cleared after binding
                // applies to the next click; a null handler leaves the click unhandled.
                callHandlerJavaLangObjectNull = (callHandler) != (null);
                if (callHandlerJavaLangObjectNull) {

                    callHandler.triggerVideo();
                }
                break;
            }
            case 2: {
                // callHandler != null
                boolean callHandlerJavaLangObjectNull = false;
                // callHandler
                app.autohide.CallViewModel callHandler = mCallHandler;


                callHandlerJavaLangObjectNull = (callHandler) != (null);
                if (callHandlerJavaLangObjectNull) {

                    callHandler.triggerEndCall();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
