package callback;

import android.text.Editable;

import androidx.databinding.adapters.TextViewBindingAdapter;

/** After-text-changed listener of the bindings: hands the edited text, with its source id, to the binding. */
public final class ClickCallbacks implements TextViewBindingAdapter.AfterTextChanged {
    private final Listener mListener;
    private final int mSourceId;

    public ClickCallbacks(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void afterTextChanged(Editable s) {
        mListener.afterTextChanged(mSourceId, s);
    }

    public interface Listener {
        void afterTextChanged(int sourceId, Editable s);
    }
}
