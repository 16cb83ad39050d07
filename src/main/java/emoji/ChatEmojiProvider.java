package emoji;

import android.content.Context;
import android.text.Spannable;

import com.vanniktech.emoji.EmojiProvider;
import com.vanniktech.emoji.EmojiReplacer;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;
import com.syrano.nativechat.R;

/**
 * The emoji set installed into vanniktech's EmojiManager. The app shows emoji only in text
 * (EmojiTextView / EmojiEditText, no picker), so it brings no image sheets: the text keeps its
 * emoji characters and the platform's emoji font draws them.
 */
public class ChatEmojiProvider implements EmojiProvider, EmojiReplacer {
    /** The emoji the text views know, by code point and shortcode; EmojiManager needs at least one. */
    private static final Emoji[] SMILEYS = {
            new Emoji(0x1F600, new String[]{"grinning"}, 0, false),
            new Emoji(0x1F602, new String[]{"joy"}, 0, false),
            new Emoji(0x1F60D, new String[]{"heart_eyes"}, 0, false),
            new Emoji(0x1F622, new String[]{"cry"}, 0, false),
            new Emoji(0x1F44D, new String[]{"thumbsup"}, 0, false),
            new Emoji(0x1F64F, new String[]{"pray"}, 0, false),
            new Emoji(0x2764, new String[]{"heart"}, 0, false),
    };

    private static final EmojiCategory[] CATEGORIES = {new EmojiCategory() {
        @Override
        public Emoji[] getEmojis() {
            return SMILEYS;
        }

        @Override
        public int getIcon() {
            return R.drawable.ic_person;
        }

        @Override
        public int getCategoryName() {
            return R.string.emoji_category_smileys;
        }
    }};

    @Override
    public EmojiCategory[] getCategories() {
        return CATEGORIES;
    }

    @Override
    public void replaceWithImages(Context context, Spannable text, float emojiSize, EmojiReplacer fallback) {
        // Emoji stay as characters, drawn by the system font.
    }
}
