/*
 * Summarises one conversation-list entry: either a private contact or a group, its last message,
 * unread count, draft and flags. The class is Serializable, so its non-transient fields can be
 * passed as a whole. hasContact, hasGroup and isPending classify the entry from its ids. Only some
 * setters notify bound views; the others change fields silently.
 */
package app.chat2;

import java.io.Serializable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.syrano.nativechat.BR;

import org.joda.time.DateTime;

public class ConversationTuple extends BaseObservable implements Serializable {

    /**
     * Starts the boxed flags at false so that their getters do not return null for a new tuple.
     * verified is not set here and stays null until setVerified is called.
     */
    public ConversationTuple() {
        pinToTop = false;
        muteNotifications = false;
        groupCreator = false;
        savedMessages = false;
    }

    /**
     * private contact details
     **/
    private Long contactId;

    /**
     * group details
     **/
    private Long groupId;

    private Long conversationId;


    public String getLastMsgPreview() {
        return lastMsgPreview;
    }

    /**
     * Contact Details
     **/

    @Bindable
    public String getContactName() {
        return contactName;
    }

    @Bindable
    public String getPicture() {
        return picture;
    }

    private String contactName;
    private String picture;

    private String groupName;

    /**
     * ChatMsg Properties
     ***/

    private String lastMsgText;



    /**
     * Starts at 0, but setUnreadMsgCount accepts null, so getUnreadMsgCount can return null after
     * such a call.
     */
    private Integer unreadMsgCount = 0;
    private Boolean pinToTop;

    private DateTime lastMsgTimestamp;

    private Boolean muteNotifications;

    private Boolean groupCreator;

    @Bindable
    public boolean getArchived() {
        return archived;
    }

    private boolean archived;

    /**
     * Treats both null and 0 as having no group; for example, groupId 42 gives true and 0L gives
     * false.
     */
    public boolean hasGroup() {
        return !(groupId == null || groupId.equals(0L));
    }
    @Bindable
    public boolean getSavedMessages() {
        return savedMessages;
    }

    private Boolean savedMessages = false;

    private String lastMsgStatus;

    public String getLastMsgStatus() {
        return lastMsgStatus;
    }

    public String getDraftMsgText() {
        return draftMsgText;
    }

    private String draftMsgText;


    private String lastMsgType;

    public String getLastMsgType() {
        return lastMsgType;
    }

    public String getLastMsgSenderName() {
        return lastMsgSenderName;
    }

    public void setLastMsgSenderName(String lastMsgSenderName) {
       this.lastMsgSenderName = lastMsgSenderName;
        notifyPropertyChanged(BR.lastMsgSenderName);
    }

    private String lastMsgSenderName;

    /**
     * No notification is sent, unlike setLastMsgSenderName and setLastMsgType.
     */
    public void setLastMsgPreview(String lastMsgPreview) {
        this.lastMsgPreview = lastMsgPreview;
    }

    private String lastMsgPreview;


    public Integer getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public Boolean getGroupCreator() {
        return groupCreator;
    }

    public Long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getLastMsgText() {
        return lastMsgText;
    }

    public DateTime getLastMsgTimestamp() {
        return lastMsgTimestamp;
    }

    public Boolean getMuteNotifications() {
        return muteNotifications;
    }

    @Bindable
    public boolean getTyping() {
        return typing;
    }

    public Boolean getPinToTop() {
        return pinToTop;
    }

    public Boolean getVerified() {
        return verified;
    }

    private Boolean verified;

    public Long getContactId() {
        return contactId;
    }

    public Long getConversationId() {
        return conversationId;
    }

    public void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setConversationId(Long conversationId) {
        this.conversationId = conversationId;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public void setDraftMsgText(String draftMsgText) {
        this.draftMsgText = draftMsgText;
    }

    public void setGroupCreator(Boolean groupCreator) {
        this.groupCreator = groupCreator;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setLastMsgStatus(String lastMsgStatus) {
        this.lastMsgStatus = lastMsgStatus;
    }

    public void setLastMsgText(String lastMsgText) {
        this.lastMsgText = lastMsgText;
    }

    public void setLastMsgTimestamp(DateTime lastMsgTimestamp) {
        this.lastMsgTimestamp = lastMsgTimestamp;
    }

    public void setLastMsgType(String lastMsgType) {
        this.lastMsgType = lastMsgType;
        notifyPropertyChanged(BR.lastMsgType);
    }

    public void setMuteNotifications(Boolean muteNotifications) {
        this.muteNotifications = muteNotifications;
    }

    /**
     * Notifies the online property, not a typing one, so views bound to online re-read after every
     * typing change.
     */
    public void setTyping(boolean typing) {
        this.typing = typing;
        notifyPropertyChanged(BR.online);
    }

    public void setPicture(String picture) {
        this.picture = picture;
        notifyPropertyChanged(BR.picture);
    }

    public void setPinToTop(Boolean pinToTop) {
        this.pinToTop = pinToTop;
    }

    public void setSavedMessages(Boolean savedMessages) {
        this.savedMessages = savedMessages;
        notifyPropertyChanged(BR.savedMessages);
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    public void setUnreadMsgCount(Integer unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
        notifyPropertyChanged(BR.unreadMsgCount);
    }

    /**
     * Uses the same rule as hasGroup: a null or 0 contactId means no contact.
     */
    public boolean hasContact() {
        return !(contactId == null || contactId.equals(0L));
    }

    @Override
    public String toString() {
        return "ConversationTuple{" +
                "conversationId=" + conversationId +
                ", contactId=" + contactId +
                ", groupId=" + groupId +
                ", contactName='" + contactName + '\'' +
                ", picture='" + picture + '\'' +
                ", groupName='" + groupName + '\'' +
                ", lastMsgText='" + lastMsgText + '\'' +
                ", unreadMsgCount=" + unreadMsgCount +
                ", pinToTop=" + pinToTop +
                ", lastMsgTimestamp=" + lastMsgTimestamp +
                ", muteNotifications=" + muteNotifications +
                ", groupCreator=" + groupCreator +
                ", isSavedMessages=" + savedMessages +
                ", lastMsgStatus='" + lastMsgStatus + '\'' +
                ", draftMsgText='" + draftMsgText + '\'' +
                ", lastMsgType='" + lastMsgType + '\'' +
                '}';
    }

    /**
     * Transient, so it is dropped by Java serialization and reads back as false.
     */
    private transient boolean typing;

    /** Online dot of the row's contact (setTyping stores it and notifies BR.online). */
    public boolean isOnline() {
        return typing;
    }

    /** A contact that has not joined yet (invited only). */
    public boolean isPending() {
        return !hasContact() && !hasGroup();
    }
}
