// Stands in for the app's backend and its file storage: upload tokens, the Qiniu-style upload host
// (<base>/qiniu: form upload and mkblk/bput/mkfile), the COS-style PUT (<base>/cos/<bucket>/<key>),
// image upload, and GET of every stored file.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.zip.CRC32;

import server.BackendServer.ApiException;
import server.BackendServer.Request;
import server.BackendServer.Upload;

/**
 * Stores uploaded bytes and serves them back by GET at the URL it returns.
 */
class UploadRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long TOKEN_LIFETIME_S = 3600;

    private final BackendServer server;
    private final Store store;
    private final InstRoutes insts;

    UploadRoutes(BackendServer server, InstRoutes insts) {
        this.server = server;
        this.store = server.store;
        this.insts = insts;
    }

    void register() {
        server.api("belmeno/upload/qiniu/token/batch", true, this::qiniuToken);
        server.api("belmeno/upload/cos/token", true, this::cosToken);
        server.api("acme/upload/image", true, this::uploadImage);
        server.api("api6/invitation/invitation-getVideoToken", true, this::videoToken);
        store.files.put("app/xitie_app.apk", releaseApk());
    }

    /**
     * The app's update download (UpdataDialog): the file named by the system property
     * belmeno.server.apk, else a small archive that is no installable build, so the app's own
     * package and signature check turns it down.
     */
    private static Store.StoredFile releaseApk() {
        Store.StoredFile f = new Store.StoredFile();
        f.contentType = "application/vnd.android.package-archive";
        try {
            String path = System.getProperty("belmeno.server.apk");
            if (path != null) {
                f.bytes = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path));
                return f;
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
                zip.putNextEntry(new java.util.zip.ZipEntry("README.txt"));
                zip.write("No release build is published on this backend stand-in (set -Dbelmeno.server.apk).\n"
                        .getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            f.bytes = out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read the release build", e);
        }
        return f;
    }

    static String randomText(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /**
     * A token in the form the Qiniu client parses (access key, sign, URL-safe Base64 of the policy
     * with scope and deadline), remembered by the store; key limits it to that key.
     */
    static String issueToken(Store store, String uid, String key, String musicId) {
        return issueToken(store, uid, key, musicId, null);
    }

    /** As above, with the policy's returnBody: the JSON the upload answers with. */
    static String issueToken(Store store, String uid, String key, String musicId, String returnBody) {
        long deadline = System.currentTimeMillis() / 1000 + TOKEN_LIFETIME_S;
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", key == null ? "belmeno-media" : "belmeno-media:" + key);
        policy.addProperty("deadline", deadline);
        if (returnBody != null) policy.addProperty("returnBody", returnBody);
        // The sign part is random text, not Qiniu's HMAC-SHA1 of the encoded policy, so the upload
        // host below accepts a token only because the store remembers it, never by checking a
        // signature.
        String token = "belmeno:" + randomText(20) + ":"
                + Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        Store.UploadToken t = new Store.UploadToken();
        t.uid = uid;
        t.key = key;
        t.musicId = musicId;
        t.deadline = deadline;
        t.returnBody = returnBody;
        store.uploadTokens.put(token, t);
        return token;
    }

    private JsonElement qiniuToken(Request r) {
        String token = issueToken(store, r.uid(), null, null);
        JsonObject d = new JsonObject();
        d.addProperty("token", token);
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        list.add(token);
        d.add("tokenList", list);
        return d;
    }

    private JsonElement cosToken(Request r) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject credentials = new JsonObject();
        credentials.addProperty("tmpSecretId", randomText(16));
        credentials.addProperty("tmpSecretKey", randomText(24));
        credentials.addProperty("sessionToken", randomText(32));
        JsonObject d = new JsonObject();
        d.add("credentials", credentials);
        d.addProperty("startTime", String.valueOf(now));
        d.addProperty("expiredTime", String.valueOf(now + TOKEN_LIFETIME_S));
        return d;
    }

    private JsonElement uploadImage(Request r) throws ApiException {
        Upload file = r.files.get("uploadfile");
        if (file == null && !r.files.isEmpty()) file = r.files.values().iterator().next();
        if (file == null || file.bytes.length == 0) {
            throw new ApiException("没有收到图片");
        }
        String url = store.putFile("files/image/" + store.newId() + extension(file.filename, ".jpg"), file.bytes, file.contentType);
        JsonObject result = new JsonObject();
        result.addProperty("target_path", url);
        JsonObject d = new JsonObject();
        d.add("result", result);
        return d;
    }

    static String extension(String filename, String otherwise) {
        if (filename == null) return otherwise;
        int dot = filename.lastIndexOf('.');
        return dot < 0 || filename.length() - dot > 6 ? otherwise : filename.substring(dot).toLowerCase();
    }

    /** Serves stored files and takes uploads; false when the request is for the API. */
    boolean handles(Request r) throws java.io.IOException {
        String path = r.path;
        boolean read = "GET".equals(r.method) || "HEAD".equals(r.method);
        if (read && (path.startsWith("static/") || path.startsWith("files/") || path.startsWith("cos/")
                || path.startsWith("app/"))) {
            Store.StoredFile f;
            synchronized (store) {
                f = store.files.get(path);
            }
            if (f == null) {
                BackendServer.send(r.exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                BackendServer.send(r.exchange, 200, f.contentType, f.bytes);
            }
            return true;
        }
        if (path.startsWith("cos/") && ("PUT".equals(r.method) || "POST".equals(r.method))) {
            String url;
            synchronized (store) {
                url = store.putFile(path, r.body, r.contentType);
            }
            r.exchange.getResponseHeaders().set("ETag", "\"" + hex(md5(r.body)) + "\"");
            r.exchange.getResponseHeaders().set("Location", url);
            BackendServer.send(r.exchange, 200, "text/plain; charset=utf-8", new byte[0]);
            return true;
        }
        if ((path.equals("qiniu") || path.startsWith("qiniu/")) && "POST".equals(r.method)) {
            synchronized (store) {
                qiniu(r);
            }
            return true;
        }
        return false;
    }

    private void qiniu(Request r) throws java.io.IOException {
        r.exchange.getResponseHeaders().set("X-Reqid", randomText(12));
        String[] parts = r.path.split("/");
        String token = parts.length == 1 ? r.p("token") : r.header("Authorization").replaceFirst("^UpToken\\s+", "");
        Store.UploadToken t = store.uploadTokens.get(token);
        if (t == null || t.deadline < System.currentTimeMillis() / 1000) {
            qiniuError(r, 401, "bad token");
            return;
        }
        if (parts.length == 1) {
            Upload file = r.files.get("file");
            if (file == null) {
                qiniuError(r, 400, "file is empty");
                return;
            }
            save(r, t, r.params.containsKey("key") ? r.p("key") : null, file.bytes);
        } else if ("mkblk".equals(parts[1]) || "bput".equals(parts[1])) {
            byte[] block = r.body;
            if ("bput".equals(parts[1])) {
                byte[] before = parts.length > 2 ? store.uploadBlocks.remove(parts[2]) : null;
                if (before == null) {
                    qiniuError(r, 701, "block not found");
                    return;
                }
                block = new byte[before.length + r.body.length];
                System.arraycopy(before, 0, block, 0, before.length);
                System.arraycopy(r.body, 0, block, before.length, r.body.length);
            }
            String ctx = randomText(18);
            store.uploadBlocks.put(ctx, block);
            CRC32 crc = new CRC32();
            crc.update(r.body);
            JsonObject d = new JsonObject();
            d.addProperty("ctx", ctx);
            d.addProperty("checksum", hex(md5(r.body)));
            d.addProperty("crc32", crc.getValue());
            d.addProperty("offset", block.length);
            d.addProperty("host", store.base + "/qiniu");
            d.addProperty("expired_at", t.deadline);
            BackendServer.sendJson(r.exchange, 200, d);
        } else if ("mkfile".equals(parts[1])) {
            String key = null;
            for (int i = 3; i + 1 < parts.length; i += 2) {
                if ("key".equals(parts[i])) {
                    key = new String(Base64.getUrlDecoder().decode(parts[i + 1]), StandardCharsets.UTF_8);
                }
            }
            java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
            for (String ctx : new String(r.body, StandardCharsets.UTF_8).split(",")) {
                byte[] block = store.uploadBlocks.remove(ctx.trim());
                if (block == null) {
                    qiniuError(r, 701, "block not found");
                    return;
                }
                all.write(block);
            }
            save(r, t, key, all.toByteArray());
        } else {
            qiniuError(r, 404, "no such upload api");
        }
    }

    private void save(Request r, Store.UploadToken t, String key, byte[] bytes) throws java.io.IOException {
        // The hash field and $(etag) both get the hex SHA-1 of the whole file, while Qiniu's etag
        // is its own URL-safe Base64 form built on SHA-1.
        String hash = hex(sha1(bytes));
        if (key == null || key.isEmpty()) key = hash;
        if (t.key != null && !t.key.equals(key)) {
            qiniuError(r, 403, "key doesn't match with scope");
            return;
        }
        String url = store.putFile("files/" + key, bytes, null);
        if (t.musicId != null) {
            Store.Music m = store.userMusic.get(t.musicId);
            if (m != null) {
                m.uploaded = true;
                m.bean.addProperty("size", String.valueOf(bytes.length));
            }
        }
        if (t.detailId != null) insts.recordVideo(t.uid, t.detailId, url, key);
        if (t.returnBody != null) {
            BackendServer.send(r.exchange, 200, "application/json; charset=utf-8",
                    t.returnBody.replace("$(key)", key).replace("$(etag)", hash).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject d = new JsonObject();
        d.addProperty("key", key);
        d.addProperty("hash", hash);
        d.addProperty("url", url);
        BackendServer.sendJson(r.exchange, 200, d);
    }

    private static void qiniuError(Request r, int status, String message) throws java.io.IOException {
        JsonObject d = new JsonObject();
        d.addProperty("error", message);
        BackendServer.sendJson(r.exchange, status >= 600 ? 400 : status, d);
    }

    private static byte[] md5(byte[] b) {
        return digest("MD5", b);
    }

    private static byte[] sha1(byte[] b) {
        return digest("SHA-1", b);
    }

    private static byte[] digest(String algorithm, byte[] b) {
        try {
            return MessageDigest.getInstance(algorithm).digest(b);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** The older invitations' video upload token for one item detail: {uploadToken}; the upload records the video on that detail. */
    private JsonElement videoToken(Request r) throws ApiException {
        String detailId = r.need("inst_item_detail_id");
        // the trimmer counts the upload done when the upload host answers ret "success"
        String token = issueToken(store, r.uid(), null, null,
                "{\"key\":\"$(key)\",\"hash\":\"$(etag)\",\"ret\":\"success\"}");
        store.uploadTokens.get(token).detailId = detailId;
        JsonObject d = new JsonObject();
        d.addProperty("uploadToken", token);
        return d;
    }
}
