// Stand-in for the unserved androidx data-binding runtime (androidx.databinding:databinding-adapters).
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Binding adapter for an ImageView's drawable. */
public class ImageViewBindingAdapter {

    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
