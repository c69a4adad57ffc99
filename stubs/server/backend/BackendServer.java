/*
 * Every request under /api/m/ on the loopback address goes through one synchronized handler, so
 * the in-memory maps are changed by one request at a time. Form-body parameters are merged over
 * the query ones, so a body value wins over a query value with the same name. Paths under auth/ go
 * to auth; all other paths pass the session check and then go to serve. Any RuntimeException
 * thrown on the way becomes 400, and only a 200 reply carries its JSON: every other status sends
 * "{}".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app's own backend server (the base URL in ApplicationModule, read from the
 * "backend.url" system property), which cannot be had here. A small working server on the JDK's
 * HttpServer that keeps everything in memory while it runs:
 * - auth/login, auth/refresh: users by (socialId, socialProvider); sessions with a token, a
 * refresh token and an expiry. The social access token cannot be checked here and is not.
 * - builds/getBuilds, addBuilds, deleteBuilds, collect, deleteCollected: a user's builds and
 * favourites. Each change stamps lastModifiedAt with a strictly increasing server time, so the
 * page cursor in "text" is the stamp of a page's last build.
 * - chat/getMessages, chat/sendMessage: the public chat (not part of the original API).
 * Every request but auth/* needs the query parameters userId and token of a live session, or it
 * gets 401.
 */
public class BackendServer {

    static final int PAGE_SIZE = 10;

    private static class Session {
        long userId;
        String token;
        String refreshToken;
        long expiresAt;
    }

    private final HttpServer mServer;
    private final Map<String, Long> mUsers = new HashMap<>();
    private final Map<String, Session> mSessions = new HashMap<>();
    private final Map<String, Session> mRefreshSessions = new HashMap<>();
    private final Map<String, JsonObject> mBuilds = new LinkedHashMap<>();
    private final Map<Long, Set<String>> mFavorites = new HashMap<>();
    private final JsonArray mMessages = new JsonArray();
    private long mTokenLifetimeSeconds = 3600;
    private long mLastStamp;
    private long mNextBuildId = 1;

