package emoji;

import android.content.Context;
import android.text.Spannable;

import com.vanniktech.emoji.EmojiProvider;
import com.vanniktech.emoji.EmojiReplacer;
import com.vanniktech.emoji.emoji.EmojiCategory;

/**
 * The emoji set installed into vanniktech's EmojiManager. The app shows emoji only in text
 * (EmojiTextView / EmojiEditText, no picker), so it brings no image sheets: the text keeps its
 * emoji characters and the platform's emoji font draws them.
 */
public class ChatEmojiProvider implements EmojiProvider, EmojiReplacer {
    private static final EmojiCategory[] CATEGORIES = new EmojiCategory[0];

    @Override
    public EmojiCategory[] getCategories() {
        return CATEGORIES;
    }

    @Override
    public void replaceWithImages(Context context, Spannable text, float emojiSize, EmojiReplacer fallback) {
        // Emoji stay as characters, drawn by the system font.
    }
}
