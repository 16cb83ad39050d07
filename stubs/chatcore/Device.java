package chatcore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Consumer;

/**
 * Stand-in for the native chat core of one device (the app's, or a test's peer): reads the JSON
 * "ui_protocol" commands, keeps the session, is the only writer of syrano_chat.db, stores files under
 * the cache path, answers {commandResult (error code in bits 16-27), commandOut} and posts
 * notifications to its sink. It talks to the in-process {@link Server}.
 */
final class Device {

    final Server server = Server.get();
    private final String logPath;
    private final String dbPath;
    final String cachePath;
    private final Consumer<String> sink;
    private SQLiteDatabase db;
    long me;
    private String verifiedPhone;
    private final Set<Long> subscribed = new HashSet<>();
    /** The last call this device took part in, per conversation: a call record the app sends names none. */
    private final Map<Long, String> calls = new LinkedHashMap<>();

    Device(String logPath, String dbPath, String cachePath, Consumer<String> sink) {
        this.logPath = logPath;
        this.dbPath = dbPath;
        this.cachePath = cachePath;
        this.sink = sink;
        server.call(() -> {
            open();
            return null;
        });
    }

    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    static String phoneKey(String phone) {
        return phone == null ? "" : "+" + phone.replaceAll("[^0-9]", "");
    }

    private void open() {
        File file = new File(dbPath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        new File(cachePath).mkdirs();
        db = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String ddl : Schema.DDL) {
            db.execSQL(ddl);
        }
        me = number("SELECT id FROM contacts WHERE is_current = 1");
        if (me != 0) {
            Server.Account a = server.account(me);
            if (a == null || a.deleted != null) {
                me = 0;
                emit("login_failed", "code", String.valueOf(Codes.encode(Codes.SESSION_INVALID)));
            } else {
                server.attach(a, this);
                emit("login_success");
            }
        }
    }

    void close() {
        server.call(() -> {
            server.detach(this);
            if (db != null) {
                db.close();
                db = null;
            }
            return null;
        });
    }

    /** Another device logged in to this account. */
    void detachedBy(Device other) {
        me = 0;
        emit("login_failed", "code", String.valueOf(Codes.encode(Codes.SESSION_INVALID)));
    }

    // ---- commands ----

    long[] command(String json) {
        long[] result = server.call(() -> {
            try {
                JsonObject request = JsonParser.parseString(json).getAsJsonObject();
                String command = request.has("command") && !request.get("command").isJsonNull()
                        ? request.get("command").getAsString() : "";
                return run(command, Params.of(request), request);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return fail(Codes.FAILED);
            }
        });
        log(json + " -> " + result[0] + "/" + result[1]);
        return result;
    }

    private static long[] ok(long out) {
        return new long[]{0, out};
    }

    private static long[] fail(int code) {
        return new long[]{Codes.encode(code), 0};
    }

