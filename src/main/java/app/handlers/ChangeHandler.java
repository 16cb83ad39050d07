package app.handlers;

import androidx.databinding.adapters.TextViewBindingAdapter;

/** Text-changed listener of the bindings: hands each change, with its source id, to the binding. */
public final class ChangeHandler implements TextViewBindingAdapter.OnTextChanged {
    private final ChangeListener mListener;
    private final int mSourceId;

    public ChangeHandler(ChangeListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mListener.onTextChanged(mSourceId, s, start, before, count);
    }

    public interface ChangeListener {
        void onTextChanged(int sourceId, CharSequence s, int start, int before, int count);
    }
}