    private BackendServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/api/m/", this::handle);
        mServer.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).getBaseUrl());
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/api/m/";
    }

    public void stop() {
        mServer.stop(0);
    }

    /** Lifetime of sessions issued from now on; 0 makes them expire at once. */
    public synchronized void setTokenLifetime(long seconds) {
        mTokenLifetimeSeconds = seconds;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        JsonObject answer = new JsonObject();
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/m/".length());
            Map<String, String> params = parseParams(exchange.getRequestURI().getRawQuery());
            String body = read(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parseParams(body));
            }
            if (path.startsWith("auth/")) {
                code = auth(path, params, answer);
            } else {
                Session session = mSessions.get(params.get("token"));
                if (session == null || System.currentTimeMillis() >= session.expiresAt
                        || !String.valueOf(session.userId).equals(params.get("userId"))) {
                    code = 401;
                } else {
                    code = serve(path, params, body, session.userId, answer);
                }
            }
        } catch (RuntimeException e) {
            code = 400;
        }
        byte[] bytes = (code == 200 ? answer.toString() : "{}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private int auth(String path, Map<String, String> params, JsonObject answer) {
        long userId;
        if (path.equals("auth/login")) {
            String socialId = params.get("socialId");
            String provider = params.get("socialProvider");
            if (socialId == null || socialId.isEmpty() || provider == null || provider.isEmpty()) {
                return 400;
            }
            String key = provider + ":" + socialId;
            if (!mUsers.containsKey(key)) {
                mUsers.put(key, mUsers.size() + 1L);
            }
            userId = mUsers.get(key);
        } else if (path.equals("auth/refresh")) {
            Session old = mRefreshSessions.get(params.get("refreshToken"));
            if (old == null || !String.valueOf(old.userId).equals(params.get("userId"))) {
                return 401;
            }
            mRefreshSessions.remove(old.refreshToken);
            mSessions.remove(old.token);
            userId = old.userId;
        } else {
            return 404;
        }
        Session session = new Session();
        session.userId = userId;
        session.token = UUID.randomUUID().toString();
        session.refreshToken = UUID.randomUUID().toString();
        session.expiresAt = System.currentTimeMillis() + mTokenLifetimeSeconds * 1000;
        mSessions.put(session.token, session);
        mRefreshSessions.put(session.refreshToken, session);

        JsonObject jsonSession = new JsonObject();
        jsonSession.addProperty("id", userId);
        jsonSession.addProperty("token", session.token);
        jsonSession.addProperty("refreshToken", session.refreshToken);
        jsonSession.addProperty("expiresIn", mTokenLifetimeSeconds);
        JsonObject data = new JsonObject();
        data.add("session", jsonSession);
        data.add("user", user(userId));
        answer.add("data", data);
        return 200;
    }

    /** The stand-in knows no names or pictures from the providers: a plain name and no photo. */
    private JsonObject user(long userId) {
        JsonObject user = new JsonObject();
        user.addProperty("name", "User " + userId);
        user.addProperty("photo", "");
        return user;
    }

    private int serve(String path, Map<String, String> params, String body, long userId, JsonObject answer) {
        Set<String> favorites = mFavorites.get(userId);
        if (favorites == null) {
            favorites = new HashSet<>();
            mFavorites.put(userId, favorites);
        }
        JsonArray data = new JsonArray();
        switch (path) {
            case "builds/getBuilds": {
                String page = params.get("page");
                String timestamp = params.get("timestamp");
                // The cursor is the stamp of the last build sent; the timestamp is inclusive.
                long from = page != null ? Long.parseLong(page) + 1
                        : timestamp != null ? Long.parseLong(timestamp) : 0;
                List<JsonObject> changed = new ArrayList<>();
                for (JsonObject build : mBuilds.values()) {
                    if (build.get("authorId").getAsLong() == userId
                            && build.get("lastModifiedAt").getAsLong() >= from) {
                        changed.add(build);
                    }
                }
                changed.sort((a, b) -> Long.compare(a.get("lastModifiedAt").getAsLong(),
                        b.get("lastModifiedAt").getAsLong()));
                for (JsonObject build : changed.subList(0, Math.min(PAGE_SIZE, changed.size()))) {
                    JsonObject copy = build.deepCopy();
                    copy.addProperty("collected", favorites.contains(build.get("id").getAsString()));
                    data.add(copy);
                }
                answer.add("data", data);
                answer.add("text", changed.size() > PAGE_SIZE ? new JsonPrimitive(
                        changed.get(PAGE_SIZE - 1).get("lastModifiedAt").getAsString()) : JsonNull.INSTANCE);
                return 200;
            }
            case "builds/addBuilds":
                for (JsonElement element : new JsonParser().parse(body).getAsJsonArray()) {
                    JsonObject build = element.getAsJsonObject();
                    String id = build.has("id") ? build.get("id").getAsString() : "";
                    JsonObject stored = mBuilds.get(id);
                    if (stored != null && stored.get("authorId").getAsLong() != userId) {
                        data.add(JsonNull.INSTANCE);
                        continue;
                    }
                    if (stored == null) {
                        id = String.valueOf(mNextBuildId++);
                    }
                    build.addProperty("id", id);
                    build.addProperty("authorId", userId);
                    build.addProperty("lastModifiedAt", stamp());
                    build.addProperty("deleted", false);
                    build.remove("collected");
                    mBuilds.put(id, build);
                    data.add(id);
                }
                break;
            case "builds/deleteBuilds":
                for (JsonElement element : new JsonParser().parse(body).getAsJsonArray()) {
                    JsonObject stored = mBuilds.get(element.getAsString());
                    if (stored != null && stored.get("authorId").getAsLong() == userId) {
                        stored.addProperty("deleted", true);
                        stored.addProperty("lastModifiedAt", stamp());
                    }
                    data.add(element);
                }
                break;
            case "builds/collect":
            case "builds/deleteCollected": {
                String buildId = params.get("buildId");
                JsonObject stored = mBuilds.get(buildId);
                if (stored == null) {
                    return 404;
                }
                if (path.equals("builds/collect")) {
                    favorites.add(buildId);
                } else {
                    favorites.remove(buildId);
                }
                stored.addProperty("lastModifiedAt", stamp());
                data.add(buildId);
                break;
            }
            case "chat/getMessages":
                answer.add("data", mMessages);
                return 200;
            case "chat/sendMessage": {
                String content = params.get("content");
                if (content == null || content.trim().isEmpty()) {
                    return 400;
                }
                JsonObject message = new JsonObject();
                message.addProperty("content", content);
                message.addProperty("isPhoto", false);
                message.addProperty("userName", user(userId).get("name").getAsString());
                message.addProperty("userLevel", Integer.parseInt(params.get("userLevel")));
                message.addProperty("userPhoto", user(userId).get("photo").getAsString());
                message.addProperty("sendTimeMillis", System.currentTimeMillis());
                mMessages.add(message);
                answer.add("data", message);
                return 200;
            }
            default:
                return 404;
        }
        answer.add("data", data);
        return 200;
    }

    /** The current time, but always later than the last stamp given. */
    private long stamp() {
        mLastStamp = Math.max(System.currentTimeMillis(), mLastStamp + 1);
        return mLastStamp;
    }

    private static Map<String, String> parseParams(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
