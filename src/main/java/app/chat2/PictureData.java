/*
 * Describes one picture entry with its file path, display name and a selection flag. Path and
 * display name are fixed by the constructor. Only selection changes at runtime, and setSelected
 * notifies bound views so the selection mark redraws.
 */
package app.chat2;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.syrano.nativechat.BR;

public class PictureData extends BaseObservable {

    private String path;
    @Bindable
    public String getDisplayName() {
        return displayName;
    }

    private String displayName;

    public PictureData(String path, String displayName) {
        this.path = path;
        this.displayName = displayName;
    }
    public String getPath() {
        return path;
    }

    /* start Observable */

    private transient boolean selected = false;

    @Bindable
    public boolean getSelected() {
        return selected;
    }

    /**
     * selected is transient, so Java serialization drops the selection and it reads back as false.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyPropertyChanged(BR.selected);
    }
    /* end Observable */

    @Override
    public String toString() {
        return "PictureData{" +
                "path='" + path + '\'' +
                ", isSelected=" + selected +
                ", displayName='" + displayName + '\'' +
                '}';
    }
}
