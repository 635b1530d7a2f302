// Stand-in server state: the data file's tree (users, courses, rooms, ...) plus what requests add
// (tokens, SMS codes, uploads, orders, comments, per-user likes/favourites/history/progress).
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Keeps all server state in memory: the tree parsed once from the data file, plus the token,
 * SMS-code and upload maps that requests fill in. Nothing is written back to the file, so every
 * change is lost when the JVM exits. New ids come from one counter that starts after 1000, so the
 * first call to nextId("c") gives "c1001".
 */
final class Store {
    static final Gson GSON = new Gson();
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    final JsonObject data;
    /** access token -> userId */
    final Map<String, String> tokens = new HashMap<>();
    /** mobile -> last SMS code sent */
    final Map<String, String> sms = new HashMap<>();
    /** "/upload/..." -> bytes */
    final Map<String, byte[]> files = new HashMap<>();
    private int seq = 1000;

    Store(Path file) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static Store get() {
        return StubServer.store;
    }

    // ---- data access ----

    JsonArray list(String name) {
        return arrIn(data, name);
    }

    JsonObject obj(String name) {
        return objIn(data, name);
    }

    List<JsonObject> all(String name) {
        return objs(list(name));
    }

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    String media() {
        return s(obj("config"), "headPre");
    }

    /** Relative media path -> absolute URL on the media host. */
    String abs(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : media() + path;
    }

    JsonObject user(String idOrMobile) {
        if (idOrMobile == null || idOrMobile.isEmpty()) {
            return null;
        }
        for (JsonObject u : all("users")) {
            if (idOrMobile.equals(s(u, "userId")) || idOrMobile.equals(s(u, "workId")) || idOrMobile.equals(s(u, "mobile"))) {
                return u;
            }
        }
        return null;
    }

    JsonObject userOfToken(String token) {
        String id = tokens.get(token == null ? "" : token.replace("\"", ""));
        return id == null ? null : user(id);
    }

    /** The calling user: college-token header, else the id params the app sends. */
    JsonObject me(StubServer.Req r) {
        JsonObject u = userOfToken(r.token());
        for (String k : new String[]{"unWorkId", "workId", "userId", "creatBy", "mobile"}) {
            if (u == null) {
                u = user(r.p(k));
            }
        }
        return u;
    }

    // ---- JSON helpers ----

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<Object>) v) {
                a.add(json(x));
            }
            return a;
        }
        return GSON.toJsonTree(v);
    }

    static JsonArray arr(Collection<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        for (JsonElement e : l) {
            a.add(e);
        }
        return a;
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    static List<JsonObject> filter(List<JsonObject> l, Predicate<JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : l) {
            if (f.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    static JsonObject find(List<JsonObject> l, String key, String val) {
        for (JsonObject o : l) {
            if (val != null && val.equals(s(o, key))) {
                return o;
            }
        }
        return null;
    }

    static JsonArray arrIn(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) {
            o.add(k, new JsonArray());
        }
        return o.getAsJsonArray(k);
    }

    static JsonObject objIn(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonObject()) {
            o.add(k, new JsonObject());
        }
        return o.getAsJsonObject(k);
    }

    static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || !o.get(k).isJsonPrimitive()) {
            return "";
        }
        return o.get(k).getAsString();
    }

    static int i(JsonObject o, String k) {
        try {
            return (int) Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String k) {
        String v = s(o, k);
        return "true".equals(v) || "1".equals(v);
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    static boolean has(JsonArray a, String v) {
        for (JsonElement e : a) {
            if (e.isJsonPrimitive() && e.getAsString().equals(v)) {
                return true;
            }
        }
        return false;
    }

    /** Adds v if absent, removes it if present; true when now present. */
    static boolean toggle(JsonArray a, String v) {
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).getAsString().equals(v)) {
                a.remove(i);
                return false;
            }
        }
        a.add(v);
        return true;
    }

    static List<String> strings(JsonArray a) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : a) {
            l.add(e.getAsString());
        }
        return l;
    }

    /** Page (1-based) of size n. */
    static JsonArray page(List<JsonObject> l, int page, int n) {
        List<JsonObject> out = new ArrayList<>();
        int from = Math.max(0, (Math.max(page, 1) - 1) * n);
        for (int i = from; i < l.size() && i < from + n; i++) {
            out.add(l.get(i));
        }
        return arr(out);
    }

    static int pages(int total, int n) {
        return n <= 0 ? 0 : (total + n - 1) / n;
    }

    static String now() {
        return fmt(System.currentTimeMillis());
    }

    static String fmt(long t) {
        return new SimpleDateFormat(TIME).format(new Date(t));
    }

    static long parse(String t) {
        try {
            return new SimpleDateFormat(TIME).parse(t).getTime();
        } catch (Exception e) {
            try {
                return Long.parseLong(t.trim());
            } catch (Exception e2) {
                return 0;
            }
        }
    }

    static String md5(String s) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, h));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
