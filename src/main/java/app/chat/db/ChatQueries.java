/*
 * Each DAO method builds its SQL, partly from shared fragments, and passes it to one of three
 * wrappers. list hands the whole cursor to a CursorReader method, row demands a first row, and
 * found lets the reader position the cursor and treats null as no row. All three defer the work
 * into Single.fromCallable. query opens the database through the helper on each call, runs
 * rawQuery with string arguments and closes the cursor afterwards. findOrCreateLink,
 * initializeDatabase, getDatabase and closeDatabase are not deferred: they run on the calling
 * thread.
 */
package app.chat.db;

import android.database.Cursor;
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

import com.syrano.nativechat.ui.utils.custom.EmptyResultSetException;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Triple;

import org.sqlite.database.sqlite.SQLiteDatabase;

/**
 * ChatDao over the read-only syrano_chat.db that the native core writes (tables and v_* views of
 * the bundled schema). Every value is bound as a parameter. Queries run when the Single is
 * subscribed; a single-row query with no row fails with EmptyResultSetException.
 */
public class ChatQueries implements ChatDao {

    /**
     * Base filter for contact lists: real contacts other than the current user whose account is
     * not deleted. It has no ORDER BY, so callers can append further AND clauses before ordering.
     */
    private static final String CONTACTS = "SELECT * FROM v_contacts WHERE is_contact = 1 AND is_current = 0"
            + " AND deleted_account_timestamp IS NULL";
    /**
     * A format template. %s becomes the contact-name expression before the query runs. The ?
     * inside the last-author CASE comes after it, so when %s adds no placeholder the "you" label
     * is the first argument. Callers append AND clauses to the trailing is_hidden filter.
     */
    private static final String CONVERSATION_COLUMNS = "SELECT conversation_id, contact_id, group_id, deleted_timestamp,"
            + " %s AS contact_name, group_name, is_group_creator, last_msg_text, last_msg_timestamp, unread_msg_cnt,"
            + " pin_to_top, mute_notifications, is_saved_messages, progress, picture, last_msg_status,"
            + " last_activity_timestamp, draft_text, last_msg_type,"
            + " CASE WHEN last_msg_author_is_current = 1 THEN ? ELSE last_msg_author_name END AS last_msg_author,"
            + " is_system, last_msg_id FROM v_conversations WHERE is_hidden = 0";
    /**
     * Pinned conversations come first, and within each group the newest last message leads.
     */
    private static final String CONVERSATION_ORDER = " ORDER BY pin_to_top DESC, last_msg_timestamp DESC";
    private static final String MEDIA_TYPES = "('photo', 'gif', 'video')";
    /**
     * Takes three arguments in order: "you" label, conversation id, file extension.
     * found_msg_offset counts newer messages in the same conversation. With rowids 10, 12 and 15,
     * the row 12 gets offset 1.
     */
    private static final String AUDIO_COLUMNS = "SELECT msg_rowid, msg_id, file_name, file_id,"
            + " CASE WHEN is_current = 1 THEN ? ELSE author_name END AS audio_msg_author,"
            + " created_timestamp AS last_msg_timestamp, (SELECT COUNT(*) FROM messages x"
            + " WHERE x.conversation_id = v.conversation_id AND x.msg_rowid > v.msg_rowid) AS found_msg_offset"
            + " FROM v_messages v WHERE conversation_id = ? AND file_extension = ?";
    /**
     * Takes the conversation id and a LIKE pattern, leaves out system messages, and orders hits
     * newest first. found_msg_offset is counted as in AUDIO_COLUMNS.
     */
    private static final String SEARCH_HITS = "SELECT msg_rowid AS found_msg_rowid, msg_id AS found_msg_id,"
            + " (SELECT COUNT(*) FROM messages x WHERE x.conversation_id = m.conversation_id"
            + " AND x.msg_rowid > m.msg_rowid) AS found_msg_offset FROM messages m"
            + " WHERE conversation_id = ? AND is_system = 0 AND text LIKE ? ORDER BY msg_rowid DESC";

    private final ChatDatabaseHelper helper;

