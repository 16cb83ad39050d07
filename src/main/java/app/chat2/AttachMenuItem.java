/*
 * Describes one attach-sheet entry with its title, background colour, drawable and ChatOption.
 * Only the title is observable; the public fields are read and written directly and send no change
 * notification to bound views.
 */
package app.chat2;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.syrano.nativechat.BR;

import app.screen.ChatOption;

/**
 * Menu entry of the attach sheet. Its title is written through setTitle, which notifies bound views.
 */
public class AttachMenuItem extends BaseObservable {

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    private String title;
    public  int bgColor;
    public  int drawable;
    public ChatOption type;

    /**
     * The constructor assigns the title field directly instead of going through setTitle, so no
     * change notification fires while the item is built.
     */
    public AttachMenuItem(ChatOption type, String title, int bgColor, int drawable) {
        this.type = type;
        this.title = title;
        this.bgColor = bgColor;
        this.drawable = drawable;
    }

    @Override
    public String toString() {
        return "AttachMenuItem{" +
                "title='" + title + '\'' +
                ", bgColor=" + bgColor +
                ", mDrawable=" + drawable +
                ", type=" + type +
                '}';
    }
}
