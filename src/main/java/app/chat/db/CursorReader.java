/*
 * Turns rows from SQLite query cursors into the chat app's model objects: contacts, messages,
 * conversations, groups, call history entries, files, drafts and counters. Row readers take values
 * from the cursor's current row by column name without moving it. List readers loop with
 * moveToNext and call the matching row reader once per row. The media-count, message-count and
 * contact-profile readers move to the first row themselves and return null for an empty result.
 * Two rules recur across readers: a picture path is taken only when its progress column equals
 * 100, and a non-null deleted timestamp replaces a display name with the localized deleted-account
 * string.
 */
package app.chat.db;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;

import com.syrano.nativechat.R;
import com.syrano.nativechat.SyranoChatApp;

import app.audio2.AudioMessage;
import app.chat2.ActiveGroup;
import app.chat2.AvatarTuple;
import app.chat2.CallHistoryContact;
import app.chat2.ChatItem;
import app.chat2.ChatMember;
import app.chat2.Contact;
import app.chat2.ContactStatus;
import app.chat2.ContactPresence;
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

import app.util2.ChatTextUtils;
import app.util2.DateTimeUtils2;

import chat.LastSeenStatus;

import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;

import org.joda.time.DateTime;

/**
 * No field is declared, so the readers share no state. None of them closes the cursor, so whoever
 * ran the query must close it after reading.
 */
public class CursorReader {

    /**
     * Reads the row at the cursor's current position. getColumnIndexOrThrow raises
     * IllegalArgumentException if the query did not select id, visible_name or contact_phone, so
     * the projection must include all three.
     */
    private static PhoneContact readContactSummary(Cursor cursor) {
        PhoneContact item = new PhoneContact();

        item.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
        item.setFirstName(cursor.getString(cursor.getColumnIndexOrThrow("visible_name")));
        item.setPhone(cursor.getString(cursor.getColumnIndexOrThrow("contact_phone")));

        return item;
    }

    /**
     * Reading starts from wherever the cursor is. On a fresh cursor, moveToNext goes from
     * before-first to row 0, but rows already passed by an earlier move are skipped. An empty
     * cursor yields an empty list, not null.
     */
    public static List<PhoneContact> readContactSummaries(Cursor cursor) {
        List<PhoneContact> result = new ArrayList<>();

        // The loop leaves the cursor after the last row, so reading it a second time needs
        // moveToFirst or moveToPosition(-1) first.
        while (cursor.moveToNext()) {
            PhoneContact item = readContactSummary(cursor);
            result.add(item);
        }

        return result;
    }

    /**
     * Reads the current row without moving the cursor. The last-activity column name comes from
     * the ChatSettingsColumns constant rather than a literal, so renaming it there changes this
     * lookup. Differs from readContactWithPicture only in passing true to applyStatus and in
     * reading no picture.
     */
    public static ContactPresence readContact(Cursor cursor) {
        ContactPresence result = new ContactPresence();

        result.setContactId(cursor.getLong(cursor.getColumnIndexOrThrow("contact_id")));
        result.setName(cursor.getString(cursor.getColumnIndexOrThrow("visible_name")));
        result.setPhone(cursor.getString(cursor.getColumnIndexOrThrow("contact_phone")));
        result.applyStatus(cursor.getString(cursor.getColumnIndexOrThrow(ChatSettingsColumns.lastActivityTimestamp)), true);

        return result;
    }

