/*
 * Holds one group's profile data. Every field is final except the mute flag, and
 * setMuteNotifications is the only method that changes state; it calls notifyChange so
 * data-binding expressions on this object read their getters again. Several getters return the
 * same field under different names: getVisibleName and getName, getPicture, getImageUrl and
 * getContactPicture, isMuteNotifications and getMuteNotifications. A change to one field therefore
 * shows through all of its names at once.
 */
package app.chat2;

import androidx.databinding.BaseObservable;

import org.joda.time.DateTime;

/**
 * A group as its profile shows it: id, name, last activity, whether the current user created it,
 * member count, mute flag (toggled by the profile), photo (null until downloaded) and its
 * conversation.
 */
public class GroupTuple extends BaseObservable {
    /**
     * A boxed Long, so it can hold null, and getGroupId returns it as is; conversationId below is
     * a primitive long and can never be null.
     */
    private final Long groupId;
    private final String visibleName;
    private final DateTime timestamp;
    private final boolean currentUserCreator;
    private final int membersCount;
    /**
     * The only non-final field, so this and the picture-free fields are the only values that can
     * differ from the constructor's arguments over the object's life.
     */
    private boolean muteNotifications;
    private final String picture;
    private final long conversationId;

    public GroupTuple(Long groupId, String visibleName, DateTime timestamp, boolean currentUserCreator, int membersCount,
            boolean muteNotifications, String picture, long conversationId) {
        this.groupId = groupId;
        this.visibleName = visibleName;
        this.timestamp = timestamp;
        this.currentUserCreator = currentUserCreator;
        this.membersCount = membersCount;
        this.muteNotifications = muteNotifications;
        this.picture = picture;
        this.conversationId = conversationId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public String getVisibleName() {
        return visibleName;
    }

    public String getName() {
        return visibleName;
    }

    public DateTime getTimestamp() {
        return timestamp;
    }

    public boolean isCurrentUserCreator() {
        return currentUserCreator;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public boolean isMuteNotifications() {
        return muteNotifications;
    }

    public boolean getMuteNotifications() {
        return muteNotifications;
    }

    public void setMuteNotifications(boolean muteNotifications) {
        this.muteNotifications = muteNotifications;
        // BaseObservable.notifyChange signals a change to all properties, not only the mute flag,
        // so every binding on this object refreshes.
        notifyChange();
    }

    public String getPicture() {
        return picture;
    }

    public String getImageUrl() {
        return picture;
    }

    public long getConversationId() {
        return conversationId;
    }

    public String getContactPicture() {
        return picture;
    }
}
