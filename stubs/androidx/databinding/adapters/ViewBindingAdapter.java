// Stand-in for the unserved androidx data-binding runtime (androidx.databinding:databinding-adapters).
package androidx.databinding.adapters;

import android.view.View;
import android.view.View.OnClickListener;

/** Binding adapter for a click listener together with the clickable flag. */
public class ViewBindingAdapter {

    public static void setOnClick(View view, OnClickListener clickListener, boolean clickable) {
        view.setOnClickListener(clickListener);
        view.setClickable(clickable);
    }
}