    public ChatQueries(ChatDatabaseHelper helper) {
        this.helper = helper;
    }

    /**
     * The cursor arrives before its first row and is closed once read returns, so a reader must
     * not keep it.
     */
    private interface Reader<T> {
        T read(Cursor cursor);
    }

    /**
     * Wraps the text in % for a substring match. Null text is treated as empty.
     */
    private static String like(String text) {
        return "%" + (text == null ? "" : text) + "%";
    }

    /**
     * Runs synchronously. The try-with-resources closes the cursor even when the reader throws.
     */
    private <T> T query(String sql, Reader<T> reader, String... args) {
        try (Cursor cursor = getDatabase().rawQuery(sql, args)) {
            return reader.read(cursor);
        }
    }

    /**
     * The reader gets the whole cursor and decides what an empty result gives.
     */
    private <T> Single<T> list(String sql, Reader<T> reader, String... args) {
        return Single.fromCallable(() -> query(sql, reader, args));
    }

    /** One row, read by a reader that reads the current row. */
    private <T> Single<T> row(String sql, Reader<T> reader, String... args) {
        return Single.fromCallable(() -> query(sql, cursor -> {
            // moveToFirst is false on an empty result. The exception then reaches the subscriber
            // as the Single's error.
            if (!cursor.moveToFirst()) {
                throw new EmptyResultSetException("Query returned no rows: " + sql);
            }
            return reader.read(cursor);
        }, args));
    }

    /** One row, read by a reader that positions the cursor itself and gives null when there is none. */
    private <T> Single<T> found(String sql, Reader<T> reader, String... args) {
        // For readers that move the cursor themselves. Here the null check, not moveToFirst,
        // decides that there is no row.
        return Single.fromCallable(() -> {
            T value = query(sql, reader, args);
            if (value == null) {
                throw new EmptyResultSetException("Query returned no rows: " + sql);
            }
            return value;
        });
    }

    /**
     * String.valueOf on a null Long gives the text "null", which is then bound as the argument.
     */
    private static String id(Long value) {
        return String.valueOf(value);
    }

    @Override
    public Single<List<ContactTuple>> searchContacts(String text) {
        // The same pattern is passed twice because the name and the phone each have a placeholder.
        return list(CONTACTS + " AND (visible_name LIKE ? OR phone LIKE ?) ORDER BY visible_name COLLATE NOCASE",
                CursorReader::readConversationContacts, like(text), like(text));
    }

    @Override
    public Single<List<ConversationTuple>> getAllConversations(boolean sendable, String youLabel) {
        // Sendable keeps only conversations the user is a member of that are not deleted.
        // Otherwise a conversation is kept when it has a last message, a non-empty draft (COALESCE
        // turns a null draft into an empty one) or is a group.
        String filter = sendable ? " AND is_member = 1 AND deleted_timestamp IS NULL"
                : " AND (last_msg_id IS NOT NULL OR COALESCE(draft_text, '') <> '' OR group_id IS NOT NULL)";
        // youLabel fills the last-author placeholder, the only ? in this query.
        return list(String.format(CONVERSATION_COLUMNS, "contact_name") + filter + CONVERSATION_ORDER,
                CursorReader::readConversationSummaries, youLabel);
    }

    @Override
    public Single<DraftMessage> getUnreadCount(Long conversationId) {
        // Reads the draft fields of the conversation row. A missing conversation ends in
        // EmptyResultSetException.
        return row("SELECT draft_text, draft_reply_msg_id, draft_edit_msg_id FROM conversations WHERE id = ?",
                CursorReader::readDraft, id(conversationId));
    }

    @Override
    public Single<List<ContactStatus>> getGroupUsers(Long groupId) {
        // The group creator is listed first, then members by name, ignoring case.
        return list("SELECT * FROM v_group_members WHERE group_id = ? ORDER BY is_group_creator DESC,"
                + " visible_name COLLATE NOCASE", CursorReader::readGroupMembers, id(groupId));
    }

    @Override
    public Single<ContactPresence> getInvitedContact(String phone) {
        return row("SELECT id AS contact_id, visible_name, contact_phone, last_activity_timestamp FROM v_phone_contacts"
                + " WHERE contact_phone = ?", CursorReader::readContact, phone);
    }

