/*
 * Part of the stand-in for the app's backend server (see BackendServer): the in-memory state.
 * Reference data and accounts come from the data file; tokens, observations, uploads, reports and
 * logs are kept here while the server runs. Every method is called with the Store's lock held.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Store {
    /** The date form the app itself writes and reads (CommonUtils.toISO8601UTC). */
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).withZone(ZoneOffset.UTC);
    private static final SecureRandom RANDOM = new SecureRandom();

    /** One row of a table with the logical time of its last change. */
    static final class Row {
        JsonObject data;
        long updated;

        Row(JsonObject data, long updated) {
            this.data = data;
            this.updated = updated;
        }
    }

    /** An access token with the refresh token issued with it. */
    static final class Session {
        final int accountId;
        final String accessToken;
        final String refreshToken;
        final String clientId;
        long expiresAt;

        Session(int accountId, String accessToken, String refreshToken, String clientId, long expiresAt) {
            this.accountId = accountId;
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.clientId = clientId;
            this.expiresAt = expiresAt;
        }
    }

    /** A synced observation as the response classes read it, minus the computed detail lists. */
    static final class Observation {
        JsonObject data;
        long updated;
        long deletedAt;
    }

    /** An upload slot handed out by get-observation-file-upload-urls, and the bytes put there. */
    static final class Upload {
        final String signature;
        final long expiresAt;
        byte[] bytes;
        String md5;

        Upload(String signature, long expiresAt) {
            this.signature = signature;
            this.expiresAt = expiresAt;
        }
    }

    final JsonObject settings;
    final Map<String, List<Row>> tables = new LinkedHashMap<>();
    final Map<String, Session> byAccessToken = new HashMap<>();
    final Map<String, Session> byRefreshToken = new HashMap<>();
    final Map<Integer, Observation> observations = new LinkedHashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    /** One-use tokens from get-sso-token, mapped to the account id, and their expiry. */
    final Map<String, long[]> ssoTokens = new HashMap<>();
    /** Web page sessions (cookie value to account id) opened through /web/login. */
    final Map<String, Integer> webSessions = new HashMap<>();
    final List<JsonObject> reports = new ArrayList<>();
    final List<JsonObject> logs = new ArrayList<>();
    long accessTokenLifetimeMillis;
    boolean damageNextUpload;
    private int nextObservationId = 1;
    private long clock;

    Store(Path dataFile) throws IOException {
        JsonObject root;
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(reader).getAsJsonObject();
        }
        settings = root.has("settings") ? root.getAsJsonObject("settings") : new JsonObject();
        accessTokenLifetimeMillis = 1000L * intOr(settings, "accessTokenLifetimeSeconds", 1800);
        long now = tick();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<Row> rows = new ArrayList<>();
                for (JsonElement el : e.getValue().getAsJsonArray()) {
                    rows.add(new Row(el.getAsJsonObject(), now));
                }
                tables.put(e.getKey(), rows);
            }
        }
    }

    /** The data file: the system property standin.server.data, else stubs/server/data.json under the working folder. */
    static Path defaultDataFile() {
        String property = System.getProperty("standin.server.data");
        if (property != null && !property.isEmpty()) return Paths.get(property);
        Path here = Paths.get("").toAbsolutePath();
        for (Path p = here; p != null; p = p.getParent()) {
            Path candidate = p.resolve("stubs/server/data.json");
            if (Files.exists(candidate)) return candidate;
        }
        return here.resolve("stubs/server/data.json");
    }

    /** A logical clock in milliseconds that never returns the same value twice. */
    long tick() {
        clock = Math.max(System.currentTimeMillis(), clock + 1);
        return clock;
    }

    // ---- tables -------------------------------------------------------------------------------

    List<Row> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The key that names a row: id, else noteKey, else tag. */
    static String identity(JsonObject row) {
        for (String key : new String[]{"id", "noteKey", "tag"}) {
            if (row.has(key) && !row.get(key).isJsonNull()) return key + "=" + row.get(key).getAsString();
        }
        return null;
    }

    /** Adds the row, or replaces the one with the same identity, and stamps it as changed now. */
    void putRow(String tableName, JsonObject row) {
        List<Row> rows = table(tableName);
        String id = identity(row);
        long now = tick();
        for (Row r : rows) {
            if (id != null && id.equals(identity(r.data))) {
                r.data = row;
                r.updated = now;
                return;
            }
        }
        rows.add(new Row(row, now));
    }

    /** Marks the row whose id, noteKey or tag equals key as deleted, so an update sees it go. */
    boolean deleteRow(String tableName, String key) {
        for (Row r : table(tableName)) {
            String id = identity(r.data);
            if (id != null && id.substring(id.indexOf('=') + 1).equals(key)) {
                r.data.addProperty("isDeleted", true);
                r.updated = tick();
                return true;
            }
        }
        return false;
    }

    JsonObject account(int id) {
        for (Row r : table("accounts")) {
            if (intOr(r.data, "id", -1) == id) return r.data;
        }
        return null;
    }

    JsonObject accountByEmail(String email) {
        for (Row r : table("accounts")) {
            if (email != null && email.equalsIgnoreCase(str(r.data, "email"))) return r.data;
        }
        return null;
    }

    JsonObject organisation(int id) {
        for (Row r : table("organisations")) {
            if (intOr(r.data, "id", -1) == id) return r.data;
        }
        return null;
    }

    JsonObject rowById(String tableName, int id) {
        for (Row r : table(tableName)) {
            if (intOr(r.data, "id", Integer.MIN_VALUE) == id) return r.data;
        }
        return null;
    }

    // ---- tokens -------------------------------------------------------------------------------

    Session issue(int accountId, String clientId) {
        Session s = new Session(accountId, randomToken(), randomToken(), clientId,
                System.currentTimeMillis() + accessTokenLifetimeMillis);
        byAccessToken.put(s.accessToken, s);
        byRefreshToken.put(s.refreshToken, s);
        return s;
    }

    /** The session of a valid, unexpired access token, else null. */
    Session sessionFor(String accessToken) {
        Session s = accessToken == null ? null : byAccessToken.get(accessToken);
        if (s == null || s.expiresAt <= System.currentTimeMillis()) return null;
        return s;
    }

    void revoke(Session s) {
        byAccessToken.remove(s.accessToken);
        byRefreshToken.remove(s.refreshToken);
    }

    // ---- observations -------------------------------------------------------------------------

    int newObservationId() {
        return nextObservationId++;
    }

    Observation observationBySyncId(String syncId) {
        if (syncId == null || syncId.isEmpty()) return null;
        for (Observation o : observations.values()) {
            if (syncId.equals(str(o.data, "deviceSyncId"))) return o;
        }
        return null;
    }

    // ---- helpers ------------------------------------------------------------------------------

    static String randomToken() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    static String md5(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String formatTime(long millis) {
        return ISO.format(Instant.ofEpochMilli(millis));
    }

    /** Reads the ISO 8601 forms a client may send; null for an empty or unreadable text. */
    static Long parseTime(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        String t = text.trim();
        try {
            return OffsetDateTime.parse(t).toInstant().toEpochMilli();
        } catch (RuntimeException ignored) {
        }
        try {
            return LocalDateTime.parse(t).toInstant(ZoneOffset.UTC).toEpochMilli();
        } catch (RuntimeException ignored) {
        }
        try {
            return LocalDate.parse(t).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli();
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    /** A member looked up without regard to the case of its key. */
    static JsonElement getCI(JsonObject obj, String key) {
        if (obj == null) return null;
        if (obj.has(key)) return obj.get(key);
        for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key)) return e.getValue();
        }
        return null;
    }

    static String str(JsonObject obj, String key) {
        JsonElement e = getCI(obj, key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static int intOr(JsonObject obj, String key, int fallback) {
        JsonElement e = getCI(obj, key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return fallback;
        try {
            return e.getAsInt();
        } catch (RuntimeException ex) {
            return fallback;
        }
    }

    static boolean bool(JsonObject obj, String key) {
        JsonElement e = getCI(obj, key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return false;
        return e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equalsIgnoreCase(e.getAsString());
    }

    static List<Integer> ints(JsonObject obj, String key) {
        List<Integer> out = new ArrayList<>();
        JsonElement e = getCI(obj, key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonPrimitive()) {
                    try {
                        out.add(x.getAsInt());
                    } catch (RuntimeException ignored) {
                    }
                }
            }
        }
        return out;
    }

    static List<String> strings(JsonObject obj, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = getCI(obj, key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonPrimitive()) out.add(x.getAsString());
            }
        }
        return out;
    }

    static JsonArray toArray(List<?> values) {
        JsonArray a = new JsonArray();
        for (Object v : values) {
            if (v instanceof Number) a.add((Number) v);
            else a.add(String.valueOf(v));
        }
        return a;
    }
}
