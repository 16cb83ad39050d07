/*
 * Describes a contact row tied to a conversation, with its picture, description, last-seen text
 * and selection state. applyStatus turns a raw status value into display text, and setLastSeenText
 * derives the online flag from that text. Selected, online and local live only in memory (they are
 * transient) and notify on change; pinned, ids and names are plain fields.
 */
package app.chat2;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.syrano.nativechat.BR;
import com.syrano.nativechat.SyranoChatApp;

import org.joda.time.DateTime;

import app.util2.DateTimeUtils2;
import chat.LastSeenStatus;

public class ContactTuple extends BaseObservable {

    public void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Bindable
    public void setContactPicture(String contactPicture) {
        this.contactPicture = contactPicture;
        notifyPropertyChanged(BR.contactPicture);
    }

    public void setConversationId(Long conversationId) {
        this.conversationId = conversationId;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean getPinned() {
        return pinned;
    }

    public boolean getOnline() {
        return online;
    }

    /**
     * The text must be non-null, or equalsIgnoreCase throws. After the lastSeenText notification
     * it calls setOnline, which sends a second notification; true only when the text equals
     * "online" ignoring case.
     */
    @Bindable
    public void setLastSeenText(String lastSeenText) {
        this.lastSeenText = lastSeenText;
        notifyPropertyChanged(BR.lastSeenText);
        setOnline(lastSeenText.equalsIgnoreCase("online"));
    }
    public String getLastSeenText() {
        return lastSeenText;
    }
    public Long getConversationId() {
        return conversationId;
    }

    public Long getContactId() {
        return contactId;
    }
    public String getDescription() {
        return description;
    }
    public String getContactPicture() {
        return contactPicture;
    }


    private Long conversationId;
    private Long contactId;

    private String contactPicture;

    private String description;

    private String visibleName;

    private DateTime lastSeenTimestamp;

    private  String lastSeenText;

    /* start Observables  properties */
    @Bindable
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyPropertyChanged(BR.selected);
    }

    /**
     * Transient, so Java serialization drops the selection and it reads back as false.
     */
    private transient boolean selected;

    /* end Observables  properties */

    public void setOnline(boolean online) {
        this.online = online;
        notifyPropertyChanged(BR.online);
    }

    transient private boolean online;

    transient private boolean local;

    public boolean getLocal() {
        return local;
    }

    /**
     * Notifies through a fixed numeric id, unlike the neighbouring setters, which use BR
     * constants.
     */
    public void setLocal(boolean local) {
        this.local = local;
        // property id from the generated BR class
        notifyPropertyChanged(36);
    }

    private boolean pinned;

    public String getVisibleName() {
        return visibleName;
    }

    public void setVisibleName(String visibleName) {
        this.visibleName = visibleName;
    }



    @Override
    public String toString() {
        return "ContactTuple{" +
                "conversationId=" + conversationId +
                ", contactId=" + contactId +
                ", contactPicture='" + contactPicture + '\'' +
                ", visibleName='" + visibleName + '\'' +
                ", lastSeenTimestamp=" + lastSeenTimestamp +
                ", lastSeenText='" + lastSeenText + '\'' +
                ", isSelected=" + selected +
                '}';
    }
    /**
     * For ONLINE and DISABLED it stamps lastSeenTimestamp with the current time before setting the
     * text. For every other status it leaves the timestamp unchanged and only formats the raw
     * value with relative set to false.
     */
    public void applyStatus(String status) {
        Context c = SyranoChatApp.appContext;
        if (LastSeenStatus.fromValue(status) == LastSeenStatus.ONLINE) {
            DateTime now = lastSeenTimestamp = DateTime.now();
            setLastSeenText(LastSeenStatus.ONLINE.getText(c));
        }else if (LastSeenStatus.fromValue(status) == LastSeenStatus.DISABLED) {
            DateTime now = lastSeenTimestamp = DateTime.now();
            setLastSeenText(LastSeenStatus.DISABLED.getText(c));
        } else {
            setLastSeenText(DateTimeUtils2.formatLastSeenText(status, false));
        }
    }
}