    @Override
    public Single<Long> getConversationIdByMsgId(String msgId) {
        return row("SELECT conversation_id FROM messages WHERE msg_id = ?", CursorReader::readConversationId, msgId);
    }

    @Override
    public Single<Pair<Integer, Integer>> getCounts(Long conversationId) {
        // The id is bound twice, once for the message count subquery and once for the conversation
        // row.
        return found("SELECT (SELECT COUNT(*) FROM messages WHERE conversation_id = ?) AS msg_count, unread_msg_cnt"
                + " FROM conversations WHERE id = ?", CursorReader::readMessageCounts, id(conversationId), id(conversationId));
    }

    @Override
    public Single<ContactPresence> getUnknownContact(Long contactId) {
        return row("SELECT * FROM v_contacts WHERE id = ?", CursorReader::readContactWithPicture, id(contactId));
    }

    @Override
    public Single<ContactTuple> getContactWithId(Long contactId) {
        return row("SELECT * FROM v_contacts WHERE id = ?", CursorReader::readContactLink, id(contactId));
    }

    @Override
    public Single<AvatarTuple> getEventById(Long msgRowId) {
        return row("SELECT msg_rowid AS id, body_file_id, body_file_name, body_file_progress AS progress FROM v_messages"
                + " WHERE msg_rowid = ?", CursorReader::readFileItem, id(msgRowId));
    }

    @Override
    public Single<Contact> getContact(String msgId) {
        // Finds the contact who wrote the message with this msg_id.
        return row("SELECT k.* FROM v_contacts k JOIN messages m ON m.author_id = k.id WHERE m.msg_id = ?",
                CursorReader::readUserProfile, msgId);
    }

    @Override
    public Single<List<ContactTuple>> getActiveContactsInGroup(long groupId) {
        // Leaves out contacts that are already members of the group.
        return list(CONTACTS + " AND id NOT IN (SELECT contact_id FROM group_members WHERE group_id = ?)"
                + " ORDER BY visible_name COLLATE NOCASE", CursorReader::readLastSeenContacts, String.valueOf(groupId));
    }

    @Override
    public Single<Pair<Integer, Integer>> getPairCount(long conversationId, int msgRowId) {
        // SUM(msg_rowid < ?) counts the media rows before the given one, because each comparison
        // yields 1 or 0. With media rowids 3, 7 and 9 and msgRowId 7, the result is (3, 1).
        // COALESCE gives 0 when there are no media rows. msgRowId is bound first because its
        // placeholder comes first.
        return found("SELECT COUNT(*) AS all_media_count, COALESCE(SUM(msg_rowid < ?), 0) AS current_media_offset"
                + " FROM messages WHERE conversation_id = ? AND body_type IN " + MEDIA_TYPES,
                CursorReader::readMediaCount, String.valueOf(msgRowId), String.valueOf(conversationId));
    }

    @Override
    public Single<List<ContactTuple>> activeContacts() {
        // Same SQL as getAllSettings, read into a different row type.
        return list(CONTACTS + " ORDER BY visible_name COLLATE NOCASE", CursorReader::readConversationContacts);
    }

    @Override
    public Single<List<ShareContact>> getAllSettings() {
        return list(CONTACTS + " ORDER BY visible_name COLLATE NOCASE", CursorReader::readPhoneContacts);
    }

    @Override
    public Single<List<ShareContact>> getAllAttachments() {
        return list("SELECT * FROM v_phone_contacts ORDER BY visible_name COLLATE NOCASE",
                CursorReader::readPhoneContacts);
    }

    @Override
    public Single<List<ActiveGroup>> activeGroups() {
        return list("SELECT * FROM v_groups WHERE is_member = 1 ORDER BY visible_name COLLATE NOCASE",
                CursorReader::readConversationItems);
    }

    @Override
    public Single<Long> getConversationIdByGroupId(Long groupId) {
        return row("SELECT id AS conversation_id FROM conversations WHERE group_id = ?",
                CursorReader::readConversationId, id(groupId));
    }

