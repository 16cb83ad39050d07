package app.chat.swipe;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

/** Shows a short message: a Snackbar on a view, or a Toast. A null or empty message shows nothing. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(View view, String message) {
        showSnackbar(view, message);
    }

    public static void show(Context context, String message) {
        if (context != null && message != null && !message.isEmpty()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(View view, String message) {
        if (view != null) {
            show(view.getContext(), message);
        }
    }

    public static void showSnackbar(View view, String message) {
        if (view != null && message != null && !message.isEmpty()) {
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
        }
    }
}
