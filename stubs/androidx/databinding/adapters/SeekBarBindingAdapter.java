// Stand-in for the unserved androidx data-binding runtime (androidx.databinding:databinding-adapters).
package androidx.databinding.adapters;

import android.widget.SeekBar;

/** Binding adapter for SeekBar progress. */
public class SeekBarBindingAdapter {

    public static void setProgress(SeekBar view, int progress) {
        if (progress != view.getProgress()) {
            view.setProgress(progress);
        }
    }
}