    @Override
    public Single<List<NotificationData>> getUnreadMessages() {
        // Unread, non-system messages of conversations that are not muted, newest first. The LEFT
        // JOINs keep messages with no group or author row, leaving those columns null.
        return list("SELECT g.picture_progress AS group_photo_progress, g.picture AS group_photo, g.name AS group_name,"
                + " a.picture_progress AS author_photo_progress, a.picture AS author_photo, a.visible_name AS author_name,"
                + " m.text AS body_text, m.body_type, m.conversation_id, c.group_id, m.author_id, m.created_timestamp"
                + " FROM messages m JOIN conversations c ON c.id = m.conversation_id LEFT JOIN groups_ g ON g.id = c.group_id"
                + " LEFT JOIN contacts a ON a.id = m.author_id WHERE m.is_unread = 1 AND m.is_system = 0"
                + " AND c.mute_notifications = 0 ORDER BY m.msg_rowid DESC", CursorReader::readGroupSummaries);
    }

    @Override
    public Single<List<ContactPresence>> blockedContacts() {
        return list("SELECT * FROM v_contacts WHERE is_blocked = 1 ORDER BY visible_name COLLATE NOCASE",
                CursorReader::readBlockedContacts);
    }

    @Override
    public Single<Boolean> isBlocked(long currentUserId, long contactId) {
        // Uses Cursor::moveToFirst as the reader, so the result is true exactly when a blocked row
        // exists. It never fails for a missing row.
        return Single.fromCallable(() -> query("SELECT 1 FROM contacts WHERE id = ? AND is_blocked = 1",
                Cursor::moveToFirst, String.valueOf(contactId)));
    }

    @Override
    public Single<AudioMessage> getAudioMessages(long conversationId, String msgId, String extension, String youLabel) {
        // The three AUDIO_COLUMNS arguments come first, and the msg_id for the appended filter
        // comes last.
        return row(AUDIO_COLUMNS + " AND msg_id = ?", CursorReader::readAudioMessage, youLabel,
                String.valueOf(conversationId), extension, msgId);
    }

    @Override
    public Single<ChatMember> getStatusForChat(long conversationId, String text) {
        // Reads the first row of SEARCH_HITS, which is the newest match, and fails when nothing
        // matches.
        return row(SEARCH_HITS, CursorReader::readMessageSearchHit, String.valueOf(conversationId), like(text));
    }

    @Override
    public boolean initializeDatabase() {
        // Runs on the calling thread.
        return helper.initialize();
    }

    @Override
    public Single<List<GalleryItem>> getMediaItems(long conversationId, int currentOffset) {
        // Media messages of the conversation, oldest first.
        return list("SELECT * FROM v_messages WHERE conversation_id = ? AND body_type IN " + MEDIA_TYPES
                + " ORDER BY msg_rowid", CursorReader::readFileMessages, String.valueOf(conversationId));
    }

    @Override
    public Single<List<ConversationTuple>> searchChats(String savedLabel, String youLabel, String text) {
        String name = "CASE WHEN is_saved_messages = 1 THEN ? ELSE contact_name END";
        // The arguments follow the order of the placeholders: the saved label in the name column,
        // youLabel in the author CASE, the saved label again in the filter, then the pattern. The
        // filter matches the saved label, or else the contact or group name.
        return list(String.format(CONVERSATION_COLUMNS, name) + " AND (CASE WHEN is_saved_messages = 1 THEN ?"
                        + " ELSE COALESCE(contact_name, group_name) END) LIKE ?" + CONVERSATION_ORDER,
                CursorReader::readConversationSummaries, savedLabel, youLabel, savedLabel, like(text));
    }