    /**
     * Builds a member entry from the current row. The phone is stored as the description, and the
     * last-seen string is formatted here through DateTimeUtils2 with the flag true. The local flag
     * is set to true for every entry produced by this method.
     */
    private static ContactTuple readChatMember(Cursor cursor) {
        ContactTuple result = new ContactTuple();

        result.setContactId(cursor.getLong(cursor.getColumnIndexOrThrow("contact_id")));
        result.setVisibleName(cursor.getString(cursor.getColumnIndexOrThrow("visible_name")));
        result.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("contact_phone")));
        result.setLastSeenText(DateTimeUtils2.formatLastSeenText(cursor.getString(cursor.getColumnIndexOrThrow(ChatSettingsColumns.lastActivityTimestamp)), true));
        result.setLocal(true);

        return result;
    }

    public static List<ContactTuple> readChatMembers(Cursor cursor) {
        List<ContactTuple> result = new ArrayList<>();

        // One readChatMember call per remaining row, kept in cursor order.
        while (cursor.moveToNext()) {
            ContactTuple item = readChatMember(cursor);
            result.add(item);
        }

        return result;
    }

    /**
     * Reads only the first row. moveToFirst rewinds the cursor whatever its position and returns
     * false on an empty result; null then comes back, so callers must check before unboxing.
     * Example: all_media_count 40 and current_media_offset 12 give Pair(40, 12), with first as the
     * count and second as the offset.
     */
    public static Pair<Integer, Integer> readMediaCount(Cursor cursor) {
        Pair<Integer, Integer> result = null;

        if (cursor.moveToFirst()) {
            int mediaCount = cursor.getInt(cursor.getColumnIndexOrThrow("all_media_count"));
            int offset = cursor.getInt(cursor.getColumnIndexOrThrow("current_media_offset"));

            result = new Pair<>(mediaCount, offset);
        }

        return result;
    }

    /**
     * Maps one joined row into a MessageTuple. The row carries the message itself, an up_body
     * block for the quoted message and a body block for the message's own payload. Most values are
     * copied as read. The exceptions are deleted authors, who get the deleted-account name;
     * pictures, which are taken only at progress 100; media durations, which are formatted; and
     * the quoted text, which is relabelled for replies.
     */
    public static MessageTuple readMessage(Cursor cursor) {
        MessageTuple result = new MessageTuple();

        result.setMsgRowId(cursor.getInt(cursor.getColumnIndexOrThrow("msg_rowid")));
        result.setMsgId(cursor.getString(cursor.getColumnIndexOrThrow("msg_id")));
        result.setAuthorId(cursor.getLong(cursor.getColumnIndexOrThrow("author_id")));
        // A non-null author_deleted_timestamp does two things: it sets the pinned flag and it
        // swaps author_name for the deleted-account string. A null timestamp keeps author_name as
        // stored, even if that is null.
        String authorDeletedTimestamp = cursor.getString(cursor.getColumnIndexOrThrow("author_deleted_timestamp"));
        result.setPinned(authorDeletedTimestamp != null);
        String authorName = cursor.getString(cursor.getColumnIndexOrThrow("author_name"));
        authorName = authorDeletedTimestamp != null ? SyranoChatApp.appContext.getString(R.string.deleted_account) : authorName;
        result.setAuthorName(authorName);
        // parseDateTime receives the raw column text, including null when the message was never
        // edited. What it returns for such input is decided by DateTimeUtils2.
        result.setCreatedTimestamp(DateTimeUtils2.parseDateTime(cursor.getString(cursor.getColumnIndexOrThrow("created_timestamp"))));
        result.setEditedTimestamp(DateTimeUtils2.parseDateTime(cursor.getString(cursor.getColumnIndexOrThrow("edited_timestamp"))));
        // Flags are stored as integers, and only the exact value 1 counts as true. 0, 2 or any
        // other number reads as false.
        result.setDelivered(cursor.getInt(cursor.getColumnIndexOrThrow("is_delivered")) == 1);
        result.setUploaded(cursor.getInt(cursor.getColumnIndexOrThrow("is_system")) == 1);
        result.setEdited(cursor.getInt(cursor.getColumnIndexOrThrow("is_read")) == 1);
        result.setUpBodyFlag(cursor.getString(cursor.getColumnIndexOrThrow("up_body_flag")));
        result.setUpBodyMsgId(cursor.getString(cursor.getColumnIndexOrThrow("up_body_msg_id")));
        result.setUpBodyAuthorId(cursor.getLong(cursor.getColumnIndexOrThrow("up_body_author_id")));
        // The same locals are reused for the quoted message's author. Its deleted timestamp and
        // name overwrite the values read for the message's own author, which has already been
        // stored.
        authorDeletedTimestamp = cursor.getString(cursor.getColumnIndexOrThrow("up_body_deleted_timestamp"));
        authorName = cursor.getString(cursor.getColumnIndexOrThrow("up_body_author_name"));
        authorName = authorDeletedTimestamp != null ? SyranoChatApp.appContext.getString(R.string.deleted_account) : authorName;
        result.setUpBodyAuthorName(authorName);
        result.setUpBodyText(cursor.getString(cursor.getColumnIndexOrThrow("up_body_text")));
        result.setUpBodySharedContactId(cursor.getLong(cursor.getColumnIndexOrThrow("up_body_shared_contact_id")));
        result.setUpBodyStoragePath(cursor.getString(cursor.getColumnIndexOrThrow("up_body_shared_contact_name")));
        result.setUpBodyShareLink(cursor.getString(cursor.getColumnIndexOrThrow("up_body_shared_contact_phone")));
        // photoProgress gates the quoted shared-contact photo. At 100 the stored photo string is
        // taken. At any other value, such as 60 mid-download, the preview setter is not called and
        // the field keeps its initial value.
        int photoProgress = cursor.getInt(cursor.getColumnIndexOrThrow("up_body_shared_contact_photo_progress"));
        if (photoProgress == 100) {
            result.setUpBodyPreview(cursor.getString(cursor.getColumnIndexOrThrow("up_body_shared_contact_photo")));
        }
        result.onUpBodyDescriptionChanged(cursor.getString(cursor.getColumnIndexOrThrow("up_body_location_latitude")));
        result.onBodyDescriptionChanged(cursor.getString(cursor.getColumnIndexOrThrow("up_body_location_longitude")));
        result.setUpBodyDirectory(cursor.getString(cursor.getColumnIndexOrThrow("up_body_file_id")));
        result.setUpBodyFileName(cursor.getString(cursor.getColumnIndexOrThrow("up_body_file_name")));
        result.setUpBodyAttachmentId(cursor.getString(cursor.getColumnIndexOrThrow("up_body_file_extension")));
        result.setUpBodyFileSize(cursor.getLong(cursor.getColumnIndexOrThrow("up_body_file_size")));
        result.setUpBodyDeliveryStatus(cursor.getInt(cursor.getColumnIndexOrThrow("up_body_file_progress")));
        result.setUpBodyThumbPath(cursor.getString(cursor.getColumnIndexOrThrow("up_body_file_preview")));
        result.setUpBodyCaption(cursor.getString(cursor.getColumnIndexOrThrow("up_body_file_caption")));
        result.setUpBodyFileIsDownloading(cursor.getInt(cursor.getColumnIndexOrThrow("up_body_file_is_downloading")) == 1);
        result.setUpBodyLabel(cursor.getString(cursor.getColumnIndexOrThrow("up_body_call_type")));
        result.setThumbnailUrl(cursor.getString(cursor.getColumnIndexOrThrow("up_body_call_status")));
        result.setUpBodyDuration(cursor.getLong(cursor.getColumnIndexOrThrow("up_body_call_duration")));
        result.setBodyMsgId(cursor.getString(cursor.getColumnIndexOrThrow("body_msg_id")));
        result.setBodyAuthorId(cursor.getLong(cursor.getColumnIndexOrThrow("body_author_id")));
        result.setBodyAuthorName(cursor.getString(cursor.getColumnIndexOrThrow("body_author_name")));
        result.setBodyText(cursor.getString(cursor.getColumnIndexOrThrow("body_text")));
        result.setBodySharedContactId(cursor.getLong(cursor.getColumnIndexOrThrow("body_shared_contact_id")));
        result.setBodyStoragePath(cursor.getString(cursor.getColumnIndexOrThrow("body_shared_contact_name")));
        result.setBodyAuxId(cursor.getString(cursor.getColumnIndexOrThrow("body_shared_contact_phone")));
        // The variable is reused for the body's own shared-contact photo, with the same rule that
        // only progress 100 reads the photo column.
        photoProgress = cursor.getInt(cursor.getColumnIndexOrThrow("body_shared_contact_photo_progress"));
        if (photoProgress == 100) {
            result.setBodyThumbnailName(cursor.getString(cursor.getColumnIndexOrThrow("body_shared_contact_photo")));
        }
        result.setBodyLocationLatitude(cursor.getString(cursor.getColumnIndexOrThrow("body_location_latitude")));
        result.setBodyLocationLongitude(cursor.getString(cursor.getColumnIndexOrThrow("body_location_longitude")));
        result.setBodyDirectory(cursor.getString(cursor.getColumnIndexOrThrow("body_file_id")));
        result.setBodyFileName(cursor.getString(cursor.getColumnIndexOrThrow("body_file_name")));
        result.setBodyFileExtension(cursor.getString(cursor.getColumnIndexOrThrow("body_file_extension")));
        result.setBodyFileSize(cursor.getLong(cursor.getColumnIndexOrThrow("body_file_size")));
        result.setBodyDeliveryStatus(cursor.getInt(cursor.getColumnIndexOrThrow("body_file_progress")));
        result.setBodyThumbPath(cursor.getString(cursor.getColumnIndexOrThrow("body_file_preview")));
        result.setBodyCaptionSource(cursor.getString(cursor.getColumnIndexOrThrow("body_file_caption")));
        // The caption starts equal to its source text, so both fields hold the same string right
        // after reading.
        result.setBodyCaption(result.getBodyCaptionSource());
        result.setBodyFileIsDownloading(cursor.getInt(cursor.getColumnIndexOrThrow("body_file_is_downloading")) == 1);
        // photoProgress is reused a third time, now for the author's avatar. Below 100 the author
        // picture is not set.
        photoProgress = cursor.getInt(cursor.getColumnIndexOrThrow("body_author_picture_progress"));
        if (photoProgress == 100) {
            result.setMsgAuthorPicture(cursor.getString(cursor.getColumnIndexOrThrow("body_author_picture")));
        }
        // Only replies get their quoted text replaced by a label. The checks run in order and the
        // first match wins: an audio quote becomes the audio-message string, a quote with a share
        // link becomes the contact string, and otherwise a non-empty getBodyUrl yields a
        // call-status line from getCallStatusText. This block must stay after the setUpBodyText
        // call that stores the raw up_body_text, or that raw text would overwrite the label. If no
        // branch matches, the raw text stays.
        if (result.isReply()) {
            if (result.isUpBodySyranoAudio()) {
                result.setUpBodyText(SyranoChatApp.appContext.getString(R.string.audio_message));
            } else if (result.hasUpBodyShareLink()) {
                result.setUpBodyText(SyranoChatApp.appContext.getString(R.string.contact));
            } else if (!TextUtils.isEmpty(result.getBodyUrl())) {
                String callText = ChatTextUtils.getCallStatusText(result.getBodyUrl(), result.getThumbnailUrl(), result.getUpBodyDuration(), true);
                result.setUpBodyText(callText);
            }
        }
        // These call columns are stored only after the reply block has run, so nothing set from
        // them can influence the label chosen above.
        result.setBodyDescription(cursor.getString(cursor.getColumnIndexOrThrow("body_call_id")));
        result.setUpBodyDescription(cursor.getString(cursor.getColumnIndexOrThrow("body_call_type")));
        result.setBodyCallStatus(cursor.getString(cursor.getColumnIndexOrThrow("body_call_status")));
        result.setUpBodyRowId(cursor.getLong(cursor.getColumnIndexOrThrow("body_call_duration")));
        // The media duration is kept as its raw string. When present, it is also parsed with
        // Long.parseLong and passed to formatSeconds for the preview; for example "75" becomes 75L
        // before formatting. A value that is not a plain integer, such as "75.5" or an empty
        // string, throws NumberFormatException and aborts the whole row read.
        String bodyDuration = cursor.getString(cursor.getColumnIndexOrThrow("body_media_duration"));
        result.setBodyMessageText(bodyDuration);
        if (bodyDuration != null) {
            String preview = DateTimeUtils2.INSTANCE.formatSeconds(Long.parseLong(bodyDuration));
            result.setBodyPreview(preview);
        }
        // The quoted message's duration follows the same rule, with its formatted text going to
        // the forward preview. A null duration leaves that preview unset.
        String upBodyDuration = cursor.getString(cursor.getColumnIndexOrThrow("up_body_media_duration"));
        result.setUpBodyMediaDuration(upBodyDuration);
        if (upBodyDuration != null) {
            String preview = DateTimeUtils2.INSTANCE.formatSeconds(Long.parseLong(upBodyDuration));
            result.setForwardPreview(preview);
        }

        return result;
    }

    /**
     * Returns an ArrayList rather than a List, in the order the query sorted the rows. Each
     * element is a new MessageTuple built by readMessage.
     */
    public static ArrayList<MessageTuple> readMessages(Cursor cursor) {
        ArrayList<MessageTuple> result = new ArrayList<>();

        while (cursor.moveToNext()) {
            MessageTuple tuple = readMessage(cursor);
            result.add(tuple);
        }

        return result;
    }

    /**
     * Same first-row contract as readMediaCount: null when the result is empty. Example: msg_count
     * 250 and unread_msg_cnt 3 give Pair(250, 3).
     */
    public static Pair<Integer, Integer> readMessageCounts(Cursor cursor) {
        Pair<Integer, Integer> result = null;

        // moveToFirst rewinds even a cursor that has already been read, so any earlier position is
        // discarded.
        if (cursor.moveToFirst()) {
            int msgCount = cursor.getInt(cursor.getColumnIndexOrThrow("msg_count"));
            int unreadMsgCount = cursor.getInt(cursor.getColumnIndexOrThrow("unread_msg_cnt"));

            result = new Pair<>(msgCount, unreadMsgCount);
        }

        return result;
    }

    /**
     * Package-private, so only classes in app.chat.db can call it. Each row becomes one
     * notification entry. The chat logo and the author photo are each checked against their own
     * progress column and stay null below 100.
     */
    static List<NotificationData> readGroupSummaries(Cursor cursor) {
        List<NotificationData> result = new ArrayList<>();

        while (cursor.moveToNext()) {
            String chatLogo = null;
            int logoProgress = cursor.getInt(cursor.getColumnIndexOrThrow("group_photo_progress"));
            if (logoProgress == 100) {
                chatLogo = cursor.getString(cursor.getColumnIndexOrThrow("group_photo"));
            }
            String chatTitle = cursor.getString(cursor.getColumnIndexOrThrow("group_name"));
            String author = null;
            int authorProgress = cursor.getInt(cursor.getColumnIndexOrThrow("author_photo_progress"));
            if (authorProgress == 100) {
                author = cursor.getString(cursor.getColumnIndexOrThrow("author_photo"));
            }
            String authorName = cursor.getString(cursor.getColumnIndexOrThrow("author_name"));
            String text = cursor.getString(cursor.getColumnIndexOrThrow("body_text"));
            String msgType = cursor.getString(cursor.getColumnIndexOrThrow("body_type"));
            // A null body_text is replaced by whatever getMediaTypeLabel returns for body_type, so
            // a message without text is described by its type instead.
            if (text == null) {
                text = ChatTextUtils.getMediaTypeLabel(msgType);
            }
            long conversationId = cursor.getLong(cursor.getColumnIndexOrThrow("conversation_id"));
            long chatId = cursor.getLong(cursor.getColumnIndexOrThrow("group_id"));
            long authorId = cursor.getLong(cursor.getColumnIndexOrThrow("author_id"));
            DateTime lastMsgTime = DateTimeUtils2.parseDateTime(cursor.getString(cursor.getColumnIndexOrThrow("created_timestamp")));
            // Argument order matters: the constructor takes authorId before chatId, while the
            // columns are read chatId first. Swapping them would pass a group id as the author id.
            NotificationData item = new NotificationData(chatLogo, chatTitle, author, authorName, text, conversationId, authorId, chatId, lastMsgTime);
            result.add(item);
        }

        return result;
    }

    /**
     * Takes three columns of the current row and passes them unchanged to the ChatMember
     * constructor, in the order row id, message id, offset.
     */
    public static ChatMember readMessageSearchHit(Cursor cursor) {
        int msgRowId = cursor.getInt(cursor.getColumnIndexOrThrow("found_msg_rowid"));
        String msgId = cursor.getString(cursor.getColumnIndexOrThrow("found_msg_id"));
        int offset = cursor.getInt(cursor.getColumnIndexOrThrow("found_msg_offset"));

        return new ChatMember(msgRowId, msgId, offset);
    }

    public static List<ChatMember> readMessageSearchHits(Cursor cursor) {
        List<ChatMember> result = new ArrayList<>();

        // One search hit per remaining row. The list order is the query's sort order, and nothing
        // is deduplicated here.
        while (cursor.moveToNext()) {
            ChatMember item = readMessageSearchHit(cursor);
            result.add(item);
        }

        return result;
    }

    /**
     * Builds one search result row from the current cursor position. The display name is chosen in
     * three steps: a deleted author gives the deleted-account string; otherwise author_name is
     * used; and if that is null or empty, group_name is used instead. The conversation photo is
     * read only at progress 100.
     */
    private static ChatItem readFoundMessage(Cursor cursor) {
        long conversationId = cursor.getLong(cursor.getColumnIndexOrThrow("conv_id"));
        String msgId = cursor.getString(cursor.getColumnIndexOrThrow("msg_id"));
        int offset = cursor.getInt(cursor.getColumnIndexOrThrow("found_msg_offset"));
        String name = cursor.getString(cursor.getColumnIndexOrThrow("author_name"));
        String authorDeletedTimestamp = cursor.getString(cursor.getColumnIndexOrThrow("author_deleted_timestamp"));
        if (authorDeletedTimestamp != null) {
            name = SyranoChatApp.appContext.getString(R.string.deleted_account);
        }
        // Example: an author_name of "" with no deleted timestamp falls through to group_name, so
        // the row shows the group title.
        if (name == null || name.isEmpty()) {
            name = cursor.getString(cursor.getColumnIndexOrThrow("group_name"));
        }
        String msgText = cursor.getString(cursor.getColumnIndexOrThrow("found_msg_text"));
        DateTime timestamp = DateTimeUtils2.parseDateTime(cursor.getString(cursor.getColumnIndexOrThrow("created_timestamp")));
        String chatPhoto = null;
        int progress = cursor.getInt(cursor.getColumnIndexOrThrow("progress"));
        if (progress == 100) {
            chatPhoto = cursor.getString(cursor.getColumnIndexOrThrow("conv_photo"));
        }
        boolean isCurrentUser = cursor.getInt(cursor.getColumnIndexOrThrow("is_current_user")) == 1;
        boolean hasSavedMessages = cursor.getInt(cursor.getColumnIndexOrThrow("is_saved_messages")) == 1;
        boolean isDelivered = cursor.getInt(cursor.getColumnIndexOrThrow("is_delivered")) == 1;
        // bgTransition is "in" for messages from others. For the current user's own messages it is
        // "out_delivered" when is_delivered is 1, otherwise "out". Example: is_current_user 1 with
        // is_delivered 0 gives "out"; is_current_user 0 gives "in" whatever is_delivered holds.
        String bgTransition = "in";
        if (isCurrentUser) {
            bgTransition = isDelivered ? "out_delivered" : "out";
        }
        // The last argument repeats the deleted-author test, so the item carries that fact as a
        // boolean and not only through the substituted name.
        ChatItem item = new ChatItem(conversationId, msgId, offset, name, msgText, timestamp, chatPhoto, bgTransition, hasSavedMessages, authorDeletedTimestamp != null);

        return item;
    }

    public static List<ChatItem> readFoundMessages(Cursor cursor) {
        List<ChatItem> result = new ArrayList<>();

        while (cursor.moveToNext()) {
            ChatItem item = readFoundMessage(cursor);
            result.add(item);
        }

        return result;
    }

    /**
     * Here the progress column is optional. getColumnIndex returns -1 when the query did not
     * select it; progress then counts as 0 and no picture is read, so one reader serves
     * projections with and without picture data. Once progress is 100, though, the picture column
     * is required and getColumnIndexOrThrow enforces it.
     */
    public static ShareContact readPhoneContact(Cursor cursor) {
        String phone = cursor.getString(cursor.getColumnIndexOrThrow("contact_phone"));
        String name = cursor.getString(cursor.getColumnIndexOrThrow("visible_name"));
        int cachePictureColumnIndex = cursor.getColumnIndex("progress");
        int progress = cachePictureColumnIndex == -1 ? 0 : cursor.getInt(cachePictureColumnIndex);
        String picture = null;
        if (progress == 100) {
            picture = cursor.getString(cursor.getColumnIndexOrThrow("picture"));
        }
        return new ShareContact(phone, name, picture);
    }

    public static List<ShareContact> readPhoneContacts(Cursor cursor) {
        List<ShareContact> result = new ArrayList<>();

        // One ShareContact per remaining row. Rows without a progress column simply come back with
        // a null picture.
        while (cursor.moveToNext()) {
            ShareContact item = readPhoneContact(cursor);
            result.add(item);
        }

        return result;
    }

    /**
     * Positions the cursor on the first row itself and returns null for an empty result, so
     * callers must null-check. A deleted account sets the pinned flag and replaces visible_name
     * with the deleted-account string. Below progress 100 a null picture is stored explicitly.
     */
    public static ContactTuple readContactProfile(Cursor cursor) {

        if (cursor.moveToFirst()) {
            ContactTuple result = new ContactTuple();

            result.setContactId(cursor.getLong(cursor.getColumnIndexOrThrow("contact_id")));
            String picture = null;
            int progress = cursor.getInt(cursor.getColumnIndexOrThrow("progress"));
            if (progress == 100) {
                picture = cursor.getString(cursor.getColumnIndexOrThrow("contact_picture"));
            }
            result.setContactPicture(picture);
            String deletedAccountTimestamp = cursor.getString(cursor.getColumnIndexOrThrow(ChatSettingsColumns.deletedAccountTimestamp));
            result.setPinned(deletedAccountTimestamp != null);
            String name = cursor.getString(cursor.getColumnIndexOrThrow("visible_name"));
            name = deletedAccountTimestamp != null ? SyranoChatApp.appContext.getString(R.string.deleted_account) : name;
            result.setVisibleName(name);
            // The raw last_seen_timestamp text goes to applyStatus unchanged; ContactTuple decides
            // how to interpret it.
            String lastSeenText = cursor.getString(cursor.getColumnIndexOrThrow("last_seen_timestamp"));
            result.applyStatus(lastSeenText);

            return result;
        }

        return null;
    }

    /**
     * Reads the two names shown in a system message: the initiator and the affected contacts. Each
     * is replaced by the deleted-account string according to its own deleted timestamp, so one can
     * show as deleted while the other keeps its stored text. Example: an author timestamp set and
     * a contacts timestamp of null give (deleted-account string, the sys_msg_contacts value).
     */
    public static SystemMessageContact readSystemMessageContact(Cursor cursor) {
        String text = cursor.getString(cursor.getColumnIndexOrThrow("sys_msg_initiator"));
        String contactId = cursor.getString(cursor.getColumnIndexOrThrow("sys_msg_contacts"));

        String authorDeletedTimestamp = cursor.getString(cursor.getColumnIndexOrThrow(ChatSettingsColumns.deletedAccountTimestamp));
        String contactsDeletedTimestamp = cursor.getString(cursor.getColumnIndexOrThrow("sys_msg_contacts_deleted_timestamp"));
        // The resource string is looked up once and used for both substitutions.
        String deletedAccount = SyranoChatApp.appContext.getString(R.string.deleted_account);
        String author = authorDeletedTimestamp != null ? deletedAccount : text;
        String contactName = contactsDeletedTimestamp != null ? deletedAccount : contactId;

        return new SystemMessageContact(author, contactName);
    }

    /**
     * Reads the same three fields as readContact, but passes false to applyStatus. It also keeps
     * the picture path read at progress 100, and null below that.
     */
    public static ContactPresence readContactWithPicture(Cursor cursor) {
        ContactPresence result = new ContactPresence();

        result.setContactId(cursor.getLong(cursor.getColumnIndexOrThrow("contact_id")));
        result.setName(cursor.getString(cursor.getColumnIndexOrThrow("visible_name")));
        result.setPhone(cursor.getString(cursor.getColumnIndexOrThrow("contact_phone")));
        result.applyStatus(cursor.getString(cursor.getColumnIndexOrThrow(ChatSettingsColumns.lastActivityTimestamp)), false);

        String picture = null;
        int progress = cursor.getInt(cursor.getColumnIndexOrThrow("progress"));
        if (progress == 100) {
            picture = cursor.getString(cursor.getColumnIndexOrThrow("picture"));
        }

        result.setEmail(picture);

        return result;
    }

    /**
     * Reads one activity entry from the current row. last_activity_timestamp is parsed into a
     * DateTime, and the picture follows the progress-100 rule.
     */
    public static ActiveGroup readConversationItem(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        long conversationId = cursor.getLong(cursor.getColumnIndexOrThrow("conversation_id"));
        String name = cursor.getString(cursor.getColumnIndexOrThrow("visible_name"));
        DateTime timestamp = DateTimeUtils2.parseDateTime(cursor.getString(cursor.getColumnIndexOrThrow("last_activity_timestamp")));

        String picture = null;
        int progress = cursor.getInt(cursor.getColumnIndexOrThrow("progress"));
        if (progress == 100) {
            picture = cursor.getString(cursor.getColumnIndexOrThrow("picture"));
        }

        return new ActiveGroup(id, conversationId, name, timestamp, picture);
    }

    public static List<ActiveGroup> readConversationItems(Cursor cursor) {
        List<ActiveGroup> result = new ArrayList<>();

        // One ActiveGroup per remaining row, in query order.
        while (cursor.moveToNext()) {
            ActiveGroup item = readConversationItem(cursor);
            result.add(item);
        }

        return result;
    }

    /**
     * Copies the current row into an AudioMessage. The only derived value is the parsed
     * last_msg_timestamp. The author name comes from audio_msg_author, and found_msg_offset is
     * stored as the found offset.
     */
    public static AudioMessage readAudioMessage(Cursor cursor) {
        AudioMessage result = new AudioMessage();

        result.setMsgRowId(cursor.getInt(cursor.getColumnIndexOrThrow("msg_rowid")));
        result.setMsgId(cursor.getString(cursor.getColumnIndexOrThrow("msg_id")));
        result.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("file_name")));
        result.setFileId(cursor.getString(cursor.getColumnIndexOrThrow("file_id")));
        result.setAuthorName(cursor.getString(cursor.getColumnIndexOrThrow("audio_msg_author")));
        String timestamp = cursor.getString(cursor.getColumnIndexOrThrow("last_msg_timestamp"));
        result.setLastMsgTime(DateTimeUtils2.parseDateTime(timestamp));
        result.setFoundOffset(cursor.getInt(cursor.getColumnIndexOrThrow("found_msg_offset")));

        return result;
    }

    /**
     * Returns an ArrayList with one AudioMessage per remaining row.
     */
    public static ArrayList<AudioMessage> readAudioMessages(Cursor cursor) {
        ArrayList<AudioMessage> result = new ArrayList<>();

        while (cursor.moveToNext()) {
            AudioMessage item = readAudioMessage(cursor);
            result.add(item);
        }

        return result;
    }

    /**
     * Unlike the picture readers, this passes the raw progress number on unchanged instead of
     * gating anything with it. The file id and name are returned even when progress is below 100.
     */
    public static AvatarTuple readFileItem(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        String avatarId = cursor.getString(cursor.getColumnIndexOrThrow("body_file_id"));
        String fileName = cursor.getString(cursor.getColumnIndexOrThrow("body_file_name"));
        int progress = cursor.getInt(cursor.getColumnIndexOrThrow("progress"));

        return new AvatarTuple(id, avatarId, fileName, progress);
    }

    /**
     * Builds one call history entry. A deleted account replaces visible_name with the
     * deleted-account string and also sets the constructor's last flag. status and direction stay
     * as raw column strings.
     */
    private static CallHistoryContact readGroupMessage(Cursor cursor) {
        String msgCallId = cursor.getString(cursor.getColumnIndexOrThrow("msg_id"));
        long conversationId = cursor.getLong(cursor.getColumnIndexOrThrow("conversation_id"));
        String status = cursor.getString(cursor.getColumnIndexOrThrow("status"));
        String authorDeletedTimestamp = cursor.getString(cursor.getColumnIndexOrThrow(ChatSettingsColumns.deletedAccountTimestamp));
        // visible_name is looked up only when the account is not deleted. If the projection lacks
        // that column, only rows with a deleted timestamp read without an exception.
        String name = authorDeletedTimestamp == null ? (cursor.getString(cursor.getColumnIndexOrThrow("visible_name"))) : SyranoChatApp.appContext.getString(R.string.deleted_account);
        String picture = null;
        int progress = cursor.getInt(cursor.getColumnIndexOrThrow("progress"));
        if (progress == 100) {
            picture = cursor.getString(cursor.getColumnIndexOrThrow("picture"));
        }
        DateTime timestamp = DateTimeUtils2.parseDateTime(cursor.getString(cursor.getColumnIndexOrThrow("created_timestamp")));
        String direction = cursor.getString(cursor.getColumnIndexOrThrow("direction"));
        CallHistoryContact item = new CallHistoryContact(msgCallId, conversationId, picture, name, status, timestamp, direction, authorDeletedTimestamp != null);

        return item;
    }

    public static List<CallHistoryContact> readGroupMessages(Cursor cursor) {
        List<CallHistoryContact> result = new ArrayList<>();

        // One CallHistoryContact per remaining row, in query order.
        while (cursor.moveToNext()) {
            CallHistoryContact item = readGroupMessage(cursor);
            result.add(item);
        }

        return result;
    }

    /**
     * Reads a full profile from the current row. is_current equal to 1 sets the current flag. The
     * picture is null unless progress is 100.
     */
    public static Contact readUserProfile(Cursor cursor) {
        Contact result = new Contact();
        result.setContactId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
        result.setVisibleName(cursor.getString(cursor.getColumnIndexOrThrow("visible_name")));
        result.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        result.setEmail(cursor.getString(cursor.getColumnIndexOrThrow("email")));
        result.setPhone(cursor.getString(cursor.getColumnIndexOrThrow("phone")));
        boolean isCurrent = cursor.getInt(cursor.getColumnIndexOrThrow("is_current")) == 1;
        result.setCurrent(isCurrent);
        String picture = null;
        int progress = cursor.getInt(cursor.getColumnIndexOrThrow("progress"));
        if (progress == 100) {
            picture = cursor.getString(cursor.getColumnIndexOrThrow("picture"));
        }
        result.setPicture(picture);

        return result;
    }

    /**
     * Builds one group member. A deleted account sets the notify flag and replaces the name.
     * join_timestamp is parsed into a DateTime for updateLastSeen, and last_seen_timestamp goes to
     * applyStatus as raw text. The picture column is read only at progress 100; otherwise the
     * setter it feeds is skipped.
     */
    private static ContactStatus readGroupMember(Cursor cursor) {
        ContactStatus result = new ContactStatus();
        result.setContactId(cursor.getLong(cursor.getColumnIndexOrThrow("contact_id")));

        int progress = cursor.getInt(cursor.getColumnIndexOrThrow("progress"));
        if (progress == 100) {
            result.setPhone(cursor.getString(cursor.getColumnIndexOrThrow("picture")));
        }
        String authorDeletedTimestamp = cursor.getString(cursor.getColumnIndexOrThrow(ChatSettingsColumns.deletedAccountTimestamp));
        result.setNotify(authorDeletedTimestamp != null);
        String name = cursor.getString(cursor.getColumnIndexOrThrow("visible_name"));
        result.setName(authorDeletedTimestamp != null ? SyranoChatApp.appContext.getString(R.string.deleted_account) : name);
        String joinTimestamp = cursor.getString(cursor.getColumnIndexOrThrow("join_timestamp"));
        result.updateLastSeen(DateTimeUtils2.parseDateTime(joinTimestamp));

        boolean isGroupCreator = cursor.getInt(cursor.getColumnIndexOrThrow("is_group_creator")) == 1;
        result.setSynced(isGroupCreator);

        String lastSeenTimestamp = cursor.getString(cursor.getColumnIndexOrThrow("last_seen_timestamp"));
        result.applyStatus(lastSeenTimestamp);

        return result;
    }

    public static List<ContactStatus> readGroupMembers(Cursor cursor) {
        List<ContactStatus> result = new ArrayList<>();

        // One ContactStatus per remaining row, in query order.
        while (cursor.moveToNext()) {
            ContactStatus item = readGroupMember(cursor);
            result.add(item);
        }

        return result;
    }

    /**
     * Reads a contact row with its block and mute flags, each true only for the stored value 1.
     * The created timestamp is parsed into a DateTime, and the last-seen text goes to applyStatus
     * with false. The picture path is kept only at progress 100.
     */
    public static ContactPresence readBlockedContact(Cursor cursor) {
        ContactPresence result = new ContactPresence();

        result.setContactId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
        result.setMuted(cursor.getInt(cursor.getColumnIndexOrThrow("is_blocked")) == 1);
        result.setFavorite(cursor.getInt(cursor.getColumnIndexOrThrow("is_mute_notifications")) == 1);
        result.setPhone(cursor.getString(cursor.getColumnIndexOrThrow("contact_phone")));
        result.setName(cursor.getString(cursor.getColumnIndexOrThrow("contact_name")));
        result.setVisibleName(cursor.getString(cursor.getColumnIndexOrThrow("contact_email")));
        String timestamp = cursor.getString(cursor.getColumnIndexOrThrow("contact_created_timestamp"));
        result.updateLastSeen(DateTimeUtils2.parseDateTime(timestamp));
        String lastSeenText = cursor.getString(cursor.getColumnIndexOrThrow("contact_last_seen_timestamp"));
        result.applyStatus(lastSeenText, false);
        String picture = null;
        int progress = cursor.getInt(cursor.getColumnIndexOrThrow("progress"));
        if (progress == 100) {
            picture = cursor.getString(cursor.getColumnIndexOrThrow("picture"));
        }
        result.setEmail(picture);
        result.setLastSeenTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("conversation_id")));

        return result;
    }

    public static List<ContactPresence> readBlockedContacts(Cursor cursor) {
        List<ContactPresence> result = new ArrayList<>();

        // One ContactPresence per remaining row, in query order.
        while (cursor.moveToNext()) {
            ContactPresence item = readBlockedContact(cursor);
            result.add(item);
        }

        return result;
    }

    /**
     * Reads one conversation contact together with its conversation id. The picture is null unless
     * progress is 100, and the last-activity text is passed to applyStatus as stored.
     */
    public static ContactTuple readConversationContact(Cursor cursor) {
        ContactTuple result = new ContactTuple();

        result.setConversationId(cursor.getLong(cursor.getColumnIndexOrThrow("conversation_id")));
        result.setContactId(cursor.getLong(cursor.getColumnIndexOrThrow("contact_id")));
        String picture = null;
        int progress = cursor.getInt(cursor.getColumnIndexOrThrow("progress"));
        if (progress == 100) {
            picture = cursor.getString(cursor.getColumnIndexOrThrow("picture"));
        }
        result.setContactPicture(picture);
        result.setVisibleName(cursor.getString(cursor.getColumnIndexOrThrow("visible_name")));
        String lastActivityTimestamp = cursor.getString(cursor.getColumnIndexOrThrow(ChatSettingsColumns.lastActivityTimestamp));
        result.applyStatus(lastActivityTimestamp);

        return result;
    }

    /**
     * Like readConversationContact, but without a conversation id and using last_seen_timestamp
     * instead of the last-activity column.
     */
    public static ContactTuple readLastSeenContact(Cursor cursor) {
        ContactTuple result = new ContactTuple();

        result.setContactId(cursor.getLong(cursor.getColumnIndexOrThrow("contact_id")));
        result.setVisibleName(cursor.getString(cursor.getColumnIndexOrThrow("visible_name")));
        String lastSeenTimestamp = cursor.getString(cursor.getColumnIndexOrThrow("last_seen_timestamp"));
        result.applyStatus(lastSeenTimestamp);
        String picture = null;
        int progress = cursor.getInt(cursor.getColumnIndexOrThrow("progress"));
        if (progress == 100) {
            picture = cursor.getString(cursor.getColumnIndexOrThrow("picture"));
        }
        result.setContactPicture(picture);

        return result;
    }

    /**
     * Reads only the two ids and the deleted state, for callers that need no name or picture. The
     * deleted state goes into the pinned flag, as in readMessage and readContactProfile.
     */
    public static ContactTuple readContactLink(Cursor cursor) {
        ContactTuple result = new ContactTuple();

        result.setConversationId(cursor.getLong(cursor.getColumnIndexOrThrow("conversation_id")));
        result.setContactId(cursor.getLong(cursor.getColumnIndexOrThrow("contact_id")));
        String deletedAccountTimestamp = cursor.getString(cursor.getColumnIndexOrThrow(ChatSettingsColumns.deletedAccountTimestamp));
        result.setPinned(deletedAccountTimestamp != null);

        return result;
    }

    public static List<ContactTuple> readConversationContacts(Cursor cursor) {
        List<ContactTuple> result = new ArrayList<>();

        // One readConversationContact call per remaining row.
        while (cursor.moveToNext()) {
            ContactTuple item = readConversationContact(cursor);
            result.add(item);
        }

        return result;
    }

    public static List<ContactTuple> readLastSeenContacts(Cursor cursor) {
        List<ContactTuple> result = new ArrayList<>();

        // One readLastSeenContact call per remaining row.
        while (cursor.moveToNext()) {
            ContactTuple item = readLastSeenContact(cursor);
            result.add(item);
        }

        return result;
    }

    /**
     * Builds one conversation list entry. A deleted contact sets the archived flag and replaces
     * contact_name with the deleted-account string, while group_name is kept as is. Integer flags
     * count as true only for the value 1, and the picture follows the progress-100 rule.
     */
    public static ConversationTuple readConversationSummary(Cursor cursor) {
        ConversationTuple result = new ConversationTuple();

        result.setConversationId(cursor.getLong(cursor.getColumnIndexOrThrow("conversation_id")));
        result.setContactId(cursor.getLong(cursor.getColumnIndexOrThrow("contact_id")));
        result.setGroupId(cursor.getLong(cursor.getColumnIndexOrThrow("group_id")));
        String deletedAccountTimestamp = cursor.getString(cursor.getColumnIndexOrThrow("deleted_timestamp"));
        String contactName = cursor.getString(cursor.getColumnIndexOrThrow("contact_name"));
        String contactNameValue = deletedAccountTimestamp != null ? SyranoChatApp.appContext.getString(R.string.deleted_account) : contactName;
        result.setContactName(contactNameValue);
        result.setArchived(deletedAccountTimestamp != null);
        result.setGroupName(cursor.getString(cursor.getColumnIndexOrThrow("group_name")));
        result.setGroupCreator(cursor.getInt(cursor.getColumnIndexOrThrow("is_group_creator")) == 1);
        result.setLastMsgText(cursor.getString(cursor.getColumnIndexOrThrow("last_msg_text")));
        String timestamp = cursor.getString(cursor.getColumnIndexOrThrow("last_msg_timestamp"));
        result.setLastMsgTimestamp(DateTimeUtils2.parseDateTime(timestamp));
        result.setUnreadMsgCount(cursor.getInt(cursor.getColumnIndexOrThrow("unread_msg_cnt")));
        result.setPinToTop(cursor.getInt(cursor.getColumnIndexOrThrow("pin_to_top")) == 1);
        result.setMuteNotifications(cursor.getInt(cursor.getColumnIndexOrThrow("mute_notifications")) == 1);
        result.setSavedMessages(cursor.getInt(cursor.getColumnIndexOrThrow("is_saved_messages")) == 1);
        String picture = null;
        int progress = cursor.getInt(cursor.getColumnIndexOrThrow("progress"));
        if (progress == 100) {
            picture = cursor.getString(cursor.getColumnIndexOrThrow("picture"));
        }
        result.setPicture(picture);
        result.setLastMsgStatus(cursor.getString(cursor.getColumnIndexOrThrow("last_msg_status")));
        String lastSeenTimestamp = cursor.getString(cursor.getColumnIndexOrThrow(ChatSettingsColumns.lastActivityTimestamp));
        // The typing flag is true only when the stored last-activity text equals the localized
        // ONLINE status text, ignoring case. A null column never matches, because equalsIgnoreCase
        // returns false for a null argument.
        boolean isTyping = LastSeenStatus.ONLINE.getText(SyranoChatApp.appContext).equalsIgnoreCase(lastSeenTimestamp);
        result.setTyping(isTyping);
        result.setDraftMsgText(cursor.getString(cursor.getColumnIndexOrThrow("draft_text")));
        result.setLastMsgType(cursor.getString(cursor.getColumnIndexOrThrow("last_msg_type")));
        result.setLastMsgSenderName(cursor.getString(cursor.getColumnIndexOrThrow("last_msg_author")));
        boolean isSystem = cursor.getInt(cursor.getColumnIndexOrThrow("is_system")) == 1;
        result.setVerified(isSystem);

        result.setLastMsgPreview(cursor.getString(cursor.getColumnIndexOrThrow("last_msg_id")));

        return result;
    }

    /**
     * Reads conversation_id from the current row and autoboxes it. The result is a Long object,
     * but it is never null here because getLong returns a primitive.
     */
    public static java.lang.Long readConversationId(Cursor cursor) {
        java.lang.Long conversationId = cursor.getLong(cursor.getColumnIndexOrThrow("conversation_id"));
        return conversationId;
    }

    /**
     * The Triple order is (conversationId, isMuteNotification, isSystem), which differs from the
     * order the columns are read. Callers must take second as the mute flag and third as the
     * system flag.
     */
    public static Triple<Long, Boolean, Boolean> readConversationFlags(Cursor cursor) {
        java.lang.Long conversationId = cursor.getLong(cursor.getColumnIndexOrThrow("conversation_id"));
        boolean isSystem = cursor.getInt(cursor.getColumnIndexOrThrow("is_system")) == 1;
        boolean isMuteNotification = cursor.getInt(cursor.getColumnIndexOrThrow("is_mute_notifications")) == 1;

        return new Triple<>(conversationId, isMuteNotification, isSystem);
    }

    public static List<ConversationTuple> readConversationSummaries(Cursor cursor) {
        List<ConversationTuple> result = new ArrayList<>();

        // One ConversationTuple per remaining row, in query order.
        while (cursor.moveToNext()) {
            ConversationTuple tuple = readConversationSummary(cursor);
            result.add(tuple);
        }

        return result;
    }

    /**
     * Reads a conversation's draft from the current row: the text plus the ids of the message
     * being replied to and the message being edited. Any of the three may be null, and the
     * constructor receives them in that order.
     */
    public static DraftMessage readDraft(Cursor cursor) {
        String draftText = cursor.getString(cursor.getColumnIndexOrThrow("draft_text"));
        String draftReplyMessageId = cursor.getString(cursor.getColumnIndexOrThrow("draft_reply_msg_id"));
        String draftEditMessageId = cursor.getString(cursor.getColumnIndexOrThrow("draft_edit_msg_id"));

        return new DraftMessage(draftText, draftReplyMessageId, draftEditMessageId);
    }

    /**
     * Returns the raw progress integer of the current row, without the 100 check the other readers
     * apply. The caller must position the cursor first.
     */
    public static int readProgress(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndexOrThrow("progress"));
    }

    /**
     * Builds one gallery entry from the current row. progress, the preview and the downloading
     * flag are passed through unchanged, so the caller decides how to treat partial downloads.
     */
    public static GalleryItem readFileMessage(Cursor cursor) {
        int msgRowId = cursor.getInt(cursor.getColumnIndexOrThrow("msg_rowid"));
        String msgId = cursor.getString(cursor.getColumnIndexOrThrow("msg_id"));
        DateTime timestamp = DateTimeUtils2.parseDateTime(cursor.getString(cursor.getColumnIndexOrThrow("msg_created_timestamp")));
        String directory = cursor.getString(cursor.getColumnIndexOrThrow("file_id"));
        String fileName = cursor.getString(cursor.getColumnIndexOrThrow("file_name"));
        long fileSize = cursor.getLong(cursor.getColumnIndexOrThrow("file_size"));
        String ext = cursor.getString(cursor.getColumnIndexOrThrow("file_extension"));
        int progress = cursor.getInt(cursor.getColumnIndexOrThrow("file_progress"));
        String preview = cursor.getString(cursor.getColumnIndexOrThrow("file_preview"));
        boolean isDownloading = cursor.getInt(cursor.getColumnIndexOrThrow("file_is_downloading")) == 1;
        String authorName = cursor.getString(cursor.getColumnIndexOrThrow("msg_author_name"));
        long authorId = cursor.getLong(cursor.getColumnIndexOrThrow("msg_author_id"));
        // Example: file_id "a1" and file_name "pic.jpg" give "a1/pic.jpg". String.format prints a
        // null part as "null", so a missing file_id gives "null/pic.jpg".
        String path = String.format("%1$s/%2$s", directory, fileName);
        return new GalleryItem(msgRowId, msgId, timestamp, path, fileSize, ext, progress, preview, isDownloading, authorName, authorId);
    }

    public static List<GalleryItem> readFileMessages(Cursor cursor) {
        List<GalleryItem> result = new ArrayList<>();

        // One GalleryItem per remaining row, in query order.
        while (cursor.moveToNext()) {
            GalleryItem item = readFileMessage(cursor);
            result.add(item);
        }

        return result;
    }

    /**
     * Reads one group row into a GroupTuple. last_activity_timestamp is parsed into a DateTime,
     * members_count is taken as stored, and the picture follows the progress-100 rule. Constructor
     * arguments follow the read order, with conversation_id last.
     */
    public static GroupTuple readChatRoom(Cursor cursor) {
        java.lang.Long groupId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        String visibleName = cursor.getString(cursor.getColumnIndexOrThrow("visible_name"));
        DateTime joinTimestamp = DateTimeUtils2.parseDateTime(cursor.getString(cursor.getColumnIndexOrThrow("last_activity_timestamp")));
        boolean currentUserCreator = cursor.getInt(cursor.getColumnIndexOrThrow("is_current_user_creator")) == 1;
        int membersCount = cursor.getInt(cursor.getColumnIndexOrThrow("members_count"));
        boolean notifyMe = cursor.getInt(cursor.getColumnIndexOrThrow("is_mute_notifications")) == 1;
        String memberPicture = null;
        int progress = cursor.getInt(cursor.getColumnIndexOrThrow("progress"));
        if (progress == 100) {
            memberPicture = cursor.getString(cursor.getColumnIndexOrThrow("picture"));
        }
        long conversationId = cursor.getLong(cursor.getColumnIndexOrThrow("conversation_id"));
        return new GroupTuple(groupId, visibleName, joinTimestamp, currentUserCreator, membersCount, notifyMe, memberPicture, conversationId);
    }
}
