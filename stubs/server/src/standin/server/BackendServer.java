/*
 * Stand-in for the app's backend server, which cannot be had (the real service and its log
 * endpoint are the vendor's). It serves, on 127.0.0.1 only, the endpoints the app calls
 * (network/INetworkServiceApi.kt, network/IUploadServiceApi.kt): token login with password and
 * refresh-token grants, api/account, api/welcome/{client}, api/account/logout, the commands of
 * api/command/exec, signed upload URLs with S3-style PUT answers (ETag = quoted MD5 of the body,
 * x-amz-request-id), downloads of uploaded files, the log upload endpoint, and plain pages for the
 * web dashboard links. State lives in memory, loaded from stubs/server/data.json. Nothing is
 * canned: each answer is computed from the store and the request.
 *
 * Run alone: java -cp <classes>:<gson.jar> standin.server.BackendServer [port]
 * In tests:  BackendServer server = BackendServer.start(0); ... server.baseUrl() ... server.stop();
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;

    private BackendServer(HttpServer http, ExecutorService executor, Store store) {
        this.http = http;
        this.executor = executor;
        this.store = store;
    }

    /** Starts on 127.0.0.1 and the given port (0 picks a free one), with the default data file. */
    public static BackendServer start(int port) throws IOException {
        return start(port, Store.defaultDataFile());
    }

    public static BackendServer start(int port, Path dataFile) throws IOException {
        Store store = new Store(dataFile);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        BackendServer server = new BackendServer(http, executor, store);
        http.createContext("/", server::handle);
        http.setExecutor(executor);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---- API for tests ------------------------------------------------------------------------

    /** Lifetime of access tokens issued from now on. */
    public void setAccessTokenLifetimeSeconds(long seconds) {
        synchronized (store) {
            store.accessTokenLifetimeMillis = seconds * 1000L;
        }
    }

    /** Makes every access token issued so far expire now; refresh tokens stay valid. */
    public void expireAccessTokens() {
        synchronized (store) {
            long now = System.currentTimeMillis();
            for (Store.Session s : store.byAccessToken.values()) s.expiresAt = now;
        }
    }

    /** Revokes a refresh token (and its access token); returns whether it was valid. */
    public boolean revokeRefreshToken(String refreshToken) {
        synchronized (store) {
            Store.Session s = store.byRefreshToken.get(refreshToken);
            if (s != null) store.revoke(s);
            return s != null;
        }
    }

    /**
     * Adds a row to a table of the data file (accounts, learners, objectives, ...) or replaces the
     * one with the same id / noteKey / tag; the next incremental load reports it.
     */
    public void putRow(String table, String rowJson) {
        synchronized (store) {
            store.putRow(table, JsonParser.parseString(rowJson).getAsJsonObject());
        }
    }

    /** Marks the row with this id / noteKey / tag deleted; the next incremental load reports it. */
    public boolean deleteRow(String table, String key) {
        synchronized (store) {
            return store.deleteRow(table, key);
        }
    }

    /** The next stored upload loses a byte, as a damaged transfer would; its ETag then differs. */
    public void damageNextUpload() {
        synchronized (store) {
            store.damageNextUpload = true;
        }
    }

    /** Report requests recorded by generate-learner-observation-report, as JSON. */
    public List<String> reports() {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            for (JsonObject r : store.reports) out.add(GSON.toJson(r));
            return out;
        }
    }

    /** Log uploads received on the log endpoint, as JSON. */
    public List<String> logs() {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            for (JsonObject r : store.logs) out.add(GSON.toJson(r));
            return out;
        }
    }

    /** The bytes stored under an upload key (the targetFilename), or null. */
    public byte[] uploadedFile(String key) {
        synchronized (store) {
            Store.Upload u = store.uploads.get(key);
            return u == null ? null : u.bytes;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer server = start(port);
        System.out.println(server.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }

    // ---- HTTP ---------------------------------------------------------------------------------

    /** One response: status, body bytes, content type and extra headers. */
    private static final class Answer {
        final int status;
        final byte[] body;
        final String contentType;
        final Map<String, String> headers = new LinkedHashMap<>();

        Answer(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }
    }

    private static Answer json(int status, JsonElement body) {
        return new Answer(status, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static Answer json(Commands.Reply reply) {
        return json(reply.status, reply.body);
    }

    private static Answer message(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return json(status, o);
    }

    private static Answer html(int status, String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h1>" + escape(title) + "</h1>" + body + "</body></html>";
        return new Answer(status, page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private void handle(HttpExchange ex) throws IOException {
        Answer answer;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (store) {
                answer = route(ex, body);
            }
        } catch (RuntimeException e) {
            answer = message(400, "The request could not be read: " + e);
        }
        send(ex, answer);
    }

    private Answer route(HttpExchange ex, byte[] body) {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
        String base = baseUrl(ex);

        if (path.equals("/token") && method.equals("POST")) return token(ex, parseForm(utf8(body)));
        if (path.startsWith("/api/welcome/") && method.equals("GET")) return welcome(path.substring("/api/welcome/".length()));
        if (path.startsWith("/upload/") && method.equals("PUT")) return upload(path.substring("/upload/".length()), query, body);
        if (path.startsWith("/files/") && method.equals("GET")) return file(path.substring("/files/".length()));
        if (path.equals("/postfile/remotelogon.aspx") && method.equals("POST")) return log(ex, body);
        if (path.startsWith("/web/") && method.equals("GET")) return web(ex, path.substring("/web/".length()), query, base);

        if (path.startsWith("/api/")) {
            Answer deprecated = versionCheck(ex);
            if (deprecated != null) return deprecated;
            Store.Session session = store.sessionFor(bearer(ex));
            if (session == null) {
                Answer a = message(401, "Authorization has been denied for this request.");
                a.headers.put("WWW-Authenticate", "Bearer");
                return a;
            }
            JsonObject account = store.account(session.accountId);
            if (account == null) return message(401, "The account no longer exists.");
            if (path.equals("/api/account") && method.equals("GET")) return json(200, accountJson(account));
            if (path.equals("/api/account/logout") && method.equals("POST")) {
                store.revoke(session);
                return new Answer(200, new byte[0], null);
            }
            if (path.equals("/api/command/exec") && method.equals("POST")) {
                JsonElement envelope = JsonParser.parseString(utf8(body));
                if (!envelope.isJsonObject()) return message(400, "The command envelope must be a JSON object.");
                Commands commands = new Commands(store, account, base, name -> ex.getRequestHeaders().getFirst(name));
                return json(commands.exec(envelope.getAsJsonObject()));
            }
        }
        return message(404, "No HTTP resource was found that matches the request URI '" + path + "'.");
    }

    /** The URL the client reached this server by, for the URLs handed out. */
    private String baseUrl(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host == null || host.isEmpty() ? baseUrl() : "http://" + host;
    }

    private static String bearer(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        return auth.substring(7).trim();
    }

    /** A client older than settings.minClientVersion (Device-Info clientVersion) is told to update. */
    private Answer versionCheck(HttpExchange ex) {
        String min = Store.str(store.settings, "minClientVersion");
        String info = ex.getRequestHeaders().getFirst("Device-Info");
        if (min == null || info == null) return null;
        for (String part : info.split(";")) {
            String[] kv = part.split("=", 2);
            if (kv.length == 2 && kv[0].trim().equals("clientVersion") && compareVersions(kv[1].trim(), min) < 0) {
                return json(Commands.error(400, "This version of the app is no longer supported. Please update it.",
                        Store.str(store.settings, "versionDeprecatedErrorCode")));
            }
        }
        return null;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("[^0-9]+"), y = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private Answer token(HttpExchange ex, Map<String, String> form) {
        String clientId = form.get("client_id");
        if (clientId == null || !clientId.equals(Store.str(store.settings, "clientId"))) {
            return tokenError("invalid_client", "Client '" + clientId + "' is not registered in the system.");
        }
        Store.Session session;
        String grant = form.getOrDefault("grant_type", "");
        if (grant.equals("password")) {
            JsonObject account = store.accountByEmail(form.get("username"));
            if (account == null || !String.valueOf(form.get("password")).equals(Store.str(account, "password"))) {
                return tokenError("invalid_grant", "The user name or password is incorrect.");
            }
            session = store.issue(Store.intOr(account, "id", -1), clientId);
        } else if (grant.equals("refresh_token")) {
            Store.Session old = store.byRefreshToken.get(form.get("refresh_token"));
            if (old == null || !old.clientId.equals(clientId) || store.account(old.accountId) == null) {
                return tokenError("invalid_grant", "The refresh token is invalid or has been revoked.");
            }
            store.revoke(old);
            session = store.issue(old.accountId, clientId);
        } else {
            return tokenError("unsupported_grant_type", "The grant type '" + grant + "' is not supported.");
        }
        JsonObject account = store.account(session.accountId);
        String language = ex.getRequestHeaders().getFirst("Accept-Language");
        DateTimeFormatter rfc = DateTimeFormatter.RFC_1123_DATE_TIME;
        long now = System.currentTimeMillis();
        JsonObject out = new JsonObject();
        out.addProperty("access_token", session.accessToken);
        out.addProperty("token_type", "bearer");
        out.addProperty("expires_in", Math.max(0, (session.expiresAt - now) / 1000));
        out.addProperty("refresh_token", session.refreshToken);
        out.addProperty("UserName", Store.str(account, "email"));
        out.addProperty("Language", language == null || language.isEmpty() ? "en" : language);
        out.addProperty("as:client_id", clientId);
        out.addProperty(".issued", rfc.format(ZonedDateTime.now(ZoneOffset.UTC)));
        out.addProperty(".expires", rfc.format(java.time.Instant.ofEpochMilli(session.expiresAt).atZone(ZoneOffset.UTC)));
        return json(200, out);
    }

    private static Answer tokenError(String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return json(400, o);
    }

    private Answer welcome(String clientId) {
        if (!clientId.equals(Store.str(store.settings, "clientId"))) return message(404, "Unknown client '" + clientId + "'.");
        JsonObject o = new JsonObject();
        o.addProperty("loginScreenWelcomeMsg", Store.str(store.settings, "welcomeMessage"));
        return json(200, o);
    }

    private static JsonObject accountJson(JsonObject account) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.intOr(account, "id", -1));
        o.addProperty("email", Store.str(account, "email"));
        o.addProperty("displayName", Store.str(account, "displayName"));
        o.addProperty("organisationId", Store.intOr(account, "organisationId", -1));
        o.addProperty("portraitUrl", Store.str(account, "portraitUrl"));
        JsonObject role = new JsonObject();
        role.addProperty("code", Store.str(account, "role"));
        com.google.gson.JsonArray roles = new com.google.gson.JsonArray();
        roles.add(role);
        o.add("roles", roles);
        return o;
    }

    private Answer upload(String key, Map<String, String> query, byte[] body) {
        Store.Upload slot = store.uploads.get(key);
        String signature = query.get("X-Amz-Signature");
        // The signature is compared as a plain string with the one stored in the upload slot,
        // whereas S3 recomputes the signature from the request and the signing credentials.
        if (slot == null || signature == null || !signature.equals(slot.signature)) {
            return s3Error(403, "SignatureDoesNotMatch", "The request signature does not match the upload URL.");
        }
        if (slot.expiresAt < System.currentTimeMillis()) return s3Error(403, "AccessDenied", "Request has expired.");
        // No Content-MD5 header is checked here, whereas S3 rejects a body whose MD5 differs from
        // that header with BadDigest.
        byte[] stored = body;
        if (store.damageNextUpload && body.length > 0) {
            stored = java.util.Arrays.copyOf(body, body.length - 1);
            store.damageNextUpload = false;
        }
        slot.bytes = stored;
        slot.md5 = Store.md5(stored);
        Answer a = new Answer(200, new byte[0], null);
        a.headers.put("ETag", "\"" + slot.md5 + "\"");
        // Only x-amz-request-id is set, whereas S3 also sends an x-amz-id-2 header with each
        // response.
        a.headers.put("x-amz-request-id", Store.randomHex(8).toUpperCase(Locale.ROOT));
        return a;
    }

    private static Answer s3Error(int status, String code, String message) {
        // The error document holds only Code and Message, whereas S3 error documents also carry
        // RequestId and HostId.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>"
                + escape(message) + "</Message></Error>";
        return new Answer(status, xml.getBytes(StandardCharsets.UTF_8), "application/xml");
    }

    private Answer file(String key) {
        Store.Upload u = store.uploads.get(key);
        if (u == null || u.bytes == null) return s3Error(404, "NoSuchKey", "The specified key does not exist.");
        String lower = key.toLowerCase(Locale.ROOT);
        // The type is guessed from the key's extension, whereas S3 answers with the Content-Type
        // stored at upload; this stub keeps no type from the PUT request.
        String type = lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".mp4") ? "video/mp4"
                : "application/octet-stream";
        Answer a = new Answer(200, u.bytes, type);
        a.headers.put("ETag", "\"" + u.md5 + "\"");
        return a;
    }

    /** The vendor log endpoint: a JSON log text, or a multipart upload of the database file. */
    private Answer log(HttpExchange ex, byte[] body) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        JsonObject record = new JsonObject();
        record.addProperty("received", Store.formatTime(store.tick()));
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            String boundary = null;
            for (String p : type.split(";")) {
                p = p.trim();
                if (p.startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
            }
            if (boundary == null) return message(400, "The multipart boundary is missing.");
            for (Part part : Part.parse(body, boundary)) {
                if (part.filename != null) {
                    record.addProperty("fileName", part.filename);
                    record.addProperty("fileSize", part.data.length);
                    record.addProperty("fileMd5", Store.md5(part.data));
                } else if (part.name != null) {
                    record.addProperty(part.name, utf8(part.data));
                }
            }
        } else {
            JsonElement e = JsonParser.parseString(utf8(body));
            if (!e.isJsonObject()) return message(400, "The log request must be a JSON object.");
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) record.add(m.getKey(), m.getValue());
        }
        if (Store.str(record, "action") == null) return message(400, "The action is missing.");
        store.logs.add(record);
        return new Answer(200, "OK".getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }

    /** /web/login takes a one-use SSO token and opens a page session; other /web pages need it. */
    private Answer web(HttpExchange ex, String page, Map<String, String> query, String base) {
        if (page.equals("login")) {
            long[] grant = store.ssoTokens.remove(query.getOrDefault("_2bap_external_token", ""));
            if (grant == null || grant[1] < System.currentTimeMillis()) {
                return html(401, "Sign-in failed", "<p>The sign-in link is invalid or has expired.</p>");
            }
            String sid = Store.randomToken();
            store.webSessions.put(sid, (int) grant[0]);
            String returnUrl = query.getOrDefault("returnUrl", "/");
            if (!returnUrl.startsWith("/")) returnUrl = "/" + returnUrl;
            Answer a = html(302, "Signed in", "<p>Continue to <a href=\"" + escape(base + "/web" + returnUrl) + "\">the page</a>.</p>");
            a.headers.put("Location", base + "/web" + returnUrl);
            a.headers.put("Set-Cookie", "standin_web=" + sid + "; Path=/web; HttpOnly");
            return a;
        }
        Integer accountId = null;
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("standin_web")) accountId = store.webSessions.get(kv[1]);
            }
        }
        JsonObject account = accountId == null ? null : store.account(accountId);
        if (account == null) return html(401, "Not signed in", "<p>Open this page from the app.</p>");
        JsonObject org = store.organisation(Store.intOr(account, "organisationId", -1));
        StringBuilder sb = new StringBuilder("<p>Signed in as " + escape(Store.str(account, "displayName"))
                + (org == null ? "" : " (" + escape(Store.str(org, "name")) + ")") + ".</p><ul>");
        if (page.startsWith("learners")) {
            boolean parent = "PARENT".equalsIgnoreCase(Store.str(account, "role"));
            for (Store.Row r : store.table("learners")) {
                boolean mine = parent ? Store.ints(account, "learnerIds").contains(Store.intOr(r.data, "id", -1))
                        : Store.intOr(r.data, "schoolId", -1) == Store.intOr(account, "organisationId", -2);
                if (mine && !Store.bool(r.data, "isDeleted")) sb.append("<li>").append(escape(Store.str(r.data, "displayName"))).append("</li>");
            }
        } else if (page.startsWith("reports")) {
            for (JsonObject r : store.reports) {
                if (Store.intOr(r, "accountId", -1) == accountId) {
                    sb.append("<li>Report ").append(Store.intOr(r, "reportId", 0)).append(": observations ")
                            .append(escape(String.valueOf(r.get("observations")))).append("</li>");
                }
            }
        } else {
            sb.append("<li>").append(escape(Store.str(account, "email"))).append("</li><li>")
                    .append(escape(Store.str(account, "role"))).append("</li>");
        }
        return html(200, page, sb.append("</ul>").toString());
    }

    /** Writes the answer, gzip- or deflate-encoded when the request's Accept-Encoding asks for it. */
    private static void send(HttpExchange ex, Answer a) throws IOException {
        if (a.contentType != null) ex.getResponseHeaders().set("Content-Type", a.contentType);
        for (Map.Entry<String, String> h : a.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        String accept = String.valueOf(ex.getRequestHeaders().getFirst("Accept-Encoding")).toLowerCase(Locale.ROOT);
        String encoding = a.body.length == 0 ? null
                : accepts(accept, "gzip") ? "gzip" : accepts(accept, "deflate") ? "deflate" : null;
        if (encoding == null) {
            ex.sendResponseHeaders(a.status, a.body.length == 0 ? -1 : a.body.length);
            if (a.body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(a.body);
                }
            }
        } else {
            ex.getResponseHeaders().set("Content-Encoding", encoding);
            ex.getResponseHeaders().set("Vary", "Accept-Encoding");
            ByteArrayOutputStream encoded = new ByteArrayOutputStream();
            try (OutputStream out = encoding.equals("gzip")
                    ? new GZIPOutputStream(encoded)
                    : new DeflaterOutputStream(encoded)) {
                out.write(a.body);
            }
            ex.sendResponseHeaders(a.status, encoded.size()); // the encoded length, as Content-Length
            try (OutputStream out = ex.getResponseBody()) {
                encoded.writeTo(out);
            }
        }
        ex.close();
    }

    private static boolean accepts(String acceptEncoding, String coding) {
        for (String part : acceptEncoding.split(",")) {
            String[] p = part.trim().split(";");
            if (p[0].trim().equals(coding)) {
                return !(p.length > 1 && p[1].trim().replace(" ", "").matches("q=0(\\.0*)?"));
            }
        }
        return false;
    }

    // ---- parsing ------------------------------------------------------------------------------

    private static String utf8(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return out;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static String escape(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** One part of a multipart/form-data body. */
    private static final class Part {
        String name;
        String filename;
        byte[] data;

        static List<Part> parse(byte[] body, String boundary) {
            List<Part> parts = new ArrayList<>();
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the delimiter
                int next = indexOf(body, delimiter, start);
                if (next < 0) break;
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0 || headerEnd > next) break;
                Part part = new Part();
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                for (String line : headers.split("\r\n")) {
                    if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) continue;
                    for (String attr : line.split(";")) {
                        String[] kv = attr.trim().split("=", 2);
                        if (kv.length < 2) continue;
                        String value = kv[1].replace("\"", "");
                        if (kv[0].equals("name")) part.name = value;
                        if (kv[0].equals("filename")) part.filename = value;
                    }
                }
                int dataStart = headerEnd + 4;
                int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next delimiter
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                data.write(body, dataStart, dataEnd - dataStart);
                part.data = data.toByteArray();
                parts.add(part);
                pos = next;
            }
            return parts;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }
}
