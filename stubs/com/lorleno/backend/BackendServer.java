// Stand-in for the app's own backend server (the HTTP API behind com.lorleno.app.Constant) and for
// the Qiniu upload host: the JDK's HTTP server on 127.0.0.1, data kept in memory by Store.
package com.lorleno.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BackendServer {

    /** One endpoint: computes the reply's result from the request (or a Reply with its own code). */
    interface Api {
        Object handle(Req r) throws ApiError;
    }

    /** An error answer: a non-zero code and the message the screen shows. */
    static class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }

        ApiError(String message) {
            this(1, message);
        }
    }

    /** An answer with a code of its own (login's 203/204). */
    static class Reply {
        final int code;
        final String message;
        final Object result;

        Reply(int code, String message, Object result) {
            this.code = code;
            this.message = message;
            this.result = result;
        }
    }

    /** One request: its params (query string plus url-encoded body) and the server's own base URL. */
    static class Req {
        final Map<String, String> params;
        final String base;
        /** The IM conversations read for the endpoints that look at chat records (else empty). */
        List<ChatRecords.Conversation> im = new ArrayList<>();

        Req(Map<String, String> params, String base) {
            this.params = params;
            this.base = base;
        }

        /** The value sent under name, or null when it was not sent. */
        String p(String name) {
            return params.get(name);
        }

        /** The value sent under name, or def when it was not sent or is empty. */
        String p(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        /** A required value: a missing or empty one is an error answer. */
        String need(String name) throws ApiError {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) {
                throw new ApiError(1, "缺少参数" + name);
            }
            return v.trim();
        }

        int page() {
            return Math.max(1, parseInt(p("page"), 1));
        }

        int num() {
            return Math.max(1, parseInt(p("num"), 10));
        }

        /** A stored key as the absolute URL it is served at; an absolute URL or "" stays as it is. */
        String url(String keyOrUrl) {
            if (keyOrUrl == null || keyOrUrl.isEmpty()) {
                return "";
            }
            if (keyOrUrl.startsWith("http://") || keyOrUrl.startsWith("https://")) {
                return keyOrUrl;
            }
            return base + "file/" + keyOrUrl;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The endpoints that read the IM stand-in's chat records. */
    private static final List<String> IM_READERS = java.util.Arrays.asList("globalSearch", "verticalSearch", "getChatHistory");

    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, Api> apis = new HashMap<>();

    private BackendServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
        AccountApi.register(apis);
        SocialApi.register(apis);
        RoomApi.register(apis);
        PostApi.register(apis);
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = a free port). */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "backend-stand-in");
                    t.setDaemon(true);
                    return t;
                }
            });
            final BackendServer backend = new BackendServer(http, executor);
            http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    backend.serve(exchange);
                }
            });
            http.setExecutor(executor);
            http.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Starts the stand-in alone, on the port of the setting lorleno.server. */
    public static void main(String[] args) {
        String setting = System.getProperty("lorleno.server", "http://127.0.0.1:8686/");
        int port = URI.create(setting).getPort();
        BackendServer backend = start(port < 0 ? 80 : port);
        System.out.println("[backend] listening on http://127.0.0.1:" + backend.port() + "/");
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            String base = "http://127.0.0.1:" + port() + "/";
            if (path.startsWith("/file/") && ("GET".equals(method) || "HEAD".equals(method))) {
                serveFile(ex, decode(path.substring("/file/".length())));
                return;
            }
            if ("POST".equals(method) && !path.equals("/") && Upload.isChunkPath(path)) {
                byte[] body = readAll(ex.getRequestBody());
                sendUpload(ex, Upload.chunk(path, ex.getRequestHeaders().getFirst("Authorization"), body, base));
                return;
            }
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if ("POST".equals(method) && path.equals("/") && contentType != null
                    && contentType.toLowerCase().startsWith("multipart/form-data")) {
                sendUpload(ex, Upload.form(contentType, body));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if (contentType == null || contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Api api = apis.get(path.substring(1));
            if (api == null) {
                send(ex, HttpURLConnection.HTTP_NOT_FOUND, "application/json; charset=utf-8",
                        envelope(404, "接口不存在", "").getBytes(StandardCharsets.UTF_8));
                return;
            }
            String json;
            Req req = new Req(params, base);
            if (IM_READERS.contains(path.substring(1))) {
                req.im = ChatRecords.snapshot(path.equals("/getChatHistory") ? null : orEmpty(params.get("uid")));
            }
            Store store = Store.get();
            try {
                Object result;
                synchronized (store) {
                    result = api.handle(req);
                }
                if (result instanceof Reply) {
                    Reply reply = (Reply) result;
                    json = envelope(reply.code, reply.message, reply.result);
                } else {
                    json = envelope(0, "成功", result);
                }
            } catch (ApiError e) {
                json = envelope(e.code, e.getMessage(), "");
            }
            send(ex, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | Error e) {
            e.printStackTrace();
            send(ex, HttpURLConnection.HTTP_INTERNAL_ERROR, "application/json; charset=utf-8",
                    envelope(500, "服务器错误", "").getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static String orEmpty(String v) {
        return v == null ? "" : v;
    }

    static String envelope(int code, String message, Object result) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("code", code);
        env.put("message", message);
        env.put("result", result == null ? "" : result);
        return GSON.toJson(env);
    }

    private void sendUpload(HttpExchange ex, Upload.Answer a) throws IOException {
        // The upload host marks each answer with a request id, as the upload SDK expects.
        ex.getResponseHeaders().set("X-Reqid", Store.randomHex(8));
        send(ex, a.status, "application/json; charset=utf-8", a.json.getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange ex, String key) throws IOException {
        Store.StoredFile file;
        synchronized (Store.get()) {
            file = Store.get().file(key);
        }
        if (file == null) {
            send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Type", contentType(key));
            ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, -1);
            return;
        }
        send(ex, HttpURLConnection.HTTP_OK, contentType(key), file.bytes);
    }

    static String contentType(String key) {
        String k = key.toLowerCase();
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) return "image/jpeg";
        if (k.endsWith(".png")) return "image/png";
        if (k.endsWith(".gif")) return "image/gif";
        if (k.endsWith(".webp")) return "image/webp";
        if (k.endsWith(".bmp")) return "image/bmp";
        if (k.endsWith(".mp4")) return "video/mp4";
        if (k.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (k.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Adds the pairs of a url-encoded text; a name sent twice keeps its first non-empty value. */
    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            String old = into.get(name);
            if (old == null || old.isEmpty()) {
                into.put(name, value);
            }
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static String sha1Hex(byte[] bytes) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The stored keys in an upload-response text as the clients send it: a JSON array (or one
     * object) of {"key":...,"hash":...}, or bare keys / URLs.
     */
    static List<String> uploadKeys(String text) {
        List<String> keys = new ArrayList<>();
        if (text == null || text.trim().isEmpty()) {
            return keys;
        }
        String t = text.trim();
        try {
            JsonElement el = JsonParser.parseString(t);
            JsonArray arr;
            if (el.isJsonArray()) {
                arr = el.getAsJsonArray();
            } else {
                arr = new JsonArray();
                arr.add(el);
            }
            for (JsonElement e : arr) {
                if (e.isJsonObject() && e.getAsJsonObject().has("key")) {
                    keys.add(e.getAsJsonObject().get("key").getAsString());
                } else if (e.isJsonPrimitive()) {
                    keys.add(e.getAsString());
                }
            }
            return keys;
        } catch (RuntimeException e) {
            // Not JSON: one key or URL, or several joined by ','.
            for (String s : t.replace("[", "").replace("]", "").split(",")) {
                if (!s.trim().isEmpty()) {
                    keys.add(s.trim());
                }
            }
            return keys;
        }
    }
}
