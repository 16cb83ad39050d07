/*
 * Wraps a command's JSON params object and reads it leniently. Each getter takes several candidate
 * keys and uses the first that is present and not JSON null. Numbers and ids parse from strings or
 * JSON numbers. A number that does not parse gives the caller's fallback, an id that does not
 * parse is skipped, and a missing object or array gives empty params or an empty list.
 */
package chatcore;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in core: tolerant reader of a command's "params" (ids as strings or numbers). */
final class Params {
    final JsonObject o;

    Params(JsonObject o) {
        this.o = o == null ? new JsonObject() : o;
    }

    /** The command's params object: "params", or else the one object-valued field of the request. */
    static Params of(JsonObject request) {
        JsonElement p = request.get("params");
        if (p != null && p.isJsonObject()) {
            return new Params(p.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> e : request.entrySet()) {
            if (e.getValue().isJsonObject()) {
                return new Params(e.getValue().getAsJsonObject());
            }
        }
        return new Params(null);
    }

    private JsonElement get(String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && !e.isJsonNull()) {
                return e;
            }
        }
        return null;
    }

    String s(String... keys) {
        JsonElement e = get(keys);
        if (e == null) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    long l(long fallback, String... keys) {
        String v = s(keys);
        if (v == null || v.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    boolean flag(String... keys) {
        String v = s(keys);
        return v != null && (v.equals("1") || v.equalsIgnoreCase("true"));
    }

    boolean has(String... keys) {
        return get(keys) != null;
    }

    Params obj(String... keys) {
        JsonElement e = get(keys);
        return new Params(e != null && e.isJsonObject() ? e.getAsJsonObject() : null);
    }

    List<Params> objects(String... keys) {
        List<Params> out = new ArrayList<>();
        JsonElement e = get(keys);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonObject()) {
                    out.add(new Params(x.getAsJsonObject()));
                }
            }
        }
        return out;
    }

    List<Long> ids(String... keys) {
        List<Long> out = new ArrayList<>();
        JsonElement e = get(keys);
        if (e == null) {
            return out;
        }
        JsonArray a;
        if (e.isJsonArray()) {
            a = e.getAsJsonArray();
        } else {
            a = new JsonArray();
            for (String part : e.getAsString().split(",")) {
                if (!part.trim().isEmpty()) {
                    a.add(part.trim());
                }
            }
        }
        for (JsonElement x : a) {
            try {
                out.add(Long.parseLong(x.getAsString().trim()));
            } catch (RuntimeException ignored) {
                // not an id
            }
        }
        return out;
    }
}