    @Override
    public Single<List<CallHistoryContact>> loadCallHistory() {
        // Covers only direct conversations. When the current user wrote the call message, status
        // is read from the sender side and direction is 'outgoing'; otherwise the receiver side
        // and 'incoming' are used.
        return list("SELECT m.msg_id, m.conversation_id, CASE WHEN a.is_current = 1 THEN m.sender_call_status"
                + " ELSE m.receiver_call_status END AS status, k.deleted_account_timestamp, k.visible_name,"
                + " k.picture_progress AS progress, k.picture, m.created_timestamp,"
                + " CASE WHEN a.is_current = 1 THEN 'outgoing' ELSE 'incoming' END AS direction"
                + " FROM messages m JOIN conversations c ON c.id = m.conversation_id JOIN contacts k ON k.id = c.contact_id"
                + " JOIN contacts a ON a.id = m.author_id WHERE m.call_type IS NOT NULL AND c.group_id IS NULL"
                + " ORDER BY m.msg_rowid DESC", CursorReader::readGroupMessages);
    }

    @Override
    public Single<List<ContactTuple>> getContacts() {
        return activeContacts();
    }

    @Override
    public Single<GroupTuple> getGroup(Long groupId) {
        return row("SELECT * FROM v_groups WHERE id = ?", CursorReader::readChatRoom, id(groupId));
    }

    @Override
    public SystemMessageContact findOrCreateLink(String youLabel, String msgId) {
        // Wraps both sides in commas so that only whole ids match. Ids "4,12" become ",4,12,",
        // which matches ",4," but not ",1,".
        String contacts = "FROM contacts k WHERE ',' || m.sys_contact_ids || ',' LIKE '%,' || k.id || ',%'";
        // Runs at once and returns null when no message has this msg_id. youLabel is bound twice:
        // once for the initiator and once inside the contact list.
        return query("SELECT CASE WHEN a.is_current = 1 THEN ? ELSE a.visible_name END AS sys_msg_initiator,"
                + " (SELECT group_concat(CASE WHEN k.is_current = 1 THEN ? ELSE k.visible_name END, ', ') " + contacts
                + ") AS sys_msg_contacts, a.deleted_account_timestamp, (SELECT MAX(k.deleted_account_timestamp) " + contacts
                + ") AS sys_msg_contacts_deleted_timestamp FROM messages m LEFT JOIN contacts a ON a.id = m.sys_initiator_id"
                + " WHERE m.msg_id = ?", cursor -> cursor.moveToFirst() ? CursorReader.readSystemMessageContact(cursor) : null,
                youLabel, youLabel, msgId);
    }

    @Override
    public Single<ContactPresence> getShortContact(long contactId) {
        return getUnknownContact(contactId);
    }

    @Override
    public Single<ContactPresence> getContactById(Long contactId) {
        return getUnknownContact(contactId);
    }

    @Override
    public Single<List<PhoneContact>> getPhoneContacts() {
        // Phone book rows that are not linked to a contact.
        return list("SELECT * FROM v_phone_contacts WHERE contact_id IS NULL ORDER BY visible_name COLLATE NOCASE",
                CursorReader::readContactSummaries);
    }

    @Override
    public Single<List<ChatMember>> getStatusHistory(long conversationId, String text) {
        // Every hit, newest first, as opposed to the single row from getStatusForChat.
        return list(SEARCH_HITS, CursorReader::readMessageSearchHits, String.valueOf(conversationId), like(text));
    }

    @Override
    public Single<Integer> getCountForUser(String fileId) {
        // Gives 0 when no file row exists, so it never fails with EmptyResultSetException.
        return Single.fromCallable(() -> query("SELECT file_progress AS progress FROM files WHERE file_id = ?",
                cursor -> cursor.moveToFirst() ? CursorReader.readProgress(cursor) : 0, fileId));
    }

    @Override
    public Single<ContactTuple> getMessageById(long contactId) {
        return found("SELECT * FROM v_contacts WHERE id = ?", CursorReader::readContactProfile, String.valueOf(contactId));
    }

    @Override
    public SQLiteDatabase getDatabase() {
        // query calls this for each statement it runs.
        return helper.openDatabase();
    }

    @Override
    public Single<Triple<Long, Boolean, Boolean>> processNewMessage(String msgId) {
        // Gives the conversation id, is_system and the conversation's mute flag of the message.
        return row("SELECT m.conversation_id, m.is_system, c.mute_notifications AS is_mute_notifications FROM messages m"
                + " JOIN conversations c ON c.id = m.conversation_id WHERE m.msg_id = ?",
                CursorReader::readConversationFlags, msgId);
    }

