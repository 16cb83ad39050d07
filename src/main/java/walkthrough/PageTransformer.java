package walkthrough;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Fades a walkthrough page as it moves off the centre: position 0 is opaque, -1 and 1 (a whole page
 * away) are invisible.
 */
public class PageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
