// Stands in for the app's backend: the in-memory data of the backend stand-in (users, login codes,
// invitations, guests' replies, music, uploads), seeded from stubs/server/seed.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * All data of the stand-in. Callers hold the lock on this object while they read or change it.
 */
class Store {

    /** A login code sent to a mobile. */
    static final class Code {
        String code;
        long expiresAt;
    }

    /** An invitation and its owner. */
    static final class Xitie {
        String id;
        String owner;
        JsonObject bean;
    }

    /** A guest's blessing, attendance or gift on an invitation. */
    static final class Reply {
        String id;
        String xitieId;
        String kind; // wish, attend, gift
        boolean paid = true;
        boolean seen;
        int cents;
        boolean redPacket;
        JsonObject bean;
    }

    /** A user's uploaded music: listed once its file has arrived. */
    static final class Music {
        String id;
        String owner;
        String key;
        boolean uploaded;
        JsonObject bean;
    }

    /** An upload token handed out for the Qiniu-style upload. */
    static final class UploadToken {
        String uid;
        String key; // the one key it allows, or null for any key
        String musicId;
        String detailId; // the older invitation's page detail whose video it uploads, or null
        long deadline;
        String returnBody; // the policy's returnBody ($(key), $(etag) filled in on upload), or null
    }

    /** A stored file served back by GET. */
    static final class StoredFile {
        byte[] bytes;
        String contentType;
    }

    final String base;
    final JsonObject seed;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> uidByMobile = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, Xitie> xities = new LinkedHashMap<>();
    final Map<String, JsonObject> samples = new LinkedHashMap<>();
    final List<Reply> replies = new ArrayList<>();
    final Map<String, List<JsonObject>> notes = new HashMap<>();
    final Map<String, Music> userMusic = new LinkedHashMap<>();
    final List<JsonObject> withdrawals = new ArrayList<>();
    final Map<String, String> withdrawalOwner = new HashMap<>();
    final List<JsonObject> ideas = new ArrayList<>();
    final Map<String, String> ideaOwner = new HashMap<>();
    final List<JsonObject> traces = new ArrayList<>();
    final Map<String, JsonObject> orders = new HashMap<>();
    final Map<String, UploadToken> uploadTokens = new HashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    final Map<String, byte[]> uploadBlocks = new HashMap<>();
    private long nextId = 10000;
    private final java.security.SecureRandom random = new java.security.SecureRandom();

    Store(String base) {
        this.base = base;
        System.setProperty("java.awt.headless", "true");
        String text = readSeed().replace("${base}", base);
        seed = JsonParser.parseString(text).getAsJsonObject();
        for (JsonElement s : seed.getAsJsonArray("samples")) {
            samples.put(s.getAsJsonObject().get("sampleId").getAsString(), s.getAsJsonObject());
        }
        for (Entry<String, JsonElement> asset : seed.getAsJsonObject("assets").entrySet()) {
            makeAsset(asset.getKey(), asset.getValue().getAsJsonObject());
        }
    }

    /** The seed file: the system property belmeno.server.seed, else stubs/server/seed.json. */
    private static String readSeed() {
        String path = System.getProperty("belmeno.server.seed", "stubs/server/seed.json");
        try {
            File file = new File(path);
            if (file.isFile()) {
                return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            }
            InputStream in = Store.class.getResourceAsStream("/server/seed.json");
            if (in != null) {
                return new String(BackendServer.readAll(in), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the seed " + path, e);
        }
        throw new IllegalStateException("seed data not found at " + new File(path).getAbsolutePath()
                + " (run from the project folder or set -Dbelmeno.server.seed)");
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Made-up art and tunes named in the seed: one-colour PNGs and short WAV melodies. */
    private void makeAsset(String name, JsonObject spec) {
        StoredFile f = new StoredFile();
        if (name.endsWith(".png")) {
            int w = spec.get("width").getAsInt();
            int h = spec.get("height").getAsInt();
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.decode(spec.get("color").getAsString()).getRGB();
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            f.bytes = out.toByteArray();
            f.contentType = "image/png";
        } else {
            JsonArray notes = spec.getAsJsonArray("notes");
            double seconds = spec.get("seconds").getAsDouble();
            f.bytes = melody(notes, seconds);
            f.contentType = "audio/wav";
        }
        files.put("static/" + name, f);
    }

    /** 8 kHz 16-bit mono WAV playing the notes (Hz) one after another. */
    private static byte[] melody(JsonArray notes, double seconds) {
        int rate = 8000;
        int samples = (int) (rate * seconds);
        int perNote = samples / notes.size();
        byte[] wav = new byte[44 + samples * 2];
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVE".getBytes(StandardCharsets.US_ASCII)).put("fmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            int n = Math.min(i / perNote, notes.size() - 1);
            double hz = notes.get(n).getAsDouble();
            int inNote = i - n * perNote;
            double fade = Math.min(1.0, Math.min(inNote, perNote - inNote) / 400.0);
            b.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 8000 * fade));
        }
        return wav;
    }

