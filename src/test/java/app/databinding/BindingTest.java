package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.syrano.nativechat.BR;
import com.syrano.nativechat.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data-binding runtime stand-in with the app's own layouts and generated bindings. */
@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    private static TextView firstText(View v) {
        if (v instanceof TextView) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = firstText(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void sectionRowShowsTheBoundText() {
        // The layout's binding class maps its views by the layout's tags (the app's mapper is not in the build yet).
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.gray_section_cell, null);
        ViewDataBinding binding = new TextItemBinding(null, root);
        assertTrue(binding.setVariable(BR.object, "Recent"));
        binding.executePendingBindings();
        assertEquals("Recent", firstText(binding.getRoot()).getText().toString());
    }
}
