/*
 * Static pass-throughs to ContextCompat for colours, colour state lists and drawables, with no
 * state of their own and no way to create an instance.
 */
package app.compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Colours and drawables from resources, on every API level (hands on to ContextCompat). */
public final class ColorCompat {
    /**
     * Private so the static-only holder cannot be created.
     */
    private ColorCompat() {
    }

    public static int getColor(Context context, int colorRes) {
        // Returns a packed colour value, not a resource id, resolved against the given context.
        return ContextCompat.getColor(context, colorRes);
    }

    public static ColorStateList getColorStateList(Context context, int colorRes) {
        return ContextCompat.getColorStateList(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
