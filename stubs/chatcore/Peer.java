package chatcore;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in peer: a second device with its own account, database and cache, driven by a test through
 * the same JSON commands the app sends; its notifications are queued for the test to read.
 * Get one with {@code Server.get().peer("+15550002")}.
 */
public final class Peer {

    public final String phone;
    final Device device;
    private final LinkedBlockingQueue<String> notifications = new LinkedBlockingQueue<>();

    Peer(String phone) {
        this.phone = phone;
        try {
            File dir = Files.createTempDirectory("chatcore-peer").toFile();
            device = new Device(null, new File(dir, "syrano_chat.db").getPath(), new File(dir, "cache").getPath(),
                    notifications::add);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs a full ui_protocol JSON request; returns {commandResult, commandOut}. */
    public long[] command(String json) {
        return device.command(json);
    }

    /** Runs a command whose params are the given key/value pairs (values sent as strings). */
    public long[] command(String command, String... keyValues) {
        JsonObject params = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return command(command, params);
    }

    public long[] command(String command, JsonObject params) {
        JsonObject request = new JsonObject();
        request.addProperty("protocol_type", "ui_protocol");
        request.addProperty("protocol_version", "1.0");
        request.addProperty("command", command);
        request.add("params", params);
        return command(request.toString());
    }

    /** Signs up as the app does: send_verification_code, the code from the SMS outbox, register_user. */
    public long register(String name) {
        long[] r = command("send_verification_code", "user_phone", phone, "send_by_call", "0");
        if (r[0] != 0) {
            return -r[0];
        }
        r = command("validate_verification_code", "user_phone", phone, "sms_code", lastCode(phone));
        if (r[0] != 0) {
            return -r[0];
        }
        r = command("register_user", "phone", phone, "name", name);
        return r[0] != 0 ? -r[0] : r[1];
    }

    /** This peer's account id (0 before registering). */
    public long id() {
        return device.me;
    }

    /** The code of the latest "SMS" the server wrote to the outbox for the phone, or null. */
    public static String lastCode(String phone) {
        try {
            List<String> lines = Files.readAllLines(Server.outboxFile().toPath(), StandardCharsets.UTF_8);
            for (int i = lines.size() - 1; i >= 0; i--) {
                String[] f = lines.get(i).split("\t");
                if (f.length == 3 && Device.phoneKey(f[1]).equals(Device.phoneKey(phone))) {
                    return f[2].substring(f[2].lastIndexOf(' ') + 1);
                }
            }
        } catch (IOException ignored) {
            // no outbox yet
        }
        return null;
    }

    /** Rows of a query on the peer's own syrano_chat.db (tables and v_* views of {@link Schema}). */
    public List<Map<String, String>> query(String sql, String... args) {
        return device.rows(sql, args);
    }

    /** The next notification, waiting up to the given time; null if none came. */
    public String nextNotification(long timeoutMillis) throws InterruptedException {
        return notifications.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    /** Takes every notification received so far. */
    public List<String> drainNotifications() {
        List<String> out = new ArrayList<>();
        notifications.drainTo(out);
        return out;
    }

    /** The direct conversation id between this peer and another account (created if needed). */
    public long conversationWith(long accountId) {
        return command("get_direct_conversation", "contact_id", String.valueOf(accountId))[1];
    }
}
