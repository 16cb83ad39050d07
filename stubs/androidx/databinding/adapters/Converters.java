// Stand-in for the unserved androidx data-binding runtime (androidx.databinding:databinding-adapters).
package androidx.databinding.adapters;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;

/** Conversions the bindings apply to colour values. */
public class Converters {

    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }

    public static ColorStateList convertColorToColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }
}
