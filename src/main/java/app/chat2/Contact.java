/*
 * Stores a contact's identity, name, phone, email, picture and visible name. Only setPicture and
 * setVisibleName notify bound views. getEmail and getCurrent are @Bindable, but setEmail and
 * setCurrent send no notification, so views bound to those two properties update only when they
 * are rebound.
 */
package app.chat2;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.syrano.nativechat.BR;

import org.joda.time.DateTime;

public class Contact extends BaseObservable {

    /**
     * Boxed, so it stays null until setContactId is called.
     */
    private Long contactId;

    public Contact() {
    }



    public void setEmail(String email) {
        this.email = email;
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
    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
        notifyPropertyChanged(BR.picture);
    }

    @Bindable
    public String getVisibleName() {
        return visibleName;
    }

    @Bindable
    public void setVisibleName(String visibleName) {
        this.visibleName = visibleName;
        notifyPropertyChanged(BR.visibleName);
    }

    @Bindable
    public String getEmail() {
        return email;
    }

    public Long getContactId() {
        return contactId;
    }

    public String getPhone() {
        return phone;
    }


    private  String name;

    private String visibleName;

    private String phone;

    @Bindable
    public boolean getCurrent() {
        return current;
    }

    /**
     * Changes only the field; a view bound to getCurrent does not refresh until it is rebound.
     */
    public void setCurrent(boolean current) {
        this.current = current;
    }




    private boolean current;
    private boolean local;
    private boolean blocked;
    private String email;

    private String picture;

    private DateTime createdTimestamp;

    private DateTime lastSeenTimestamp;


    @Override
    public String toString() {
        return "Contact{" +
                "id=" + contactId +
                ", phone='" + phone + '\'' +
                ", name='" + name + '\'' +
                ", visibleName='" + visibleName + '\'' +
                ", email='" + email + '\'' +
                ", picture='" + picture + '\'' +
                ", createdTimestamp=" + createdTimestamp +
                ", lastSeenTimeStamp=" + lastSeenTimestamp +
                ", isCurrent=" + current +
                ", isLocal=" + local +
                ", isBlocked=" + blocked + '}';
    }

}
