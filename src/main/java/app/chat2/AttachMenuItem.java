package app.chat2;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.syrano.nativechat.BR;

import app.screen.ChatOption;

/**
 * Menu entry whose fields are public. Writing title directly skips the change notification that
 * setTitle sends.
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

    /**
     * Only title is observable. Changes to bgColor, drawable or type never notify bound views.
     */
    public String title;
    public  int bgColor;
    public  int drawable;
    public ChatOption type;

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
