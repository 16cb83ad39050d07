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

import reactive.Single;
import tuples.Triple;

/**
 * Most methods return a Single. hasPendingSync, findOrCreateLink, getDatabase and clearAll return
 * directly, so they run on the calling thread.
 */
public interface ChatDao {

    Single<List<ContactTuple>> getMessagesByUser(String senderId);

    Single <List<ConversationTuple>> getChats(boolean registered, String userPhoneNumber);

    /**
     * Lookups with a boxed Long id, such as this one, getChatsByUserId, getRoomById and
     * getLatestId, accept null. Those with a primitive long do not.
     */
    Single<DraftMessage> getUnreadCount(Long eventId);

    Single<List<ContactStatus>> getChatsByUserId(Long userId);

    Single<ContactPresence> getUserByEmail(String email);

    Single<Long> getCountByName(String name);

    Single<Pair<Integer, Integer>> getCounts(Long id);

    Single<ContactPresence> getRoomById(Long roomId);

    Single<ContactTuple> getNotificationById(Long eventId);

    Single<AvatarTuple> getEventById(Long id);

    Single<Contact> getUserByName(String name);

    Single<List<ContactTuple>> getMessagesSince(long sinceTimestamp);

    Single<Pair<Integer, Integer>> getPairCount(long chatId, int contains);

    Single<List<ContactTuple>> getPendingEvents();

    Single<List<ShareContact>> getAllSettings();

    Single<List<ShareContact>> getAllAttachments();

    Single<List<ActiveGroup>> getAllMessages();

    Single<Long> getLatestId(Long friendUserId);

    Single<List<NotificationData>> getAllTags();

    Single<List<ContactPresence>> getAllRooms();

    Single<Boolean> isBlocked(long currentUserId, long currentFriendId);

    Single<AudioMessage> getAttachment(long id, String s, String displayName, String mimeType);

    Single<ChatMember> getStatusForChat(long id, String eventTag);

    boolean hasPendingSync();

    Single<List<GalleryItem>> getRecentEvents(long contactId, int limit);

    Single<List<ConversationTuple>> getChatsByIds(String zero, String one, String sortOrder);

    Single<List<CallHistoryContact>> getAllProfiles();

    Single<List<ContactTuple>> getAllEvents();

    Single<GroupTuple> getProfileById(Long userProfileId);

    SystemMessageContact findOrCreateLink(String uniqueKey, String userId);

    Single<ContactPresence> getRoomByKey(long currentId);

    Single<ContactPresence> getUserById(Long userId);

    Single<List<PhoneContact>> getAllContacts();

    Single<List<ChatMember>> getStatusHistory(long id, String username);

    Single<Integer> getCountForUser(String testUsername);

    Single<ContactTuple> getMessageById(long messageId);

    /**
     * Exposes the underlying database handle itself, outside any Single.
     */
    SQLiteDatabase getDatabase();

    Single<Triple<Long, Boolean, Boolean>> getLastSeen(String testUsername);

    /**
     * The limit here is boxed and may be null, unlike the int limit of getRecentEvents.
     */
    Single<List<AudioMessage>> getFilteredMessages(long friendsId, Integer limit, String myId, String chatId);

    Single<List<MessageTuple>> getPagedMessages(String chatId, long beforeTimestamp, int pageSize, int offset);

    Single<ConversationTuple> getChatById(long id);

    /**
     * Returns nothing and is not wrapped in a Single, so callers cannot observe completion or
     * failure through a result.
     */
    void clearAll();

    Single<List<ChatItem>> getMessagesByChat(String chatId);

    Single<Contact> getCurrentUser();

    Single<MessageTuple> getDraft(long mediaId, String s);
}
