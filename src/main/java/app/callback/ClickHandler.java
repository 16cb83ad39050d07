package app.callback;

import android.view.View;

/**
 * Click listener that the bindings install on their views: it hands each click, with the id of the
 * expression it was made for, to the binding, which then calls its variables.
 */
public final class ClickHandler implements View.OnClickListener {
    private final Listener mListener;
    private final int mSourceId;

    public ClickHandler(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        mListener.onClick(mSourceId, view);
    }

    public interface Listener {
        void onClick(int sourceId, View view);
    }
}
