package callback;

import android.view.View;

/** Long-click listener of the bindings: hands the long click, with its source id, to the binding. */
public final class ContactClickHandler implements View.OnLongClickListener {
    private final ClickListener mListener;
    private final int mSourceId;

    public ContactClickHandler(ClickListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public boolean onLongClick(View view) {
        return mListener.onLongClick(mSourceId, view);
    }

    public interface ClickListener {
        boolean onLongClick(int sourceId, View view);
    }
}
