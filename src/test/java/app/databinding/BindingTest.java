package app.databinding;

import static com.syrano.nativechat.TestApp.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.forward.ForwardViewModel;
import app.scheduler.DefaultSchedulerProvider;
import com.syrano.nativechat.BR;
import com.syrano.nativechat.R;
import com.syrano.nativechat.TestApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The data-binding runtime stand-in with the app's own layouts, mapper and generated bindings. */
@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    // DataBindingUtil finds the app's mapper, which picks each layout's binding class by the layout's root tag.
    private static ViewDataBinding inflate(int layout) {
        return DataBindingUtil.inflate(LayoutInflater.from(TestApp.app()), layout, null, false);
    }

    @Test
    public void sectionRowShowsTheBoundText() {
        ViewDataBinding binding = inflate(R.layout.gray_section_cell);
        assertTrue(binding instanceof TextItemBinding);
        assertTrue(binding.setVariable(BR.object, "Recent"));
        binding.executePendingBindings();
        assertEquals("Recent", first(binding.getRoot(), TextView.class).getText().toString());
    }

    @Test
    public void progressFollowsTheObservedLoadingFlag() throws InterruptedException {
        ViewDataBinding binding = inflate(R.layout.forward_conversation_list_view);
        assertTrue(binding instanceof ConversationListBinding);
        // The forward list's model starts loading the conversations at once: its loading flag is up.
        ForwardViewModel model = new ForwardViewModel(TestApp.app(), TestApp.repository(), new DefaultSchedulerProvider());
        assertTrue(binding.setVariable(BR.listener, model));
        binding.executePendingBindings();
        ProgressBar progress = first(binding.getRoot(), ProgressBar.class);
        assertEquals(View.VISIBLE, progress.getVisibility());

        // When the load ends the flag goes down on the main thread, and the rebinding hides the progress.
        for (long end = System.currentTimeMillis() + 10_000; model.getConversationsLoading().get()
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, progress.getVisibility());
    }
}