    private long[] run(String command, Params p, JsonObject request) {
        if (db == null) {
            return fail(Codes.UNKNOWN);
        }
        switch (command) {
            case "send_verification_code": {
                String phone = p.s("user_phone", "phone");
                if (phone == null || phoneKey(phone).length() < 5) {
                    return fail(Codes.INCORRECT_PHONE);
                }
                int r = server.sendCode(phoneKey(phone), p.flag("send_by_call"));
                return r == 0 ? ok(0) : fail(r);
            }
            case "validate_verification_code": {
                String phone = p.s("user_phone", "phone");
                int r = server.checkCode(phoneKey(phone), p.s("sms_code", "code"));
                if (r != 0) {
                    return fail(r);
                }
                verifiedPhone = phone;
                return ok(0);
            }
            case "register_user":
                return registerUser(p);
            default:
                break;
        }
        if (me == 0) {
            return fail(Codes.USER_NOT_REGISTERED);
        }
        Server.Account self = server.account(me);
        switch (command) {
            case "edit_user":
                return editUser(self, p);
            case "edit_user_photo": {
                String path = p.s("picture_path", "picturePath");
                String fileId = path == null ? null : upload(path);
                if (fileId == null) {
                    return fail(Codes.FAILED);
                }
                self.pictureFileId = fileId;
                refreshContact(self);
                server.profileChanged(self, "edit_contact_photo");
                return ok(0);
            }
            case "delete_user_photo":
                self.pictureFileId = null;
                refreshContact(self);
                server.profileChanged(self, "delete_contact_photo");
                return ok(0);
            case "delete_user":
                self.deleted = now();
                server.byPhone.remove(phoneKey(self.phone));
                server.profileChanged(self, "delete_contact_account");
                return ok(0);
            case "set_user_active":
                self.active = p.flag("active");
                if (!self.active) {
                    self.lastSeen = now();
                }
                server.presenceChanged(self);
                return ok(0);
            case "enable_last_seen_timestamp":
                self.lastSeenEnabled = p.flag("enabled");
                server.presenceChanged(self);
                return ok(0);
            case "register_push_token":
                self.pushToken = p.s("token");
                return ok(0);
            case "load_phone_contacts":
                return loadPhoneContacts(p);
            case "invite_phone_contacts":
                for (long id : p.ids("contact_ids", "contactIds")) {
                    exec("UPDATE phone_contacts SET invited_timestamp = ? WHERE id = ?", now(), id);
                }
                return ok(0);
            case "set_contacts_to_update_status":
                subscribed.clear();
                subscribed.addAll(p.ids("contact_ids", "contactIds"));
                // the rows get the server's status; contact_status goes out only for a status that changed
                for (long id : subscribed) {
                    Server.Account a = server.account(id);
                    if (a != null && exists("SELECT 1 FROM contacts WHERE id = ?", id)) {
                        String before = text("SELECT last_activity_timestamp FROM contacts WHERE id = ?", id);
                        refreshContact(a);
                        if (!java.util.Objects.equals(before, text("SELECT last_activity_timestamp FROM contacts WHERE id = ?", id))) {
                            contactChanged(a, "contact_status");
                        }
                    }
                }
                return ok(0);
            case "add_contact":
                return addContact(p);
            case "edit_contact": {
                long id = p.l(0, "contact_id");
                if (update("UPDATE contacts SET visible_name = ? WHERE id = ?", p.s("visible_name", "name"), id) == 0) {
                    return fail(Codes.FAILED);
                }
                emit("edit_contact_info", "contact_id", String.valueOf(id));
                return ok(0);
            }
            case "delete_contact": {
                long id = p.l(0, "contact_id");
                if (update("UPDATE contacts SET is_contact = 0 WHERE id = ? AND is_current = 0", id) == 0) {
                    return fail(Codes.FAILED);
                }
                emit("contact_status", "contact_id", String.valueOf(id));
                return ok(0);
            }
            case "block_contact": {
                long id = p.l(0, "contact_id");
                boolean block = p.flag("block");
                if (update("UPDATE contacts SET is_blocked = ? WHERE id = ? AND is_current = 0", block ? 1 : 0, id) == 0) {
                    return fail(Codes.FAILED);
                }
                if (block) {
                    self.blocked.add(id);
                } else {
                    self.blocked.remove(id);
                }
                emit("block_contact", "contact_id", String.valueOf(id));
                return ok(0);
            }
            case "mute_notifications":
                return conversationFlag(command, "mute_notifications", p,
                        p.flag("mute_notifications", "muted", "mute", "is_mute_notifications"));
            case "set_pin_to_top":
                return conversationFlag(command, "pin_to_top", p, p.flag("pin_to_top", "pinToTop"));
            case "reset_unread_msg_cnt":
                markSeen(p.l(0, "conversation_id"), null);
                return ok(0);
            case "mark_message_as_seen": {
                String msgId = p.s("msg_id");
                markSeen(number("SELECT conversation_id FROM messages WHERE msg_id = ?", msgId), msgId);
                return ok(0);
            }
            case "clear_history":
            case "clear_direct_conversation": {
                long conv = p.l(0, "conversation_id");
                if (!exists("SELECT 1 FROM conversations WHERE id = ?", conv)) {
                    return fail(Codes.FAILED);
                }
                exec("DELETE FROM messages WHERE conversation_id = ?", conv);
                exec("UPDATE conversations SET unread_msg_cnt = 0 WHERE id = ?", conv);
                if (command.equals("clear_direct_conversation")) {
                    exec("UPDATE conversations SET is_hidden = 1, draft_text = NULL, draft_reply_msg_id = NULL,"
                            + " draft_edit_msg_id = NULL WHERE id = ?", conv);
                }
                emit(command, "conversation_id", String.valueOf(conv));
                return ok(0);
            }
            case "new_message":
                return newMessage(p);
            case "edit_message_text":
                return editMessage(p);
            case "delete_message":
                return deleteMessage(p);
            case "edit_draft_message": {
                long conv = p.l(0, "conversation_id");
                if (update("UPDATE conversations SET draft_text = ?, draft_reply_msg_id = ?, draft_edit_msg_id = ?"
                                + " WHERE id = ?", p.s("msg_text", "draft_text"), p.s("reply_msg_id"),
                        p.s("draft_extra", "edit_msg_id"), conv) == 0) {
                    return fail(Codes.FAILED);
                }
                emit(command, "conversation_id", String.valueOf(conv));
                return ok(0);
            }
            case "start_file_download":
                return download(p.s("file_id"));
            case "stop_file_download":
                return ok(0);
            case "calculate_files_memory_usage":
                return ok(storage(p.l(0, "unused_period"), false));
            case "clear_files_storage":
                return ok(storage(p.l(0, "unused_period"), true));
            case "register_group":
                return registerGroup(p);
            case "add_group_contacts":
            case "remove_group_contacts":
            case "leave_group":
            case "delete_group":
            case "edit_group_name":
            case "edit_group_photo":
            case "delete_group_photo":
                return groupCommand(command, p);
            case "start_call":
            case "join_to_call":
            case "answer_call":
            case "decline_call":
            case "end_call":
            case "signaling_packet":
                return relay(command, p);
            case "get_direct_conversation": {
                Server.Account a = server.account(p.l(0, "contact_id"));
                if (a == null) {
                    return fail(Codes.FAILED);
                }
                upsertContact(a, null, false);
                return ok(ensureDirect(a.id));
            }
            case "get_conversation_info":
            case "get_group_info":
            case "contact_info":
                return ok(0);
            default:
                return fail(Codes.UNKNOWN);
        }
    }

