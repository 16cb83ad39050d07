/*
 * Declares the chat store's queries, which return contact, conversation, group, message, media,
 * notification and call-history types, plus calls that initialize, expose and close the underlying
 * SQLite database. A caller subscribes to each returned Single and receives exactly one value or
 * one error. The three default methods at the end hold no logic: each forwards its arguments to an
 * abstract method, so an implementation supplies only the abstract ones and both names give the
 * same result.
 */
package app.chat.db;

import android.util.Pair;

import app.audio2.AudioMessage;
import app.chat2.ActiveGroup;
import app.chat2.AvatarTuple;
import app.chat2.CallHistoryContact;
import app.chat2.ChatItem;
import app.chat2.ChatMember;
import app.chat2.Contact;
import app.chat2.ContactPresence;
import app.chat2.ContactStatus;
import app.chat2.ContactTuple;
import app.chat2.ConversationTuple;
import app.chat2.DraftMessage;
import app.chat2.GalleryItem;
import app.chat2.GroupTuple;
import app.chat2.MessageTuple;
import app.chat2.NotificationData;
import app.chat2.PhoneContact;
import app.chat2.ShareContact;
import app.chat2.SystemMessageContact;

import java.util.List;

import org.sqlite.database.sqlite.SQLiteDatabase;

import io.reactivex.Single;
import kotlin.Triple;

/**
 * Most methods return a Single. initializeDatabase, findOrCreateLink, getDatabase and
 * closeDatabase return directly, so they run on the calling thread.
 */
public interface ChatDao {

    Single<List<ContactTuple>> searchContacts(String senderId);

    Single <List<ConversationTuple>> getAllConversations(boolean registered, String userPhoneNumber);

    Single<DraftMessage> getUnreadCount(Long eventId);

    Single<List<ContactStatus>> getGroupUsers(Long userId);

    Single<ContactPresence> getInvitedContact(String email);

    Single<Long> getConversationIdByMsgId(String name);

    Single<Pair<Integer, Integer>> getCounts(Long id);

    Single<ContactPresence> getUnknownContact(Long roomId);

    Single<ContactTuple> getContactWithId(Long eventId);

    Single<AvatarTuple> getEventById(Long id);

    Single<Contact> getContact(String name);

    Single<List<ContactTuple>> getActiveContactsInGroup(long sinceTimestamp);

    Single<Pair<Integer, Integer>> getPairCount(long chatId, int contains);

    Single<List<ContactTuple>> activeContacts();

    Single<List<ShareContact>> getAllSettings();

    Single<List<ShareContact>> getAllAttachments();

    Single<List<ActiveGroup>> activeGroups();

    Single<Long> getConversationIdByGroupId(Long friendUserId);

    Single<List<NotificationData>> getUnreadMessages();

    Single<List<ContactPresence>> blockedContacts();

    Single<Boolean> isBlocked(long currentUserId, long currentFriendId);

    Single<AudioMessage> getAudioMessages(long id, String s, String displayName, String mimeType);

    Single<ChatMember> getStatusForChat(long id, String eventTag);

    /**
     * Reports failure through the returned boolean rather than through an error signal.
     */
    boolean initializeDatabase();

    Single<List<GalleryItem>> getMediaItems(long contactId, int limit);

    /**
     * All three parameters are Strings, so swapped arguments still compile; sortOrder is the last
     * of them.
     */
    Single<List<ConversationTuple>> searchChats(String zero, String one, String sortOrder);

    Single<List<CallHistoryContact>> loadCallHistory();

    Single<List<ContactTuple>> getContacts();

    Single<GroupTuple> getGroup(Long userProfileId);

    SystemMessageContact findOrCreateLink(String uniqueKey, String userId);

    Single<ContactPresence> getShortContact(long currentId);

    Single<ContactPresence> getContactById(Long userId);

    Single<List<PhoneContact>> getPhoneContacts();

    Single<List<ChatMember>> getStatusHistory(long id, String username);

    Single<Integer> getCountForUser(String testUsername);

    Single<ContactTuple> getMessageById(long messageId);

    /**
     * The handle is the org.sqlite SQLiteDatabase type, not android.database.sqlite, so callers
     * work with that library's API.
     */
    SQLiteDatabase getDatabase();

    Single<Triple<Long, Boolean, Boolean>> processNewMessage(String testUsername);

    Single<List<AudioMessage>> getNextAudioMessages(long friendsId, Integer limit, String myId, String chatId);

    /**
     * beforeTimestamp is a long while pageSize and offset are both ints, so swapping pageSize and
     * offset still compiles; keep the declared order.
     */
    Single<List<MessageTuple>> getPagedMessages(String chatId, long beforeTimestamp, int pageSize, int offset);

    Single<ConversationTuple> getConversation(long id);

    void closeDatabase();

    Single<List<ChatItem>> searchMessages(String chatId);

    Single<Contact> getActiveUser();

    Single<MessageTuple> getMessage(long mediaId, String s);

    Single<List<ContactTuple>> invitedContacts();

    Single<ContactPresence> getContactModel(Long contactId);

    Single<ContactPresence> getContactAsync(long conversationId);

    /**
     * Alias of activeContacts, returning the same Single that method returns.
     */
    default Single<List<ContactTuple>> getActiveContacts() {
        return activeContacts();
    }

    /**
     * Alias of activeGroups, returning the same Single that method returns.
     */
    default Single<List<ActiveGroup>> getGroups() {
        return activeGroups();
    }

    /**
     * Passes conversationId and msgId positionally to getMessage, whose parameters are named
     * mediaId and s, so conversationId fills the long slot.
     */
    default Single<MessageTuple> getMessageTuple(long conversationId, String msgId) {
        return getMessage(conversationId, msgId);
    }
}
