package app.callback;

import android.widget.SeekBar;

import app.binding.ViewBindingAdapters;

/** Seek-bar listener of the bindings: the end of a touch reaches the binding with this source id. */
public final class ProgressCallbackImpl implements ViewBindingAdapters.SeekBarTouchListener {
    private final ProgressCallback mListener;
    private final int mSourceId;

    public ProgressCallbackImpl(ProgressCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mListener.onProgressChanged(mSourceId, seekBar);
    }

    public interface ProgressCallback {
        void onProgressChanged(int sourceId, SeekBar seekBar);
    }
}
