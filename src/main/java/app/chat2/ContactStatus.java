/*
 * Tracks one contact's last-seen text plus its typing, notify, synced, online and active flags.
 * applyStatus maps a raw status value to text the same way as in ContactPresence, but it always
 * formats the last-seen time as absolute, never relative. setStatus then stores the online flag
 * through setOnline, so getOnline follows the displayed text. Synced and name change silently; the
 * other setters notify.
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

public class ContactStatus extends BaseObservable {

    private Long contactId;

    public void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    public Long getContactId() {
        return contactId;
    }

    @Bindable
    public String getStatus() {
        return status;
    }

    public String getPhone() {
        return phone;
    }


    public String getName() {
        return name;
    }

    private String status;

    private String phone;

    private  String name;

    private boolean synced;

    @Bindable
    public boolean getTyping() {
        return typing;
    }

    public void setTyping(boolean typing) {
        this.typing = typing;
        // property id from the generated BR class
        notifyPropertyChanged(19);
    }

    @Bindable
    public boolean getNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
        // property id from the generated BR class
        notifyPropertyChanged(20);
    }

    @Bindable
    public boolean getSynced() {
        return synced;
    }

    @Bindable
    public boolean getOnline() {
        return online;
    }

    @Bindable
    public boolean getActive() {
        return active;
    }

    /**
     * typing, online and active are transient, so Java serialization skips them and they come back
     * as false.
     */
    private transient boolean typing;
    private boolean notify;
    private transient boolean online;
    private transient boolean active;

    public ContactStatus() {
    }

    public void updateLastSeen(DateTime now) {
    }

    /**
     * No notification is sent, so a view bound to getSynced keeps its old value until it is
     * rebound.
     */
    public void setSynced(boolean synced) {
        this.synced = synced;
    }


    /**
     * Relies on SyranoChatApp.appContext when the status is ONLINE or DISABLED. Any other status
     * goes to DateTimeUtils2.formatLastSeenText with relative set to false.
     */
    public void applyStatus(String status) {
        Context c = SyranoChatApp.appContext;
        if (LastSeenStatus.fromValue(status) == LastSeenStatus.ONLINE) {
            DateTime now = DateTime.now();
            setStatus(LastSeenStatus.ONLINE.getText(c));
        } else if (LastSeenStatus.fromValue(status) == LastSeenStatus.DISABLED) {
            DateTime now = DateTime.now();
            setStatus(LastSeenStatus.DISABLED.getText(c));
        } else {
            setStatus(DateTimeUtils2.formatLastSeenText(status, false));
        }
    }

    /**
     * A null status throws NullPointerException in equalsIgnoreCase. The online flag is derived
     * from the text: "ONLINE" gives true, while formatted last-seen text gives false.
     */
    public void setStatus(String status) {
        this.status = status;
        notifyPropertyChanged(BR.lastSeenText);
        setOnline(status.equalsIgnoreCase("online"));
    }

    public void setOnline(boolean online) {
        this.online = online;
        notifyPropertyChanged(BR.online);
    }

    public void setPhone(String phone) {
        this.phone = phone;
        notifyPropertyChanged(BR.picture);
    }

    public void setActive(boolean active) {
        this.active = active;
        notifyPropertyChanged(BR.selected);
    }

    public void setName(String name) {
        this.name = name;
    }
}