    // ---- users ----

    JsonObject userByMobile(String mobile) {
        String uid = uidByMobile.get(mobile);
        return uid == null ? null : users.get(uid);
    }

    JsonObject createUser(String mobile, String role) {
        JsonObject u = new JsonObject();
        String uid;
        do {
            uid = String.valueOf(100000000 + random.nextInt(900000000));
        } while (users.containsKey(uid));
        u.addProperty("uid", uid);
        u.addProperty("nickname", "用户" + mobile.substring(mobile.length() - 4));
        u.addProperty("gender", "");
        u.addProperty("city_id", "");
        u.addProperty("realname", "");
        u.addProperty("face", "");
        u.addProperty("is_bind_wx", "0");
        u.addProperty("from", "mobile");
        u.addProperty("role_id", role);
        u.addProperty("company", "");
        u.addProperty("intro", "");
        u.addProperty("grade", "");
        u.addProperty("wedding_date", "");
        u.addProperty("is_invited", "0");
        u.addProperty("mobile", mobile);
        u.addProperty("vip", "0");
        u.addProperty("desc", "");
        u.addProperty("adminId", "");
        users.put(uid, u);
        uidByMobile.put(mobile, uid);
        return u;
    }

    // ---- invitations ----

    Xitie ownXitie(String xitieId, String uid) throws BackendServer.ApiException {
        Xitie x = xities.get(xitieId);
        if (x == null) {
            throw new BackendServer.ApiException("请帖不存在");
        }
        if (!x.owner.equals(uid)) {
            throw new BackendServer.ApiException("这不是你的请帖");
        }
        return x;
    }

    void note(String xitieId, String action, String content) {
        JsonObject n = new JsonObject();
        n.addProperty("id", newId());
        n.addProperty("actionName", action);
        n.addProperty("content", content);
        n.addProperty("dateline", now());
        List<JsonObject> list = notes.get(xitieId);
        if (list == null) {
            list = new ArrayList<>();
            notes.put(xitieId, list);
        }
        list.add(0, n);
    }

    boolean confirmGift(String giftId) {
        for (Reply r : replies) {
            if (r.id.equals(giftId) && "gift".equals(r.kind) && !r.paid) {
                r.paid = true;
                Xitie x = xities.get(r.xitieId);
                if (x != null) {
                    JsonObject b = x.bean;
                    b.getAsJsonObject("baseInfo").addProperty("canModifyName", 0);
                    b.addProperty("totalAmount", b.get("totalAmount").getAsDouble() + r.cents);
                    b.addProperty("enableAmount", b.get("enableAmount").getAsDouble() + r.cents);
                    if (r.redPacket) {
                        b.addProperty("redPacketNum", b.get("redPacketNum").getAsInt() + 1);
                        b.addProperty("redPacketTotalAmount", b.get("redPacketTotalAmount").getAsInt() + r.cents);
                    } else {
                        b.addProperty("giftTotalNum", b.get("giftTotalNum").getAsLong() + 1);
                    }
                    note(r.xitieId, "收到礼金", r.bean.get("nickname").getAsString() + " 送出 "
                            + r.bean.getAsJsonObject("giftType").get("name").getAsString() + " ￥" + r.bean.get("price").getAsString());
                }
                return true;
            }
        }
        return false;
    }

    // ---- files ----

    /** Stores the bytes at the path and returns the URL that serves them. */
    String putFile(String path, byte[] bytes, String contentType) {
        StoredFile f = new StoredFile();
        f.bytes = bytes;
        f.contentType = contentType == null || contentType.isEmpty() ? guessType(path) : contentType;
        files.put(path, f);
        return base + "/" + path;
    }

    /** An uploaded key (as the app sends it back) as the URL that serves it; URLs stay as they are. */
    String urlOfKey(String keyOrUrl) {
        if (keyOrUrl == null || keyOrUrl.isEmpty() || keyOrUrl.contains("://")) {
            return keyOrUrl == null ? "" : keyOrUrl;
        }
        return base + "/files/" + keyOrUrl;
    }

    static String guessType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        if (p.endsWith(".mp3")) return "audio/mpeg";
        if (p.endsWith(".wav")) return "audio/wav";
        if (p.endsWith(".m4a") || p.endsWith(".aac")) return "audio/aac";
        if (p.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }
}