    @Override
    public Single<List<AudioMessage>> getNextAudioMessages(long conversationId, Integer msgRowId, String extension,
            String youLabel) {
        // A null msgRowId becomes 0, so the rowid filter then lets every row through. Otherwise
        // the list starts at the given message and goes up in rowid order.
        return list(AUDIO_COLUMNS + " AND msg_rowid >= ? ORDER BY msg_rowid", CursorReader::readAudioMessages, youLabel,
                String.valueOf(conversationId), extension, String.valueOf(msgRowId == null ? 0 : msgRowId));
    }

    @Override
    public Single<List<MessageTuple>> getPagedMessages(String conversationId, long beforeTimestamp, int pageSize,
            int offset) {
        // Pages go newest first. With pageSize 20 and offset 20, the second page holds rows 21 to
        // 40.
        return list("SELECT * FROM v_messages WHERE conversation_id = ? ORDER BY msg_rowid DESC LIMIT ? OFFSET ?",
                CursorReader::readMessages, conversationId, String.valueOf(pageSize), String.valueOf(offset));
    }

    @Override
    public Single<ConversationTuple> getConversation(long conversationId) {
        // The first argument fills the last-author placeholder and the second the conversation id.
        // A hidden conversation fails with EmptyResultSetException because of the is_hidden
        // filter.
        return row(String.format(CONVERSATION_COLUMNS, "contact_name") + " AND conversation_id = ?",
                CursorReader::readConversationSummary, "", String.valueOf(conversationId));
    }

    @Override
    public void closeDatabase() {
        helper.close();
    }

    @Override
    public Single<List<ChatItem>> searchMessages(String text) {
        // Searches the text of every conversation, skipping system messages. Each hit carries its
        // offset among newer messages of its conversation.
        return list("SELECT v.conversation_id AS conv_id, v.msg_id, (SELECT COUNT(*) FROM messages x"
                + " WHERE x.conversation_id = v.conversation_id AND x.msg_rowid > v.msg_rowid) AS found_msg_offset,"
                + " v.author_name, v.author_deleted_timestamp, c.group_name, v.body_text AS found_msg_text,"
                + " v.created_timestamp, c.progress, c.picture AS conv_photo, v.is_current AS is_current_user,"
                + " c.is_saved_messages, v.is_delivered FROM v_messages v JOIN v_conversations c"
                + " ON c.conversation_id = v.conversation_id WHERE v.is_system = 0 AND v.body_text LIKE ?"
                + " ORDER BY v.msg_rowid DESC", CursorReader::readFoundMessages, like(text));
    }

    @Override
    public Single<Contact> getActiveUser() {
        // Fails with EmptyResultSetException when no contact is marked as the current user.
        return row("SELECT * FROM v_contacts WHERE is_current = 1", CursorReader::readUserProfile);
    }

    @Override
    public Single<MessageTuple> getMessage(long conversationId, String msgId) {
        return row("SELECT * FROM v_messages WHERE conversation_id = ? AND msg_id = ?", CursorReader::readMessage,
                String.valueOf(conversationId), msgId);
    }

    @Override
    public Single<List<ContactTuple>> invitedContacts() {
        // Phone book rows not linked to a contact that do have a last activity time.
        return list("SELECT id AS contact_id, visible_name, contact_phone, last_activity_timestamp FROM v_phone_contacts"
                + " WHERE contact_id IS NULL AND last_activity_timestamp IS NOT NULL ORDER BY visible_name COLLATE NOCASE",
                CursorReader::readChatMembers);
    }

    @Override
    public Single<ContactPresence> getContactModel(Long contactId) {
        return row("SELECT * FROM v_contacts WHERE id = ?", CursorReader::readBlockedContact, id(contactId));
    }

    @Override
    public Single<ContactPresence> getContactAsync(long conversationId) {
        // Looks up the contact by the conversation it belongs to, not by contact id.
        return row("SELECT * FROM v_contacts WHERE conversation_id = ?", CursorReader::readContactWithPicture,
                String.valueOf(conversationId));
    }
}
