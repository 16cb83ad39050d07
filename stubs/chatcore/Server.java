package chatcore;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Stand-in for the messenger's server, in process: accounts by phone number, verification codes
 * (each "SMS" is appended to the outbox file, see {@link #outboxFile()}), global ids, message fan-out
 * with delivered/read receipts, presence and last seen, groups, blocked users, file blobs and the
 * call-signalling relay. Devices ({@link Device}) are the clients: the app's (through
 * libnetmanager) and peers that tests drive ({@link #peer(String)}). The maker's HTTP backend ({@link Backend}) starts
 * with it.
 */
public final class Server {

    private static Server instance;

    /** Outbox of the verification "SMS": one line per message, {@code <utc time>\t<phone>\t<text>}. */
    public static final String OUTBOX_PROPERTY = "chatcore.outbox";

    final ReentrantLock lock = new ReentrantLock();
    private final ArrayDeque<Runnable> notifications = new ArrayDeque<>();
    private final SecureRandom random = new SecureRandom();

    final Map<String, Account> byPhone = new HashMap<>();
    final Map<Long, Account> byId = new HashMap<>();
    final Map<String, Long> directConversations = new HashMap<>();
    final Map<Long, long[]> conversations = new HashMap<>();   // id -> {contact a, contact b} or {-groupId}
    final Map<Long, Group> groups = new HashMap<>();
    final Map<String, Blob> blobs = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, List<Long>> codeTimes = new HashMap<>();
    private final Map<String, Peer> peers = new HashMap<>();
    private final Backend backend = new Backend();
    private long nextId = 1000;
    private long nextMsgId = 1;

    public static synchronized Server get() {
        if (instance == null) {
            instance = new Server();
        }
        return instance;
    }

    /** Forgets every account, group, file and peer (for a fresh test); devices still open lose their session. */
    public static void reset() {
        Server s = get();
        s.call(() -> {
            for (Peer p : s.peers.values()) {
                p.device.close();
            }
            for (Account a : s.byId.values()) {
                if (a.device != null) {
                    a.device.me = 0;
                }
            }
            s.peers.clear();
            s.backend.reset();
            s.byPhone.clear();
            s.byId.clear();
            s.directConversations.clear();
            s.conversations.clear();
            s.groups.clear();
            s.blobs.clear();
            s.codes.clear();
            s.codeTimes.clear();
            s.nextId = 1000;
            s.nextMsgId = 1;
            return null;
        });
    }

    public static File outboxFile() {
        return new File(System.getProperty(OUTBOX_PROPERTY,
                new File(System.getProperty("java.io.tmpdir"), "chatcore-sms-outbox.txt").getPath()));
    }

    /** The maker's HTTP backend, started with this server. */
    public Backend backend() {
        return backend;
    }

    /** A second account a test drives through the same JSON commands as the app. */
    public Peer peer(String phone) {
        lock.lock();
        try {
            return peers.computeIfAbsent(phone, Peer::new);
        } finally {
            unlock();
        }
    }

    // ---- locking: notifications are handed out only after the outermost command returns ----

    <T> T call(Supplier<T> job) {
        lock.lock();
        try {
            return job.get();
        } finally {
            unlock();
        }
    }

    void post(Runnable notification) {
        notifications.add(notification);
    }

    private void unlock() {
        boolean outermost = lock.getHoldCount() == 1;
        List<Runnable> out = new ArrayList<>();
        if (outermost) {
            out.addAll(notifications);
            notifications.clear();
        }
        lock.unlock();
        for (Runnable r : out) {
            r.run();
        }
    }

    // ---- ids ----

    long newId() {
        return nextId++;
    }

    String newMsgId() {
        return String.format("%020d", nextMsgId++);
    }

    // ---- verification ----

    /** Returns the error code (0 = sent). */
    int sendCode(String phone, boolean byCall) {
        long now = System.currentTimeMillis();
        List<Long> times = codeTimes.computeIfAbsent(phone, k -> new ArrayList<>());
        times.removeIf(t -> now - t > 3600_000L);
        if (times.size() >= 5) {
            return Codes.SMS_LIMIT;
        }
        times.add(now);
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        String text = (byCall ? "Call" : "SMS") + " code: " + code;
        File outbox = outboxFile();
        try (Writer w = new FileWriter(outbox, true)) {
            w.write(Device.now() + "\t" + phone + "\t" + text + "\n");
        } catch (IOException e) {
            return Codes.FAILED;
        }
        return 0;
    }

    int checkCode(String phone, String code) {
        String expected = codes.get(phone);
        if (expected == null) {
            return Codes.VERIFICATION_FAILED;
        }
        if (!expected.equals(code)) {
            return Codes.INVALID_CODE;
        }
        codes.remove(phone);
        return 0;
    }

    // ---- accounts ----

    Account account(long id) {
        return byId.get(id);
    }

    /** The push token the account registered last (register_push_token), or null. */
    public synchronized String pushToken(long accountId) {
        Account a = byId.get(accountId);
        return a == null ? null : a.pushToken;
    }

    Account register(String phone, String name, String email) {
        Account a = byPhone.get(phone);
        if (a == null || a.deleted != null) {
            a = new Account(newId(), phone);
            byPhone.put(phone, a);
            byId.put(a.id, a);
            a.savedConversation = newId();
            conversations.put(a.savedConversation, new long[]{a.id, a.id});
        }
        a.name = name;
        a.email = email;
        return a;
    }

    long directConversation(long a, long b) {
        if (a == b) {
            return byId.get(a).savedConversation;
        }
        String key = Math.min(a, b) + ":" + Math.max(a, b);
        Long id = directConversations.get(key);
        if (id == null) {
            id = newId();
            directConversations.put(key, id);
            conversations.put(id, new long[]{a, b});
        }
        return id;
    }

    /** The accounts that take part in a conversation. */
    Set<Long> members(long conversationId) {
        Set<Long> out = new LinkedHashSet<>();
        long[] c = conversations.get(conversationId);
        if (c == null) {
            return out;
        }
        if (c.length == 1) {
            Group g = groups.get(-c[0]);
            if (g != null) {
                out.addAll(g.members.keySet());
            }
        } else {
            out.add(c[0]);
            out.add(c[1]);
        }
        return out;
    }

    Group groupOf(long conversationId) {
        long[] c = conversations.get(conversationId);
        return c != null && c.length == 1 ? groups.get(-c[0]) : null;
    }

    /** Runs the job on the account's device now, or when it next connects. */
    void deliver(long accountId, Consumer<Device> job) {
        Account a = byId.get(accountId);
        if (a == null) {
            return;
        }
        if (a.device != null) {
            job.accept(a.device);
        } else {
            a.queue.add(job);
        }
    }

    void attach(Account a, Device d) {
        if (a.device != null && a.device != d) {
            a.device.detachedBy(d);
        }
        a.device = d;
        while (!a.queue.isEmpty() && a.device == d) {
            a.queue.remove(0).accept(d);
        }
    }

    void detach(Device d) {
        for (Account a : byId.values()) {
            if (a.device == d) {
                a.device = null;
                if (a.active) {
                    a.active = false;
                    a.lastSeen = Device.now();
                    presenceChanged(a);
                }
            }
        }
    }

    /** Pushes the account's presence, name and picture to every device that knows it. */
    void presenceChanged(Account a) {
        for (Account other : byId.values()) {
            if (other != a && other.device != null) {
                other.device.contactChanged(a, "contact_status");
            }
        }
    }

    void profileChanged(Account a, String event) {
        for (Account other : byId.values()) {
            if (other != a && other.device != null) {
                other.device.contactChanged(a, event);
            }
        }
    }

    String presence(Account a) {
        if (a.deleted != null) {
            return null;
        }
        if (!a.lastSeenEnabled) {
            return "disabled";
        }
        return a.active ? "online" : a.lastSeen;
    }

    /** One account on the server. */
    static final class Account {
        final long id;
        final String phone;
        String name;
        String email;
        String pictureFileId;
        boolean active;
        String lastSeen;
        boolean lastSeenEnabled = true;
        String deleted;
        String pushToken;
        long savedConversation;
        final Set<Long> blocked = new LinkedHashSet<>();
        Device device;
        final List<Consumer<Device>> queue = new ArrayList<>();

        Account(long id, String phone) {
            this.id = id;
            this.phone = phone;
        }
    }

    /** A group and its members with their join times. */
    static final class Group {
        final long id;
        final long conversationId;
        String name;
        String pictureFileId;
        long creatorId;
        String created;
        final Map<Long, String> members = new LinkedHashMap<>();

        Group(long id, long conversationId) {
            this.id = id;
            this.conversationId = conversationId;
        }
    }

    /** A stored file. */
    static final class Blob {
        final String name;
        final byte[] data;

        Blob(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }
    }
}
