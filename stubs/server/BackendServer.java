// Stands in for the app's backend (GaudetenetApplication.getBaseUrl(), ApiConstants' hosts): a small
// working server on com.sun.net.httpserver and Gson that keeps its data in memory. Point the app at
// it with -Dbelmeno.base.url=<getBaseUrl()>.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend stand-in. Start it with {@code main} (port as first argument, 8080 by default) or
 * in-process with {@link #start(int)}; {@link #getBaseUrl()} is the value for the system property
 * {@code belmeno.base.url}.
 */
public class BackendServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** An endpoint of the app's API: returns the envelope's data, or throws ApiException. */
    interface Api {
        JsonElement handle(Request request) throws ApiException;
    }

    /** A failure the callers read from the envelope: error code and message. */
    static class ApiException extends Exception {
        final int error;

        ApiException(int error, String message) {
            super(message);
            this.error = error;
        }

        ApiException(String message) {
            this(1, message);
        }
    }

    private static final class Route {
        final boolean needsUser;
        final Api api;

        Route(boolean needsUser, Api api) {
            this.needsUser = needsUser;
            this.api = api;
        }
    }

    /** An uploaded file part of a multipart body. */
    static final class Upload {
        String name;
        String filename;
        String contentType;
        byte[] bytes;
    }

    /** One parsed request: query, form, multipart and JSON body parameters in one map. */
    static final class Request {
        String method;
        String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();
        JsonObject json;
        byte[] body;
        String contentType = "";
        HttpExchange exchange;
        /** The signed-in user (from the access_token header), or null. */
        JsonObject user;
        /** Fields some callers read beside data, at the top of the envelope. */
        final JsonObject topLevel = new JsonObject();

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        String need(String name) throws ApiException {
            String v = p(name).trim();
            if (v.isEmpty()) {
                throw new ApiException("缺少参数：" + name);
            }
            return v;
        }

        int i(String name, int defaultValue) {
            try {
                return (int) Double.parseDouble(p(name).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        String uid() {
            return user == null ? "" : user.get("uid").getAsString();
        }

        String header(String name) {
            String v = exchange.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    final Store store;
    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(baseUrl);
        new LoginRoutes(this).register();
        new XitieRoutes(this).register();
        new AccountRoutes(this).register();
        new PayRoutes(this).register();
        final InstRoutes insts = new InstRoutes(this);
        insts.register();
        final UploadRoutes uploads = new UploadRoutes(this, insts);
        uploads.register();
        final GuestPages pages = new GuestPages(this);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", ex -> {
            try {
                dispatch(ex, uploads, pages, insts);
            } catch (Exception e) {
                e.printStackTrace();
                sendJson(ex, 500, envelope(500, "服务器错误：" + e, JsonNull.INSTANCE));
            } finally {
                ex.close();
            }
        });
    }

    /** Starts a server on the port (0 = any free port) and returns it running. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        log("listening on " + server.baseUrl);
        return server;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last login code sent to the mobile (SMS or voice), or null: what a user reads on the phone. */
    public String getLastCode(String mobile) {
        synchronized (store) {
            Store.Code code = store.codes.get(mobile);
            return code == null ? null : code.code;
        }
    }

    /**
     * Marks a guest's gift as paid, as the payment provider's notice would: it then counts in the
     * gift lists and the invitation's balance. Returns false when no unpaid gift has that id.
     */
    public boolean confirmGiftPayment(String giftId) {
        synchronized (store) {
            return store.confirmGift(giftId);
        }
    }

    /**
     * Marks an order (wexin/order/create, xitie/pay/order) as paid, as the payment provider's notice
     * would: a recharge's user becomes VIP, a video order's invitation gets one more composition.
     * Returns false when no unpaid order has that id.
     */
    public boolean confirmOrderPayment(String orderId) {
        synchronized (store) {
            return PayRoutes.markPaid(store, orderId);
        }
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = start(port);
        System.out.println("Backend stand-in running. Start the app with -Dbelmeno.base.url=" + server.getBaseUrl());
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    void api(String path, boolean needsUser, Api api) {
        routes.put(path, new Route(needsUser, api));
    }

    private void dispatch(HttpExchange ex, UploadRoutes uploads, GuestPages pages, InstRoutes insts) throws IOException {
        Request request = new Request();
        request.exchange = ex;
        request.method = ex.getRequestMethod();
        request.path = normalize(ex.getRequestURI().getRawPath());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        request.contentType = ct == null ? "" : ct;
        request.body = readAll(ex.getRequestBody());
        parseQuery(ex.getRequestURI().getRawQuery(), request.params);
        parseBody(request);
        log(request.method + " /" + request.path);

        if (uploads.handles(request) || insts.handles(request) || pages.handles(request)) {
            return;
        }
        Route route = routes.get(request.path);
        if (route == null) {
            sendJson(ex, 404, envelope(404, "接口不存在：" + request.path, JsonNull.INSTANCE));
            return;
        }
        JsonObject reply;
        synchronized (store) {
            String token = ex.getRequestHeaders().getFirst("access_token");
            request.user = token == null ? null : store.users.get(token.trim());
            if (route.needsUser && request.user == null) {
                reply = envelope(401, "请先登录", JsonNull.INSTANCE);
            } else {
                try {
                    JsonElement data = route.api.handle(request);
                    reply = envelope(0, "success", data == null ? JsonNull.INSTANCE : data);
                    for (Map.Entry<String, JsonElement> extra : request.topLevel.entrySet()) {
                        reply.add(extra.getKey(), extra.getValue());
                    }
                } catch (ApiException e) {
                    reply = envelope(e.error, e.getMessage(), JsonNull.INSTANCE);
                }
            }
        }
        sendJson(ex, 200, reply);
    }

    static JsonObject envelope(int error, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    static void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    /** "/a//b/" and "a/b" both give "a/b"; percent escapes are decoded. */
    static String normalize(String rawPath) {
        String path = decode(rawPath == null ? "" : rawPath.replace("+", "%2B"));
        path = path.replaceAll("/+", "/");
        if (path.startsWith("/")) path = path.substring(1);
        if (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        return path;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static void parseBody(Request r) {
        String ct = r.contentType.toLowerCase();
        if (r.body.length == 0) return;
        if (ct.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(r.body, StandardCharsets.UTF_8), r.params);
        } else if (ct.startsWith("multipart/")) {
            parseMultipart(r);
        } else if (ct.startsWith("application/json")) {
            try {
                JsonElement e = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) {
                    r.json = e.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> entry : r.json.entrySet()) {
                        if (entry.getValue().isJsonPrimitive()) {
                            r.params.put(entry.getKey(), entry.getValue().getAsString());
                        }
                    }
                }
            } catch (RuntimeException ignored) {
                // not JSON after all: the handler sees no parameters
            }
        }
    }

    private static void parseMultipart(Request r) {
        String boundary = null;
        for (String part : r.contentType.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                boundary = part.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) return;
        byte[] body = r.body;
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
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = Math.max(contentStart, next - 2); // CRLF before the next delimiter
            byte[] content = new byte[contentEnd - contentStart];
            System.arraycopy(body, contentStart, content, 0, content.length);
            String name = null;
            String filename = null;
            String type = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (name != null) {
                if (filename != null) {
                    Upload u = new Upload();
                    u.name = name;
                    u.filename = filename;
                    u.contentType = type == null ? "application/octet-stream" : type;
                    u.bytes = content;
                    r.files.put(name, u);
                } else {
                    r.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) {
                return piece.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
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
}
