/*
 * Holds the observable state of one chat row. Each setter stores its value and then calls
 * notifyPropertyChanged with a fixed numeric property id, and bound views re-read the matching
 * @Bindable getter. Some setters chain into others: setExpanded(false) also zeroes the badge
 * count, and reset clears editing, position and anchor in one call. Position has a notifying
 * setter but its getter carries no @Bindable annotation.
 */
package app.chat2;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import app.screen.ChatMode;

public class ChatRowState extends BaseObservable {

    public int getPosition() {
        return position;
    }
    @Bindable
    public boolean getPinned() {
        return pinned;
    }

    @Bindable
    public boolean getHidden() {
        return hidden;
    }

    @Bindable
    public boolean getMuted() {
        return muted;
    }

    @Bindable
    public boolean getVisible() {
        return visible;
    }

    @Bindable
    public boolean getOnline() {
        return online;
    }

    @Bindable
    public boolean getUnread() {
        return unread;
    }

    @Bindable
    public boolean getExpanded() {
        return expanded;
    }

    @Bindable
    public boolean getArchived() {
        return archived;
    }

    @Bindable
    public boolean getStarred() {
        return starred;
    }

    @Bindable
    public boolean getEditing() {
        return editing;
    }

    @Bindable
    public boolean getTyping() {
        return typing;
    }
    /**
     * Fires three notifications in a fixed order: editing, position, then anchor. The anchor ends
     * up at Integer.MIN_VALUE, which is not the RecyclerView.NO_POSITION value (-1) it starts
     * with.
     */
    public void reset(){
        setEditing(false);
        setPosition(0);
        setAnchor(Integer.MIN_VALUE);
    }

    @Bindable
    public String getName() {
        return name;
    }
    @Bindable
    public String getThumbnail() {
        return thumbnail;
    }
    @Bindable
    public String getSubtitle() {
        return subtitle;
    }
    @Bindable
    public ChatMode getStatus() {
        return status;
    }
    @Bindable
    public String getPreview() {
        return preview;
    }
    @Bindable
    public int getBadgeCount() { return badgeCount;}
    @Bindable
    public int getAnchor() { return anchor; }
    public ChatRowState() {

    }
    /* the numbers passed to notifyPropertyChanged are generated binding property ids */
    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(6);
    }


    public void setPinned(boolean pinned) {
        this.pinned = pinned;
        notifyPropertyChanged(18);
    }


    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        notifyPropertyChanged(20);
    }


    public void setMuted(boolean muted) {
        this.muted = muted;
        notifyPropertyChanged(25);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        notifyPropertyChanged(27);
    }
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        notifyPropertyChanged(29);
    }
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        notifyPropertyChanged(30);
    }
    public void setOnline(boolean online) {
        this.online = online;
        notifyPropertyChanged(31);
    }
    public void setStatus(ChatMode status) {
        this.status = status;
        notifyPropertyChanged(35);
    }
    public void setUnread(boolean unread) {
        this.unread = unread;
        notifyPropertyChanged(50);

    }
    public void setPreview(String preview) {
        this.preview = preview;
        notifyPropertyChanged(52);
    }


    public void setBadgeCount(int badgeCount) {
        // Negative counts are clamped to zero, so -3 stores 0 and 5 stores 5. Observers are
        // notified even when the value does not change.
        this.badgeCount = badgeCount <= 0 ? 0 : badgeCount;
        notifyPropertyChanged(54);
    }


    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyPropertyChanged(56);

        // Collapsing a row runs setBadgeCount(0) after the expanded notification, so observers see
        // two changes in that order. Expanding a row leaves the badge count as it is.
        if (!expanded) {
            /* when collapsing , clear the unread badge */
            setBadgeCount(0);
        }
    }


    public void setArchived(boolean archived) {
        this.archived = archived;
        notifyPropertyChanged(59);
    }


    public void setStarred(boolean starred) {
        this.starred = starred;
        notifyPropertyChanged(60);
    }


    public void setAnchor(int anchor) {
        this.anchor = anchor;
        notifyPropertyChanged(61);
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        notifyPropertyChanged(62);
    }


    public void setPosition(int position) {
        this.position = position;
        notifyPropertyChanged(63);
    }

    public void setTyping(boolean typing) {
        this.typing = typing;
        notifyPropertyChanged(68);
    }
    private String name;
    private ChatMode status;
    private String subtitle;
    private String thumbnail;
    private boolean visible;
    private String preview;
    private int badgeCount = 0;
    private boolean expanded = false;
    private boolean pinned;
    private boolean archived = false;
    private boolean starred = false;
    private boolean muted;
    private boolean hidden = false;
    private boolean online;
    private boolean unread;
    /**
     * Starts at RecyclerView.NO_POSITION (-1), meaning no anchor yet; reset later writes
     * Integer.MIN_VALUE instead.
     */
    private int anchor = RecyclerView.NO_POSITION;
    private boolean typing;
    private boolean editing;
    private int position;

    // Read by the chat screen binding: an attachment is picked (its thumbnail is set), input
    // blocked while recording.
    public boolean hasAttachment() {
        // Both null and "" count as no attachment; any non-empty thumbnail string counts as one.
        return thumbnail != null && !thumbnail.isEmpty();
    }

    /**
     * The result is simply the starred flag, so it follows setStarred and sends no notification of
     * its own.
     */
    public boolean isInputBlocked() {
        return starred;
    }
}
