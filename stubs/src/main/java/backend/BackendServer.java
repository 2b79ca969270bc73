// Local replacement of the app's own server (api.example, questions.example, service.example,
// driving-api.example, vip-api.example), which can't be had here. It answers each endpoint the app
// calls by the path's last segments, whatever the host or the /yg-api/ or /api/ prefix, in the
// {code, msg, data} envelope the app unwraps. Questions, pictures, videos, levels and the app
// config come from its data files in backend/ on the classpath; users, sessions, feedback and
// activations live in memory. Pictures (any .png or .jpg path, the app's own picture addresses too)
// answer a tiny placeholder PNG, other media under /files/ an empty body.
// The app reaches it through HttpBuiler's "backend.url" setting.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAEAAAAAwCAIAAAAuKetIAAAARElEQVR42u3PQQkAAAgEsOsfwhpmsJUV/AqDFViq57UICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICFwt0QZpeJH6ZDAAAAAASUVORK5CYII=");
    private static final Gson GSON = new Gson();

    private static class User {
        long userId;
        long userNumber;
        String nickName, avator, loginChannel, oaid, openId, vipEnd;
    }

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final JsonArray questions = load("questions.json").getAsJsonArray();
    private final JsonArray pictures = load("pictures.json").getAsJsonArray();
    private final JsonArray videos = load("videos.json").getAsJsonArray();
    private final JsonArray levels = load("levels.json").getAsJsonArray();
    private final JsonObject config = load("config.json").getAsJsonObject();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final List<Map<String, Object>> activations = new ArrayList<>();
    private long nextUserId = 1;
    private boolean adsServed;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(pool);
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend listening on http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + s.getPort());
    }

    /** Test hook: makes that user paid (VIP for a year from now) or unpaid. */
    public synchronized void setPaid(String userId, boolean paid) {
        User u = users.get(Long.parseLong(userId));
        if (u != null)
            u.vipEnd = paid ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 365L * 86400000L)) : null;
    }

    /** Test hook: serves the ad list naming the 插屏 and 激励视频 slots (on), or the empty one (off, the default). */
    public synchronized void setAdsServed(boolean served) {
        adsServed = served;
    }

    public synchronized boolean hasUser(String userId) {
        return users.containsKey(Long.parseLong(userId));
    }

    public synchronized boolean hasSession(String token) {
        return sessions.containsKey(token);
    }

    public synchronized List<Map<String, Object>> getFeedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized List<Map<String, Object>> getActivations() {
        return new ArrayList<>(activations);
    }

    private static JsonElement load(String name) {
        try (Reader r = new InputStreamReader(BackendServer.class.getResourceAsStream("/backend/" + name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            boolean img = path.endsWith(".png") || path.endsWith(".jpg");
            if (img || path.contains("/files/")) {
                send(ex, 200, img ? "image/png" : "application/octet-stream", img ? PNG : new byte[0]);
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String raw = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            JsonObject body = raw.startsWith("{") ? JsonParser.parseString(raw).getAsJsonObject() : new JsonObject();
            String token = ex.getRequestHeaders().getFirst("token");
            if (token == null || token.isEmpty()) token = q.containsKey("token") ? q.get("token") : str(body, "token");
            JsonObject resp;
            synchronized (this) {
                resp = answer(endpoint(path), q, body, token);
            }
            send(ex, resp == null ? 404 : 200, "application/json;charset=utf-8",
                    GSON.toJson(resp == null ? error(404, "接口不存在") : resp).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The last path segment, or the last two when the last is "list" (four endpoints end in /list). */
    private static String endpoint(String path) {
        String[] s = path.replaceAll("/+$", "").split("/");
        String last = s[s.length - 1];
        return last.equals("list") && s.length > 1 ? s[s.length - 2] + "/list" : last;
    }

    private JsonObject answer(String endpoint, Map<String, String> q, JsonObject body, String token) {
        switch (endpoint) {
            case "configuration/list":
                return ok(config.get("promote"));
            case "common/list":
                return ok(config.get("commonList"));
            case "getAdvertOaid":
                return ok(config.get(adsServed ? "adListServed" : "adList"));
            case "getPromote":
                return ok(update(q.get("appVersion")));
            case "active":
                activations.add(map(body));
                return ok(null);
            case "getQuestions":
                return ok(page(filterQuestions(q.get("type")), q));
            case "getPictureList":
                return ok(page(filter(pictures, q), q));
            case "views/list":
                return ok(page(filter(videos, q), q));
            case "level/list":
                return ok(levels);
            case "submitFeedback":
                feedback.add(map(body));
                return ok(null);
            case "visitorLogin":
                return visitorLogin(body);
            case "saveQqInfo":
                return saveQqInfo(body);
            case "userLogout":
                return sessions.remove(token) == null ? error(401, "未登录") : ok(null);
            case "deleteUser":
                return deleteUser(userOf(token));
            case "getUserVipStatus":
                return vipStatus(userOf(token));
            default:
                return null;
        }
    }

    private JsonObject update(String appVersion) {
        JsonObject u = config.getAsJsonObject("update").deepCopy();
        // isForce (0 optional, 1 forced) is sent only to an app older than the latest version.
        if (appVersion == null || appVersion.isEmpty() || compareVersions(appVersion, u.get("version").getAsString()) >= 0)
            u.remove("isForce");
        return u;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = num(x, i) - num(y, i);
            if (d != 0) return d;
        }
        return 0;
    }

    private static int num(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonArray filterQuestions(String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : questions) {
            JsonObject o = e.getAsJsonObject();
            if (type == null || o.getAsJsonArray("types").contains(new JsonPrimitive(type))) {
                JsonObject c = o.deepCopy();
                c.remove("types");
                out.add(c);
            }
        }
        return out;
    }

    /** Keeps the items whose subject and type equal the request's, for each of the two it gives. */
    private static JsonArray filter(JsonArray src, Map<String, String> q) {
        JsonArray out = new JsonArray();
        for (JsonElement e : src) {
            JsonObject o = e.getAsJsonObject();
            boolean keep = true;
            for (String k : new String[]{"subject", "type"})
                if (q.containsKey(k) && (!o.has(k) || !o.get(k).getAsString().equals(q.get(k)))) keep = false;
            if (keep) out.add(o);
        }
        return out;
    }

    private static JsonArray page(JsonArray all, Map<String, String> q) {
        if (!q.containsKey("pageSize")) return all;
        int size = Integer.parseInt(q.get("pageSize"));
        int from = (q.containsKey("pageNum") ? Integer.parseInt(q.get("pageNum")) - 1 : 0) * size;
        JsonArray out = new JsonArray();
        for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++) out.add(all.get(i));
        return out;
    }

    private JsonObject visitorLogin(JsonObject body) {
        String oaid = str(body, "oaid");
        for (User u : users.values())
            if (oaid.equals(u.oaid)) return login(u);
        User u = newUser();
        u.oaid = oaid;
        u.nickName = "游客" + u.userNumber;
        u.avator = "1";
        u.loginChannel = "YK";
        return login(u);
    }

    /** QQ login: binds the openId to the given userId's user, else finds or makes that openId's user. */
    private JsonObject saveQqInfo(JsonObject body) {
        String openId = str(body, "openId");
        User u = body.has("userId") && !body.get("userId").isJsonNull() ? users.get(body.get("userId").getAsLong()) : null;
        for (User x : users.values())
            if (u == null && openId.equals(x.openId)) u = x;
        if (u == null) u = newUser();
        u.openId = openId;
        u.loginChannel = "QQ";
        u.nickName = body.has("nickName") ? str(body, "nickName") : u.nickName;
        u.avator = body.has("avator") ? str(body, "avator") : u.avator;
        return login(u);
    }

    private JsonObject deleteUser(User u) {
        if (u == null) return error(401, "未登录");
        users.remove(u.userId);
        sessions.values().removeIf(id -> id == u.userId);
        return ok(null);
    }

    private JsonObject vipStatus(User u) {
        if (u == null) return error(401, "未登录");
        JsonObject d = new JsonObject();
        if (u.vipEnd != null) d.addProperty("endTime", u.vipEnd);
        return ok(d);
    }

    private User newUser() {
        User u = new User();
        u.userId = nextUserId++;
        u.userNumber = 100000 + u.userId;
        users.put(u.userId, u);
        return u;
    }

    private JsonObject login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.userId);
        JsonObject user = new JsonObject();
        user.addProperty("nickName", u.nickName);
        user.addProperty("avator", u.avator);
        user.addProperty("userNumber", String.valueOf(u.userNumber));
        user.addProperty("loginChannel", u.loginChannel);
        user.addProperty("userId", u.userId);
        JsonObject d = new JsonObject();
        d.addProperty("accessToken", token);
        d.add("user", user);
        return ok(d);
    }

    private User userOf(String token) {
        Long id = token == null ? null : sessions.get(token);
        return id == null ? null : users.get(id);
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "操作成功");
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(JsonObject o) {
        return GSON.fromJson(o, Map.class);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null)
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
