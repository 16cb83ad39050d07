package chatcore;

/**
 * Stand-in for the native core's schema of syrano_chat.db (the app only reads it). The empty
 * database shipped as src/main/assets/syrano_chat.db holds exactly these statements; the core runs
 * them again on open (IF NOT EXISTS). The views give the column names the app's CursorReader reads.
 */
final class Schema {
    private Schema() {
    }

    /**
     * Subquery for the current user's id, taken from the contact row flagged is_current=1. With no
     * flagged row it yields NULL, so a comparison against it is never true and each CASE that uses
     * it falls past that WHEN.
     */
    static final String ME = "(SELECT id FROM contacts WHERE is_current=1)";

    /**
     * In v_conversations, last_msg_status checks in order. A non-empty draft gives out_draft, and
     * no message gives NULL. A last message by someone else gives in. Otherwise is_read and then
     * is_delivered pick out_read or out_delivered, and the rest are out. The last message is the
     * row with the highest msg_rowid in the conversation, so insertion order decides it, not
     * created_timestamp. In v_messages, the call status shows sender_call_status when the author
     * is the current user and receiver_call_status otherwise.
     */
    static final String[] DDL = {
        "CREATE TABLE IF NOT EXISTS contacts(id INTEGER PRIMARY KEY, phone TEXT, name TEXT, visible_name TEXT,"
            + " email TEXT, is_current INTEGER DEFAULT 0, is_contact INTEGER DEFAULT 0, is_blocked INTEGER DEFAULT 0,"
            + " picture TEXT, picture_progress INTEGER DEFAULT 0, last_activity_timestamp TEXT,"
            + " created_timestamp TEXT, deleted_account_timestamp TEXT)",
        "CREATE TABLE IF NOT EXISTS phone_contacts(id INTEGER PRIMARY KEY AUTOINCREMENT, contact_phone TEXT UNIQUE,"
            + " visible_name TEXT, contact_id INTEGER, invited_timestamp TEXT)",
        "CREATE TABLE IF NOT EXISTS groups_(id INTEGER PRIMARY KEY, name TEXT, picture TEXT,"
            + " picture_progress INTEGER DEFAULT 0, creator_id INTEGER, created_timestamp TEXT, is_member INTEGER DEFAULT 1)",
        "CREATE TABLE IF NOT EXISTS group_members(group_id INTEGER, contact_id INTEGER, join_timestamp TEXT,"
            + " PRIMARY KEY(group_id, contact_id))",
        "CREATE TABLE IF NOT EXISTS conversations(id INTEGER PRIMARY KEY, contact_id INTEGER, group_id INTEGER,"
            + " is_saved_messages INTEGER DEFAULT 0, pin_to_top INTEGER DEFAULT 0, mute_notifications INTEGER DEFAULT 0,"
            + " unread_msg_cnt INTEGER DEFAULT 0, draft_text TEXT, draft_reply_msg_id TEXT, draft_edit_msg_id TEXT,"
            + " is_hidden INTEGER DEFAULT 0, created_timestamp TEXT)",
        "CREATE TABLE IF NOT EXISTS files(file_id TEXT PRIMARY KEY, file_name TEXT, file_extension TEXT,"
            + " file_size INTEGER, file_progress INTEGER DEFAULT 0, file_preview TEXT, file_is_downloading INTEGER DEFAULT 0,"
            + " last_access_timestamp TEXT)",
        "CREATE TABLE IF NOT EXISTS messages(msg_rowid INTEGER PRIMARY KEY AUTOINCREMENT, msg_id TEXT UNIQUE,"
            + " conversation_id INTEGER, author_id INTEGER, created_timestamp TEXT, edited_timestamp TEXT,"
            + " is_delivered INTEGER DEFAULT 0, is_read INTEGER DEFAULT 0, is_system INTEGER DEFAULT 0,"
            + " is_unread INTEGER DEFAULT 0, body_type TEXT, text TEXT, file_id TEXT, file_caption TEXT,"
            + " media_duration TEXT, shared_contact_id INTEGER, shared_contact_name TEXT, shared_contact_phone TEXT,"
            + " location_latitude TEXT, location_longitude TEXT, call_id TEXT, call_type TEXT, sender_call_status TEXT,"
            + " receiver_call_status TEXT, call_duration INTEGER, up_flag TEXT, up_msg_id TEXT,"
            + " sys_initiator_id INTEGER, sys_contact_ids TEXT)",
        "CREATE VIEW IF NOT EXISTS v_contacts AS SELECT k.id, k.id AS contact_id, k.visible_name, k.name, k.email,"
            + " k.phone, k.phone AS contact_phone, k.is_current, k.is_contact, k.picture_progress AS progress, k.picture, k.picture AS contact_picture,"
            + " k.last_activity_timestamp, k.last_activity_timestamp AS last_seen_timestamp, k.deleted_account_timestamp,"
            + " k.is_blocked, COALESCE(c.mute_notifications, 0) AS is_mute_notifications, k.visible_name AS contact_name,"
            + " k.email AS contact_email, k.created_timestamp AS contact_created_timestamp,"
            + " k.last_activity_timestamp AS contact_last_seen_timestamp, c.id AS conversation_id"
            + " FROM contacts k LEFT JOIN conversations c ON c.contact_id = k.id AND c.group_id IS NULL",
        "CREATE VIEW IF NOT EXISTS v_phone_contacts AS SELECT p.id, p.contact_id, p.visible_name, p.contact_phone,"
            + " p.invited_timestamp AS last_activity_timestamp, k.picture_progress AS progress, k.picture"
            + " FROM phone_contacts p LEFT JOIN contacts k ON k.id = p.contact_id",
        "CREATE VIEW IF NOT EXISTS v_groups AS SELECT g.id, g.id AS group_id, c.id AS conversation_id, g.name AS visible_name,"
            + " g.name AS group_name, COALESCE((SELECT MAX(created_timestamp) FROM messages WHERE conversation_id = c.id),"
            + " g.created_timestamp) AS last_activity_timestamp, CASE WHEN g.creator_id = " + ME
            + " THEN 1 ELSE 0 END AS is_current_user_creator,"
            + " (SELECT COUNT(*) FROM group_members WHERE group_id = g.id) AS members_count,"
            + " COALESCE(c.mute_notifications, 0) AS is_mute_notifications, g.picture_progress AS progress, g.picture,"
            + " g.is_member FROM groups_ g LEFT JOIN conversations c ON c.group_id = g.id",
        "CREATE VIEW IF NOT EXISTS v_group_members AS SELECT gm.group_id, k.id AS contact_id, k.picture_progress AS progress,"
            + " k.picture, k.deleted_account_timestamp, k.visible_name, gm.join_timestamp,"
            + " CASE WHEN g.creator_id = k.id THEN 1 ELSE 0 END AS is_group_creator, k.is_current,"
            + " k.last_activity_timestamp AS last_seen_timestamp FROM group_members gm JOIN contacts k ON k.id = gm.contact_id"
            + " JOIN groups_ g ON g.id = gm.group_id",
        "CREATE VIEW IF NOT EXISTS v_conversations AS SELECT c.id AS conversation_id, c.contact_id, c.group_id,"
            + " k.deleted_account_timestamp AS deleted_timestamp, k.visible_name AS contact_name, k.phone AS contact_phone,"
            + " g.name AS group_name, CASE WHEN g.creator_id = " + ME + " THEN 1 ELSE 0 END AS is_group_creator,"
            + " lm.text AS last_msg_text,"
            + " COALESCE(lm.created_timestamp, c.created_timestamp) AS last_msg_timestamp, c.unread_msg_cnt, c.pin_to_top,"
            + " c.mute_notifications, c.mute_notifications AS is_mute_notifications, c.is_saved_messages,"
            + " COALESCE(g.picture_progress, k.picture_progress) AS progress, COALESCE(g.picture, k.picture) AS picture,"
            + " CASE WHEN c.draft_text IS NOT NULL AND c.draft_text <> '' THEN 'out_draft' WHEN lm.msg_id IS NULL THEN NULL"
            + " WHEN lm.author_id <> " + ME + " THEN 'in' WHEN lm.is_read = 1 THEN 'out_read'"
            + " WHEN lm.is_delivered = 1 THEN 'out_delivered' ELSE 'out' END AS last_msg_status,"
            + " k.last_activity_timestamp, c.draft_text, c.draft_reply_msg_id, c.draft_edit_msg_id,"
            + " lm.body_type AS last_msg_type, la.visible_name AS last_msg_author_name, la.is_current AS last_msg_author_is_current,"
            + " COALESCE(lm.is_system, 0) AS is_system, lm.msg_id AS last_msg_id, c.is_hidden, COALESCE(g.is_member, 1) AS is_member"
            + " FROM conversations c LEFT JOIN contacts k ON k.id = c.contact_id AND c.group_id IS NULL"
            + " LEFT JOIN groups_ g ON g.id = c.group_id"
            + " LEFT JOIN messages lm ON lm.msg_rowid = (SELECT MAX(msg_rowid) FROM messages WHERE conversation_id = c.id)"
            + " LEFT JOIN contacts la ON la.id = lm.author_id",
        "CREATE VIEW IF NOT EXISTS v_messages AS SELECT m.msg_rowid, m.msg_id, m.conversation_id, m.author_id,"
            + " a.deleted_account_timestamp AS author_deleted_timestamp, a.visible_name AS author_name, a.is_current,"
            + " m.created_timestamp, m.edited_timestamp, m.is_delivered, m.is_system, m.is_read, m.is_unread, m.body_type,"
            + " m.sys_initiator_id, m.sys_contact_ids,"
            + " m.up_flag AS up_body_flag, u.msg_id AS up_body_msg_id, u.author_id AS up_body_author_id,"
            + " ua.deleted_account_timestamp AS up_body_deleted_timestamp, ua.visible_name AS up_body_author_name,"
            + " u.text AS up_body_text, u.shared_contact_id AS up_body_shared_contact_id,"
            + " u.shared_contact_name AS up_body_shared_contact_name, u.shared_contact_phone AS up_body_shared_contact_phone,"
            + " usc.picture_progress AS up_body_shared_contact_photo_progress, usc.picture AS up_body_shared_contact_photo,"
            + " u.location_latitude AS up_body_location_latitude, u.location_longitude AS up_body_location_longitude,"
            + " u.file_id AS up_body_file_id, uf.file_name AS up_body_file_name, uf.file_extension AS up_body_file_extension,"
            + " uf.file_size AS up_body_file_size, uf.file_progress AS up_body_file_progress,"
            + " uf.file_preview AS up_body_file_preview, u.file_caption AS up_body_file_caption,"
            + " uf.file_is_downloading AS up_body_file_is_downloading, u.call_type AS up_body_call_type,"
            + " CASE WHEN ua.is_current = 1 THEN u.sender_call_status ELSE u.receiver_call_status END AS up_body_call_status,"
            + " u.call_duration AS up_body_call_duration, u.media_duration AS up_body_media_duration,"
            + " m.msg_id AS body_msg_id, m.author_id AS body_author_id, a.visible_name AS body_author_name,"
            + " m.text AS body_text, m.shared_contact_id AS body_shared_contact_id,"
            + " m.shared_contact_name AS body_shared_contact_name, m.shared_contact_phone AS body_shared_contact_phone,"
            + " sc.picture_progress AS body_shared_contact_photo_progress, sc.picture AS body_shared_contact_photo,"
            + " m.location_latitude AS body_location_latitude, m.location_longitude AS body_location_longitude,"
            + " m.file_id AS body_file_id, f.file_name AS body_file_name, f.file_extension AS body_file_extension,"
            + " f.file_size AS body_file_size, f.file_progress AS body_file_progress, f.file_preview AS body_file_preview,"
            + " m.file_caption AS body_file_caption, f.file_is_downloading AS body_file_is_downloading,"
            + " a.picture_progress AS body_author_picture_progress, a.picture AS body_author_picture,"
            + " m.call_id AS body_call_id, m.call_type AS body_call_type,"
            + " CASE WHEN a.is_current = 1 THEN m.sender_call_status ELSE m.receiver_call_status END AS body_call_status,"
            + " m.call_duration AS body_call_duration, m.media_duration AS body_media_duration,"
            + " m.created_timestamp AS msg_created_timestamp, m.file_id, f.file_name, f.file_size, f.file_extension,"
            + " f.file_progress, f.file_preview, f.file_is_downloading, a.visible_name AS msg_author_name,"
            + " m.author_id AS msg_author_id"
            + " FROM messages m LEFT JOIN contacts a ON a.id = m.author_id LEFT JOIN messages u ON u.msg_id = m.up_msg_id"
            + " LEFT JOIN contacts ua ON ua.id = u.author_id LEFT JOIN files uf ON uf.file_id = u.file_id"
            + " LEFT JOIN contacts usc ON usc.id = u.shared_contact_id LEFT JOIN files f ON f.file_id = m.file_id"
            + " LEFT JOIN contacts sc ON sc.id = m.shared_contact_id",
    };
}
