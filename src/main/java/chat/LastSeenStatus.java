/*
 * Maps a last-seen status string to a constant and supplies the label for it from Android string
 * resources.
 */
package chat;

import android.content.Context;

import com.syrano.nativechat.R;

public enum LastSeenStatus {
    DEFAULT("", R.string.empty_text),
    ONLINE("online", R.string.online),
    DISABLED("disabled", R.string.last_seen_recently);

    private final String value;
    private final int textResId;

    private LastSeenStatus(String value, int textResId) {
        this.value = value;
        this.textResId = textResId;
    }

    /**
     * Unknown or null strings fall back to DEFAULT.
     */
    public static LastSeenStatus fromValue(String val) {
        for (LastSeenStatus e : LastSeenStatus.values()) {
            if (e.value.equals(val)) {
                return e;
            }
        }

        return LastSeenStatus.DEFAULT;
    }

    /**
     * The label is resolved from the resource id at call time, so it follows the Context's current
     * locale.
     */
    public String getText(Context context) {
        return context.getString(textResId);
    }
}