    // ---- account ----

    private static boolean validEmail(String email) {
        return email == null || email.isEmpty() || email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private long[] registerUser(Params p) {
        String phone = p.s("phone", "user_phone");
        String name = p.s("name");
        String email = p.s("email");
        if (phone == null || verifiedPhone == null || !phoneKey(phone).equals(phoneKey(verifiedPhone))) {
            return fail(Codes.FAILED);
        }
        if (name == null || name.trim().isEmpty()) {
            return fail(Codes.EMPTY_NAME);
        }
        if (!validEmail(email)) {
            return fail(Codes.INVALID_EMAIL);
        }
        Server.Account a = server.register(phoneKey(phone), name.trim(), email);
        me = a.id;
        exec("UPDATE contacts SET is_current = 0");
        exec("INSERT OR IGNORE INTO contacts(id, phone, created_timestamp) VALUES(?, ?, ?)", a.id, phone, now());
        exec("UPDATE contacts SET is_current = 1, phone = ?, name = ?, visible_name = ?, email = ? WHERE id = ?",
                phone, a.name, a.name, email, a.id);
        refreshContact(a);
        exec("INSERT OR IGNORE INTO conversations(id, contact_id, is_saved_messages, created_timestamp)"
                + " VALUES(?, ?, 1, ?)", a.savedConversation, a.id, now());
        server.attach(a, this);
        server.profileChanged(a, "edit_contact_info");
        emit("login_success");
        return ok(a.id);
    }

    private long[] editUser(Server.Account self, Params p) {
        String name = p.s("name");
        String email = p.s("email");
        if (name != null && name.trim().isEmpty()) {
            return fail(Codes.FAILED);
        }
        if (!validEmail(email)) {
            return fail(Codes.INVALID_EMAIL);
        }
        if (name != null) {
            self.name = name.trim();
            exec("UPDATE contacts SET name = ?, visible_name = ? WHERE id = ?", self.name, self.name, me);
        }
        if (email != null) {
            self.email = email;
            exec("UPDATE contacts SET email = ? WHERE id = ?", email, me);
        }
        server.profileChanged(self, "edit_contact_info");
        return ok(0);
    }

    // ---- contacts ----

    private long[] loadPhoneContacts(Params p) {
        long registered = 0;
        for (Params entry : p.objects("contacts")) {
            String phone = entry.s("phone", "contact_phone");
            if (phone == null) {
                continue;
            }
            String name = entry.s("visible_name", "name");
            exec("INSERT OR IGNORE INTO phone_contacts(contact_phone, visible_name) VALUES(?, ?)", phone, name);
            exec("UPDATE phone_contacts SET visible_name = ? WHERE contact_phone = ?", name, phone);
            Server.Account a = server.byPhone.get(phoneKey(phone));
            if (a != null && a.id != me && a.deleted == null) {
                upsertContact(a, name, true);
                ensureDirect(a.id);
                exec("UPDATE phone_contacts SET contact_id = ? WHERE contact_phone = ?", a.id, phone);
                registered++;
            }
        }
        return ok(registered);
    }

    private long[] addContact(Params p) {
        String phone = p.s("phone", "contact_phone");
        if (phone == null || !phone.matches("\\+?[0-9][0-9 ()\\-]{3,24}")) {
            return fail(Codes.INCORRECT_PHONE);
        }
        Server.Account a = server.byPhone.get(phoneKey(phone));
        if (a == null || a.deleted != null) {
            return fail(Codes.CONTACT_NOT_REGISTERED);
        }
        if (a.id != me) {
            upsertContact(a, p.s("visible_name", "name"), true);
        }
        ensureDirect(a.id);
        emit("contact_status", "contact_id", String.valueOf(a.id));
        return ok(a.id);
    }

    /** Adds or updates the row of another account; localName (if any) becomes its visible name. */
    void upsertContact(Server.Account a, String localName, boolean asContact) {
        if (a.id == me) {
            refreshContact(a);
            return;
        }
        if (!exists("SELECT 1 FROM contacts WHERE id = ?", a.id)) {
            String visible = localName != null ? localName
                    : text("SELECT visible_name FROM phone_contacts WHERE contact_phone = ?", a.phone);
            exec("INSERT INTO contacts(id, phone, name, visible_name, email, created_timestamp) VALUES(?, ?, ?, ?, ?, ?)",
                    a.id, a.phone, a.name, visible != null ? visible : a.name != null ? a.name : a.phone, a.email, now());
        } else if (localName != null) {
            exec("UPDATE contacts SET visible_name = ? WHERE id = ?", localName, a.id);
        }
        if (asContact) {
            exec("UPDATE contacts SET is_contact = 1 WHERE id = ?", a.id);
        }
        refreshContact(a);
    }

    /** Copies the server's view of the account (name, presence, picture, deletion) into its row. */
    void refreshContact(Server.Account a) {
        String picture = null;
        if (a.pictureFileId != null) {
            Server.Blob blob = server.blobs.get(a.pictureFileId);
            if (blob != null && store(a.pictureFileId, blob) != null) {
                picture = a.pictureFileId + File.separator + blob.name;
            }
        }
        exec("UPDATE contacts SET name = ?, email = ?, last_activity_timestamp = ?, deleted_account_timestamp = ?,"
                        + " picture = ?, picture_progress = ? WHERE id = ?",
                a.name, a.email, a.id == me ? "online" : server.presence(a), a.deleted, picture,
                picture != null ? 100 : 0, a.id);
        exec("UPDATE contacts SET visible_name = name WHERE id = ? AND (is_current = 1 OR (is_contact = 0"
                + " AND NOT EXISTS (SELECT 1 FROM phone_contacts WHERE contact_id = contacts.id)))", a.id);
    }

    /** Server push: an account this device may know changed. */
    void contactChanged(Server.Account a, String event) {
        if (me == 0 || !exists("SELECT 1 FROM contacts WHERE id = ?", a.id)) {
            return;
        }
        refreshContact(a);
        if (!event.equals("contact_status") || subscribed.contains(a.id)) {
            emit(event, "contact_id", String.valueOf(a.id), "id", String.valueOf(a.id));
        }
    }

    long ensureDirect(long other) {
        long id = server.directConversation(me, other);
        exec("INSERT OR IGNORE INTO conversations(id, contact_id, is_saved_messages, created_timestamp) VALUES(?, ?, ?, ?)",
                id, other, other == me ? 1 : 0, now());
        return id;
    }

    private long[] conversationFlag(String command, String column, Params p, boolean on) {
        long conv = p.l(0, "conversation_id");
        if (update("UPDATE conversations SET " + column + " = ? WHERE id = ?", on ? 1 : 0, conv) == 0) {
            return fail(Codes.FAILED);
        }
        emit(command, "conversation_id", String.valueOf(conv));
        return ok(0);
    }

    // ---- messages ----

    private static String typeOf(String extension) {
        String e = extension == null ? "" : extension.toLowerCase(Locale.US);
        switch (e) {
            case "jpg": case "jpeg": case "png": case "webp": case "bmp": case "heic":
                return "photo";
            case "gif":
                return "gif";
            case "mp4": case "3gp": case "mkv": case "mov": case "webm":
                return "video";
            case "shazzleaudio":
                return "audio message";
            case "mp3": case "m4a": case "aac": case "wav": case "ogg": case "amr": case "flac":
                return "audio";
            default:
                return "file";
        }
    }

    private long[] newMessage(Params p) {
        long conv = p.l(0, "conversation_id");
        Set<Long> members = server.members(conv);
        if (!members.contains(me) || !exists("SELECT 1 FROM conversations WHERE id = ?", conv)) {
            return fail(Codes.FAILED);
        }
        for (long id : members) {
            Server.Account a = server.account(id);
            if (id != me && a != null && a.deleted != null && server.groupOf(conv) == null) {
                return fail(Codes.DELETED_ACCOUNT);
            }
        }
        Params b = p.obj("body");
        Msg m = new Msg();
        m.conversationId = conv;
        m.authorId = me;
        m.text = b.s("text");
        m.bodyType = "text";
        String path = b.s("file_path");
        if (path != null) {
            File f = new File(path);
            m.fileId = upload(path);
            if (m.fileId == null) {
                return fail(Codes.FAILED_SEND_FILE);
            }
            m.fileName = f.getName();
            int dot = m.fileName.lastIndexOf('.');
            m.fileExtension = dot >= 0 ? m.fileName.substring(dot + 1) : "";
            m.fileSize = f.length();
            m.filePreview = b.s("file_preview");
            m.fileCaption = b.s("file_caption");
            m.bodyType = typeOf(m.fileExtension);
        }
        m.mediaDuration = b.s("media_duration");
        String phone = b.s("contact_phone");
        if (phone != null) {
            Server.Account c = server.byPhone.get(phoneKey(phone));
            m.sharedContactPhone = phone;
            m.sharedContactId = c != null ? c.id : null;
            m.sharedContactName = c != null ? c.name
                    : text("SELECT visible_name FROM phone_contacts WHERE contact_phone = ?", phone);
            m.bodyType = "contact";
        }
        m.latitude = b.s("location_latitude", "latitude");
        m.longitude = b.s("location_longitude", "longitude");
        if (m.latitude != null) {
            m.bodyType = "location";
        }
        String callType = b.s("call_type");
        if (callType != null) {
            m.callType = callType;
            String callId = b.s("call_id", "uid");
            m.callId = callId != null ? callId : calls.get(conv);
            m.senderCallStatus = b.s("sender_call_status");
            m.receiverCallStatus = b.s("receiver_call_status");
            long duration = b.l(-1, "call_duration");
            m.callDuration = duration >= 0 ? duration : null;
            m.bodyType = "video".equalsIgnoreCase(callType) ? "video call" : "call";
        }
        String reply = p.s("reply_msg_id");
        String forward = p.s("forward_msg_id");
        if (forward != null && !copyBody(forward, m)) {
            return fail(Codes.FAILED);
        }
        if (reply != null) {
            m.upFlag = "reply";
            m.upMsgId = reply;
        }
        m.msgId = server.newMsgId();
        m.created = now();
        boolean saved = members.size() == 1;
        insertMessage(m, saved ? 1 : 0, saved ? 1 : 0, 0);
        exec("UPDATE conversations SET is_hidden = 0, draft_text = NULL, draft_reply_msg_id = NULL,"
                + " draft_edit_msg_id = NULL WHERE id = ?", conv);
        emit("new_message", "msg_id", m.msgId, "conversation_id", String.valueOf(conv));
        Server.Account self = server.account(me);
        for (long id : members) {
            Server.Account r = server.account(id);
            if (id != me && r != null && r.deleted == null && !r.blocked.contains(me) && !self.blocked.contains(id)) {
                server.deliver(id, d -> d.receive(m));
            }
        }
        return ok(Long.parseLong(m.msgId));
    }

    /** Forward: the new message carries the original's body. */
    private boolean copyBody(String msgId, Msg m) {
        try (Cursor c = db.rawQuery("SELECT m.body_type, m.text, m.file_id, m.file_caption, m.media_duration,"
                + " m.shared_contact_id, m.shared_contact_name, m.shared_contact_phone, m.location_latitude,"
                + " m.location_longitude, f.file_name, f.file_extension, f.file_size, f.file_preview"
                + " FROM messages m LEFT JOIN files f ON f.file_id = m.file_id WHERE m.msg_id = ?", new String[]{msgId})) {
            if (!c.moveToFirst()) {
                return false;
            }
            m.bodyType = c.getString(0);
            m.text = c.getString(1);
            m.fileId = c.getString(2);
            m.fileCaption = c.getString(3);
            m.mediaDuration = c.getString(4);
            m.sharedContactId = c.isNull(5) ? null : c.getLong(5);
            m.sharedContactName = c.getString(6);
            m.sharedContactPhone = c.getString(7);
            m.latitude = c.getString(8);
            m.longitude = c.getString(9);
            m.fileName = c.getString(10);
            m.fileExtension = c.getString(11);
            m.fileSize = c.isNull(12) ? 0 : c.getLong(12);
            m.filePreview = c.getString(13);
        }
        m.upFlag = "forward";
        m.upMsgId = msgId;
        return true;
    }

    private void insertMessage(Msg m, int delivered, int read, int unread) {
        if (m.fileId != null) {
            exec("INSERT OR IGNORE INTO files(file_id, file_name, file_extension, file_size, file_progress, file_preview,"
                    + " last_access_timestamp) VALUES(?, ?, ?, ?, ?, ?, ?)", m.fileId, m.fileName, m.fileExtension,
                    m.fileSize, new File(new File(cachePath, m.fileId), m.fileName).exists() ? 100 : 0, m.filePreview, now());
        }
        exec("INSERT OR IGNORE INTO messages(msg_id, conversation_id, author_id, created_timestamp, is_delivered, is_read,"
                        + " is_system, is_unread, body_type, text, file_id, file_caption, media_duration, shared_contact_id,"
                        + " shared_contact_name, shared_contact_phone, location_latitude, location_longitude, call_id,"
                        + " call_type, sender_call_status, receiver_call_status, call_duration, up_flag, up_msg_id,"
                        + " sys_initiator_id, sys_contact_ids) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
                        + " ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                m.msgId, m.conversationId, m.authorId, m.created, delivered, read, m.system, unread, m.bodyType, m.text,
                m.fileId, m.fileCaption, m.mediaDuration, m.sharedContactId, m.sharedContactName, m.sharedContactPhone,
                m.latitude, m.longitude, m.callId, m.callType, m.senderCallStatus, m.receiverCallStatus, m.callDuration,
                m.upFlag, m.upMsgId, m.sysInitiatorId, m.sysContactIds);
    }

    /** Server push: a message for this device. */
    void receive(Msg m) {
        if (me == 0) {
            return;
        }
        Server.Group g = server.groupOf(m.conversationId);
        if (g != null) {
            syncGroup(g);
        } else if (m.authorId != me) {
            upsertContact(server.account(m.authorId), null, false);
            ensureDirect(m.authorId);
        }
        boolean incoming = m.authorId != me && m.system == 0;
        insertMessage(m, 0, 0, incoming ? 1 : 0);
        exec("UPDATE conversations SET is_hidden = 0, unread_msg_cnt = unread_msg_cnt + ? WHERE id = ?",
                incoming ? 1 : 0, m.conversationId);
        emit("new_message", "msg_id", m.msgId, "conversation_id", String.valueOf(m.conversationId));
        if (m.authorId != me && m.system == 0) {
            String msgId = m.msgId;
            server.deliver(m.authorId, d -> d.receipt(msgId, false));
        }
    }

    /** Server push: the recipient got (read=false) or read (read=true) one of this device's messages. */
    void receipt(String msgId, boolean read) {
        int n = read
                ? update("UPDATE messages SET is_read = 1, is_delivered = 1 WHERE msg_id = ? AND is_read = 0", msgId)
                : update("UPDATE messages SET is_delivered = 1 WHERE msg_id = ? AND is_delivered = 0", msgId);
        if (n > 0) {
            emit(read ? "read_message" : "delivered_message", "msg_id", msgId, "conversation_id",
                    String.valueOf(number("SELECT conversation_id FROM messages WHERE msg_id = ?", msgId)));
        }
    }

    /** The user saw the conversation (msgId null) or one message: read receipts go to the authors. */
    private void markSeen(long conv, String msgId) {
        List<String[]> seen = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT msg_id, author_id FROM messages WHERE conversation_id = ? AND is_unread = 1"
                + (msgId != null ? " AND msg_id = ?" : ""), msgId != null
                ? new String[]{String.valueOf(conv), msgId} : new String[]{String.valueOf(conv)})) {
            while (c.moveToNext()) {
                seen.add(new String[]{c.getString(0), c.getString(1)});
            }
        }
        for (String[] s : seen) {
            exec("UPDATE messages SET is_unread = 0 WHERE msg_id = ?", s[0]);
            server.deliver(Long.parseLong(s[1]), d -> d.receipt(s[0], true));
        }
        exec("UPDATE conversations SET unread_msg_cnt = (SELECT COUNT(*) FROM messages WHERE conversation_id = ?"
                + " AND is_unread = 1) WHERE id = ?", conv, conv);
        emit(msgId != null ? "seen_message" : "reset_unread_msg_cnt", "conversation_id", String.valueOf(conv));
    }

    private long[] editMessage(Params p) {
        String msgId = p.s("msg_id");
        String text = p.s("msg_text", "text");
        long conv = number("SELECT conversation_id FROM messages WHERE msg_id = ? AND author_id = ?", msgId, me);
        if (conv == 0 || text == null) {
            return fail(Codes.FAILED);
        }
        String when = now();
        applyEdit(msgId, text, when);
        for (long id : server.members(conv)) {
            if (id != me) {
                server.deliver(id, d -> d.applyEdit(msgId, text, when));
            }
        }
        return ok(0);
    }

    void applyEdit(String msgId, String text, String when) {
        if (update("UPDATE messages SET text = ?, edited_timestamp = ? WHERE msg_id = ?", text, when, msgId) > 0) {
            emit("edit_message_text", "msg_id", msgId, "conversation_id",
                    String.valueOf(number("SELECT conversation_id FROM messages WHERE msg_id = ?", msgId)));
        }
    }

    private long[] deleteMessage(Params p) {
        String msgId = p.s("msg_id");
        long conv = number("SELECT conversation_id FROM messages WHERE msg_id = ?", msgId);
        boolean own = exists("SELECT 1 FROM messages WHERE msg_id = ? AND author_id = ?", msgId, me);
        if (conv == 0) {
            return fail(Codes.FAILED);
        }
        applyDelete(msgId);
        if (own && "1".equals(p.s("delete_mode"))) {
            for (long id : server.members(conv)) {
                if (id != me) {
                    server.deliver(id, d -> d.applyDelete(msgId));
                }
            }
        }
        return ok(0);
    }

    void applyDelete(String msgId) {
        long conv = number("SELECT conversation_id FROM messages WHERE msg_id = ?", msgId);
        if (update("DELETE FROM messages WHERE msg_id = ?", msgId) > 0) {
            exec("UPDATE conversations SET unread_msg_cnt = (SELECT COUNT(*) FROM messages WHERE conversation_id = ?"
                    + " AND is_unread = 1) WHERE id = ?", conv, conv);
            emit("delete_message", "msg_id", msgId, "conversation_id", String.valueOf(conv));
        }
    }

    // ---- files ----

    /** Sends the file's bytes to the server's blob store and keeps a copy under the cache; null on failure. */
    private String upload(String path) {
        try {
            File f = new File(path);
            byte[] data = Files.readAllBytes(f.toPath());
            String fileId = String.valueOf(server.newId());
            Server.Blob blob = new Server.Blob(f.getName(), data);
            server.blobs.put(fileId, blob);
            return store(fileId, blob) != null ? fileId : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Writes a blob to {@code <cache>/<file_id>/<name>} unless it is there. */
    private File store(String fileId, Server.Blob blob) {
        File out = new File(new File(cachePath, fileId), blob.name);
        try {
            if (!out.exists() || out.length() != blob.data.length) {
                out.getParentFile().mkdirs();
                Files.write(out.toPath(), blob.data);
            }
            return out;
        } catch (IOException e) {
            return null;
        }
    }

    private long[] download(String fileId) {
        Server.Blob blob = fileId == null ? null : server.blobs.get(fileId);
        if (blob == null || !exists("SELECT 1 FROM files WHERE file_id = ?", fileId)) {
            return fail(Codes.FILE_NOT_EXIST);
        }
        if (store(fileId, blob) == null) {
            return fail(Codes.FAILED);
        }
        exec("UPDATE files SET file_progress = 100, file_is_downloading = 0, last_access_timestamp = ? WHERE file_id = ?",
                now(), fileId);
        emit("file_status", "file_id", fileId, "progress", "100");
        return ok(0);
    }

    /** Bytes of downloaded files not opened for the given number of days (0 or less = all); optionally removes them. */
    private long storage(long days, boolean clear) {
        long total = 0;
        List<String[]> found = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT file_id, file_name FROM files WHERE file_progress = 100 AND (CAST(? AS INTEGER) <= 0"
                + " OR last_access_timestamp < datetime('now', '-' || ? || ' days'))",
                new String[]{String.valueOf(days), String.valueOf(days)})) {
            while (c.moveToNext()) {
                found.add(new String[]{c.getString(0), c.getString(1)});
            }
        }
        for (String[] f : found) {
            File file = new File(new File(cachePath, f[0]), f[1]);
            total += file.length();
            if (clear) {
                file.delete();
                exec("UPDATE files SET file_progress = 0 WHERE file_id = ?", f[0]);
            }
        }
        return total;
    }

    // ---- groups ----

    private long[] registerGroup(Params p) {
        String name = p.s("group_name", "name");
        if (name == null || name.trim().isEmpty()) {
            return fail(Codes.FAILED);
        }
        List<Long> ids = p.ids("member_ids", "contact_ids");
        for (long id : ids) {
            Server.Account a = server.account(id);
            if (a == null) {
                return fail(Codes.FAILED);
            }
            if (a.deleted != null) {
                return fail(Codes.DELETED_ACCOUNT);
            }
        }
        Server.Group g = new Server.Group(server.newId(), server.newId());
        g.name = name.trim();
        g.creatorId = me;
        g.created = now();
        g.members.put(me, g.created);
        for (long id : ids) {
            g.members.put(id, g.created);
        }
        server.groups.put(g.id, g);
        server.conversations.put(g.conversationId, new long[]{-g.id});
        groupEvent(g, "register_group", "group created", ids, new ArrayList<>());
        return ok(g.id);
    }

    private long[] groupCommand(String command, Params p) {
        Server.Group g = server.groups.get(p.l(0, "group_id"));
        if (g == null || !g.members.containsKey(me)) {
            return fail(Codes.FAILED);
        }
        boolean creator = g.creatorId == me;
        List<Long> ids = p.ids("member_ids", "contact_ids");
        List<Long> removed = new ArrayList<>();
        switch (command) {
            case "add_group_contacts":
                for (long id : ids) {
                    Server.Account a = server.account(id);
                    if (a == null || a.deleted != null) {
                        return fail(Codes.FAILED);
                    }
                }
                for (long id : ids) {
                    g.members.putIfAbsent(id, now());
                }
                groupEvent(g, command, "added to group", ids, removed);
                return ok(0);
            case "remove_group_contacts":
                if (!creator) {
                    return fail(Codes.FAILED);
                }
                for (long id : ids) {
                    if (id != me && g.members.remove(id) != null) {
                        removed.add(id);
                    }
                }
                groupEvent(g, command, "removed from group", removed, removed);
                return ok(0);
            case "leave_group":
                g.members.remove(me);
                removed.add(me);
                if (creator && !g.members.isEmpty()) {
                    g.creatorId = g.members.keySet().iterator().next();
                }
                groupEvent(g, command, "left group", new ArrayList<>(), removed);
                return ok(0);
            case "delete_group":
                if (!creator) {
                    return fail(Codes.FAILED);
                }
                server.groups.remove(g.id);
                for (long id : g.members.keySet()) {
                    server.deliver(id, d -> d.dropGroup(g));
                }
                return ok(0);
            case "edit_group_name": {
                String name = p.s("group_name", "name");
                if (name == null || name.trim().isEmpty()) {
                    return fail(Codes.FAILED);
                }
                g.name = name.trim();
                groupEvent(g, command, "changed group name", new ArrayList<>(), removed);
                return ok(0);
            }
            case "edit_group_photo": {
                String path = p.s("picture_path");
                String fileId = path == null ? null : upload(path);
                if (fileId == null) {
                    return fail(Codes.FAILED);
                }
                g.pictureFileId = fileId;
                groupEvent(g, command, "changed group photo", new ArrayList<>(), removed);
                return ok(0);
            }
            default:
                g.pictureFileId = null;
                groupEvent(g, command, "deleted group photo", new ArrayList<>(), removed);
                return ok(0);
        }
    }

    /** Brings every member (and those just removed) up to date, with a system message and a notification. */
    private void groupEvent(Server.Group g, String event, String text, Collection<Long> contacts, Collection<Long> removed) {
        Msg m = new Msg();
        m.msgId = server.newMsgId();
        m.conversationId = g.conversationId;
        m.authorId = me;
        m.created = now();
        m.system = 1;
        m.bodyType = "text";
        m.text = text;
        m.sysInitiatorId = me;
        StringBuilder list = new StringBuilder();
        for (long id : contacts) {
            list.append(list.length() > 0 ? "," : "").append(id);
        }
        m.sysContactIds = list.toString();
        Set<Long> recipients = new LinkedHashSet<>(g.members.keySet());
        recipients.addAll(removed);
        for (long id : recipients) {
            server.deliver(id, d -> {
                d.syncGroup(g);
                d.receive(m);
                d.emit(event, "group_id", String.valueOf(g.id), "conversation_id", String.valueOf(g.conversationId));
            });
        }
    }

    /** Copies the server's group (name, photo, members) into this device's rows. */
    void syncGroup(Server.Group g) {
        if (me == 0) {
            return;
        }
        boolean member = g.members.containsKey(me);
        String picture = null;
        Server.Blob blob = g.pictureFileId == null ? null : server.blobs.get(g.pictureFileId);
        if (blob != null && store(g.pictureFileId, blob) != null) {
            picture = g.pictureFileId + File.separator + blob.name;
        }
        exec("INSERT OR IGNORE INTO groups_(id, created_timestamp) VALUES(?, ?)", g.id, g.created);
        exec("UPDATE groups_ SET name = ?, picture = ?, picture_progress = ?, creator_id = ?, is_member = ? WHERE id = ?",
                g.name, picture, picture != null ? 100 : 0, g.creatorId, member ? 1 : 0, g.id);
        exec("INSERT OR IGNORE INTO conversations(id, group_id, created_timestamp) VALUES(?, ?, ?)",
                g.conversationId, g.id, g.created);
        exec("DELETE FROM group_members WHERE group_id = ?", g.id);
        if (member) {
            for (Map.Entry<Long, String> e : g.members.entrySet()) {
                Server.Account a = server.account(e.getKey());
                if (a != null) {
                    upsertContact(a, null, false);
                    exec("INSERT INTO group_members(group_id, contact_id, join_timestamp) VALUES(?, ?, ?)",
                            g.id, a.id, e.getValue());
                }
            }
        }
    }

    void dropGroup(Server.Group g) {
        exec("DELETE FROM messages WHERE conversation_id = ?", g.conversationId);
        exec("DELETE FROM conversations WHERE id = ?", g.conversationId);
        exec("DELETE FROM group_members WHERE group_id = ?", g.id);
        exec("DELETE FROM groups_ WHERE id = ?", g.id);
        emit("delete_group", "group_id", String.valueOf(g.id), "conversation_id", String.valueOf(g.conversationId));
    }

    // ---- calls: the server relays the params to the other side(s) that are online ----

    private long[] relay(String command, Params p) {
        long conv = p.l(0, "conversation_id");
        Set<Long> members = server.members(conv);
        if (!members.contains(me)) {
            return fail(Codes.FAILED);
        }
        String callId = p.s("uid");
        if (callId != null) {
            calls.put(conv, callId);
        }
        Server.Account self = server.account(me);
        for (long id : members) {
            Server.Account r = server.account(id);
            if (id != me && r != null && r.device != null && !r.blocked.contains(me) && !self.blocked.contains(id)) {
                r.device.emitParams(command, p.o.deepCopy());
            }
        }
        return ok(0);
    }

    // ---- notifications ----

    void emit(String event, String... keyValues) {
        JsonObject params = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.addProperty(keyValues[i], keyValues[i + 1]);
        }
        emitParams(event, params);
    }

    void emitParams(String event, JsonObject params) {
        JsonObject n = new JsonObject();
        n.addProperty("protocol_type", "ui_protocol");
        n.addProperty("protocol_version", "1.0");
        n.addProperty("notify", event);
        n.add("params", params);
        String text = n.toString();
        log("notify " + text);
        server.post(() -> sink.accept(text));
    }

    private void log(String line) {
        if (logPath == null) {
            return;
        }
        try (Writer w = new FileWriter(logPath, true)) {
            w.write(now() + " " + line + "\n");
        } catch (IOException ignored) {
            // the log is best effort, as the native one
        }
    }

    // ---- SQL helpers (values always bound as parameters) ----

    private static String[] strings(Object... args) {
        String[] out = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            out[i] = args[i] == null ? null : String.valueOf(args[i]);
        }
        return out;
    }

    void exec(String sql, Object... args) {
        db.execSQL(sql, args);
    }

    int update(String sql, Object... args) {
        SQLiteStatement s = db.compileStatement(sql);
        try {
            for (int i = 0; i < args.length; i++) {
                Object a = args[i];
                if (a == null) {
                    s.bindNull(i + 1);
                } else if (a instanceof Number) {
                    s.bindLong(i + 1, ((Number) a).longValue());
                } else {
                    s.bindString(i + 1, a.toString());
                }
            }
            return s.executeUpdateDelete();
        } finally {
            s.close();
        }
    }

    boolean exists(String sql, Object... args) {
        try (Cursor c = db.rawQuery(sql, strings(args))) {
            return c.moveToFirst();
        }
    }

    long number(String sql, Object... args) {
        try (Cursor c = db.rawQuery(sql, strings(args))) {
            return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : 0;
        }
    }

    String text(String sql, Object... args) {
        try (Cursor c = db.rawQuery(sql, strings(args))) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Rows of a query as column-name maps (for tests reading a peer's database). */
    List<Map<String, String>> rows(String sql, String... args) {
        return server.call(() -> {
            List<Map<String, String>> out = new ArrayList<>();
            try (Cursor c = db.rawQuery(sql, args)) {
                while (c.moveToNext()) {
                    Map<String, String> row = new LinkedHashMap<>();
                    for (int i = 0; i < c.getColumnCount(); i++) {
                        row.put(c.getColumnName(i), c.getString(i));
                    }
                    out.add(row);
                }
            }
            return out;
        });
    }
}
