/*
 * Holds presence information for one contact. applyStatus turns a raw status value into display
 * text: the context-based text of LastSeenStatus.ONLINE or DISABLED, or a last-seen string
 * formatted by DateTimeUtils2. It passes that text to setStatus, which notifies lastSeenText and
 * then online. Muted, favorite and email notify on change; the identity fields do not.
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

public class ContactPresence extends BaseObservable {

    private Long contactId;

    private String visibleName;

    /**
     * A boxed Boolean starting at false; getMuted unboxes it, and setMuted only takes a primitive,
     * so it can never hold null.
     */
    private Boolean muted = false;

    public boolean getFavorite() {
        return favorite;
    }

    private Boolean favorite = false;

    private String name;

    private String phone;

    private String email;

    public void setVisibleName(String visibleName) {
        this.visibleName = visibleName;
    }

    public void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Bindable
    public String getStatus() {
        return status;
    }

    public String getVisibleName() {
        return visibleName;
    }

    public Long getContactId() {
        return contactId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    private String status;

    @Bindable
    public String getEmail() {
        return email;
    }


    transient  private long lastSeenTimestamp;

    public boolean getMuted() {
        return muted;
    }

    public ContactPresence() {
    }

    public void updateLastSeen(DateTime now) {
    }

    public long getLastSeenTimestamp() { return lastSeenTimestamp; }

    public void setLastSeenTimestamp(long lastSeenTimestamp) { this.lastSeenTimestamp = lastSeenTimestamp; }

    /**
     * Reads the app-wide SyranoChatApp.appContext, which must be set before the ONLINE or DISABLED
     * branch runs. relative is used only by the formatter in the last branch.
     */
    public void applyStatus(String status, boolean relative) {
        Context c = SyranoChatApp.appContext;
        if (LastSeenStatus.fromValue(status) == LastSeenStatus.ONLINE) {
            DateTime now = DateTime.now();
            setStatus(LastSeenStatus.ONLINE.getText(c));
        }else if (LastSeenStatus.fromValue(status) == LastSeenStatus.DISABLED) {
            DateTime now = DateTime.now();
            setStatus(LastSeenStatus.DISABLED.getText(c));
        } else {
            setStatus(DateTimeUtils2.formatLastSeenText(status, relative));
        }
    }
    /**
     * The status must be non-null, because equalsIgnoreCase is called on it and a null value
     * throws NullPointerException. The online notification uses the display text itself, so
     * "Online" counts as online and any other text does not.
     */
    public void setStatus(String status) {
        this.status = status;
        notifyPropertyChanged(BR.lastSeenText);
        notifyOnlineChanged(status.equalsIgnoreCase("online"));
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
        // property id from the generated BR class
        notifyPropertyChanged(7);
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        notifyPropertyChanged(BR.muted);
    }

    /**
     * Stores nothing and ignores its argument. It only tells observers to re-read the online
     * property.
     */
    public void notifyOnlineChanged(boolean online) {
        notifyPropertyChanged(BR.online);
    }

    public void setEmail(String email) {
        this.email = email;
        notifyPropertyChanged(BR.picture);

    }
}
