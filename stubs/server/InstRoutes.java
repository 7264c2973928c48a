// Stands in for the app's backend: the older invitation ("inst") endpoints under api6/invitation
// (app/invitation/api/InvitationApi.java, app/wedding/WeddingToolsService.java): templates and
// their pages from seed.json, the user's invitations made from them, page order, share text and
// the guests' replies. The invitations are kept here, in memory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer.ApiException;
import server.BackendServer.Request;

/**
 * Old-style invitations: each is a copy of a template's pages (inst_items), whose details hold the
 * photos, the couple's names picture and the video of the page.
 */
class InstRoutes {

    /** One of the user's older invitations. */
    static final class Inst {
        String id;
        String owner;
        JsonObject inst;
        JsonArray items = new JsonArray();
    }

    private final BackendServer server;
    private final Store store;
    private final Map<String, JsonObject> templates = new LinkedHashMap<>();
    private final Map<String, JsonObject> templateItems = new LinkedHashMap<>();
    private final Map<String, String> templateOfItem = new HashMap<>();
    final Map<String, Inst> insts = new LinkedHashMap<>();
    private final Map<String, JsonObject> infoByUid = new HashMap<>();
    final List<JsonObject> attends = new ArrayList<>();
    final List<JsonObject> danmus = new ArrayList<>();

    InstRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store;
        for (JsonElement t : store.seed.getAsJsonArray("instTemplates")) {
            JsonObject template = t.getAsJsonObject();
            String id = template.get("template_id").getAsString();
            templates.put(id, template);
            for (JsonElement item : template.getAsJsonArray("items")) {
                String itemId = item.getAsJsonObject().get("item_id").getAsString();
                templateItems.put(itemId, item.getAsJsonObject());
                templateOfItem.put(itemId, id);
            }
        }
    }

    void register() {
        server.api("api6/invitation/invitation-getTemplates", false, this::templates);
        server.api("api6/invitation/invitation-getIndexData", true, this::indexData);
        server.api("api6/invitation/invitation-deleteInst", true, this::deleteInst);
        server.api("api6/invitation/invitation-getAttendedList", true, r -> replies(r, attends, "attends"));
        server.api("api6/invitation/invitation-getDanmus", true, r -> replies(r, danmus, "danmus"));
        server.api("api6/invitation/invitation-getInstItem", true, this::instItem);
        server.api("api6/invitation/invitation-inst_create", true, this::create);
        server.api("api6/invitation/invitation-getTempItems", false, this::tempItems);
        server.api("api6/invitation/invitation-addInstItem", true, this::addItem);
        server.api("api6/invitation/invitation-getTempItemDetail", false, this::tempItemDetail);
        server.api("api6/invitation/invitation-updateItemOrder", true, this::updateOrder);
        server.api("api6/invitation/invitation-updateInstShare", true, this::updateShare);
        server.api("api6/invitation/invitation-saveImage", true, this::saveImage);
        server.api("belmeno/musics", true, this::musics);
        server.api("belmeno/music/upload", true, this::uploadMusic);
        server.api("belmeno/music/delete", true, r -> XitieRoutes.deleteMusic(store, r));
        server.api("belmeno/invitation/music", true, this::changeMusic);
    }

    private static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The templates of a tag ("0" or none: all), a page at a time. */
    private JsonElement templates(Request r) {
        String tag = r.p("tag_id");
        JsonArray all = new JsonArray();
        for (JsonObject t : templates.values()) {
            if (tag.isEmpty() || "0".equals(tag) || t.getAsJsonArray("tag_ids").contains(new JsonPrimitive(tag))) {
                JsonObject bean = new JsonObject();
                for (String key : new String[]{"template_id", "template_name", "views", "img_background", "is_share"}) {
                    bean.addProperty(key, s(t, key));
                }
                bean.addProperty("preview_link", store.base + "/h5/inst-template/" + s(t, "template_id"));
                all.add(bean);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("total_count", String.valueOf(all.size()));
        d.add("templates", page(all, r));
        return d;
    }

    private static JsonArray page(JsonArray all, Request r) {
        int page = Math.max(1, r.i("page", 1));
        int limit = Math.max(1, r.i("limit", 20));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * limit; i < all.size() && i < page * limit; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private JsonObject info(String uid) {
        JsonObject info = infoByUid.get(uid);
        if (info == null) {
            info = new JsonObject();
            for (String key : new String[]{"xl_name", "xn_name", "wed_date", "wed_nl", "address", "addr_lat", "addr_lng"}) {
                info.addProperty(key, "");
            }
            info.addProperty("uid", uid);
        }
        return info;
    }

    /** The user's invitations, newest first; page 1 starts with the "create" tile (tempType 1). */
    private JsonElement indexData(Request r) {
        JsonArray mine = new JsonArray();
        List<Inst> list = new ArrayList<>(insts.values());
        for (int i = list.size() - 1; i >= 0; i--) {
            Inst inst = list.get(i);
            if (!inst.owner.equals(r.uid())) continue;
            JsonObject bean = new JsonObject();
            bean.addProperty("tempType", 0);
            bean.add("inst_items", inst.items.deepCopy());
            mine.add(bean);
        }
        JsonArray shown = page(mine, r);
        if (r.i("page", 1) <= 1) {
            JsonObject create = new JsonObject();
            create.addProperty("tempType", 1);
            create.add("inst_items", new JsonArray());
            JsonArray withCreate = new JsonArray();
            withCreate.add(create);
            withCreate.addAll(shown);
            shown = withCreate;
        }
        JsonObject d = new JsonObject();
        d.add("invitationInfo", info(r.uid()));
        JsonArray tags = store.seed.getAsJsonArray("instTags").deepCopy();
        d.add("tags", tags);
        d.add("insts", shown);
        return d;
    }

    private Inst own(Request r) throws ApiException {
        Inst inst = insts.get(r.need("inst_id"));
        if (inst == null) throw new ApiException("请帖不存在");
        if (!inst.owner.equals(r.uid())) throw new ApiException("这不是你的请帖");
        return inst;
    }

    /** api6/invitation/invitation-deleteInst. */
    private JsonElement deleteInst(Request r) throws ApiException {
        Inst inst = own(r);
        insts.remove(inst.id);
        return new JsonPrimitive("删除成功");
    }

    /** The replies to the user's invitations, newest first. */
    private JsonElement replies(Request r, List<JsonObject> from, String key) {
        JsonArray mine = new JsonArray();
        for (int i = from.size() - 1; i >= 0; i--) {
            JsonObject reply = from.get(i);
            Inst inst = insts.get(s(reply, "inst_id"));
            if (inst != null && inst.owner.equals(r.uid())) mine.add(reply);
        }
        JsonObject d = new JsonObject();
        d.addProperty("total_count", String.valueOf(mine.size()));
        d.add(key, page(mine, r));
        return d;
    }

    private JsonObject entity(Inst inst, JsonArray items) {
        JsonObject d = new JsonObject();
        d.add("inst", inst.inst);
        d.add("inst_items", items);
        d.add("invitationInfo", info(inst.owner));
        return d;
    }

    /** api6/invitation/invitation-getInstItem. */
    private JsonElement instItem(Request r) throws ApiException {
        Inst inst = own(r);
        return entity(inst, inst.items);
    }

    /** A new invitation from a template, or (with inst_id) new names, date and place for one. */
    private JsonElement create(Request r) throws ApiException {
        JsonObject info = info(r.uid());
        for (String key : new String[]{"xl_name", "xn_name", "wed_date"}) {
            info.addProperty(key, r.need(key));
        }
        for (String key : new String[]{"wed_nl", "address", "addr_lat", "addr_lng"}) {
            info.addProperty(key, r.p(key));
        }
        infoByUid.put(r.uid(), info);
        if (!r.p("inst_id").isEmpty()) {
            Inst inst = own(r);
            JsonArray changed = new JsonArray();
            for (JsonElement e : inst.items) {
                JsonObject item = e.getAsJsonObject();
                boolean touched = false;
                for (JsonElement de : item.getAsJsonArray("details")) {
                    JsonObject detail = de.getAsJsonObject();
                    if ("1".equals(s(detail, "type"))) {
                        detail.addProperty("content", namesPicture(info, s(detail, "inst_detail_id")));
                        touched = true;
                    }
                }
                if (touched) changed.add(item);
            }
            share(inst, info);
            return entity(inst, changed);
        }
        JsonObject template = templates.get(r.need("template_id"));
        if (template == null) throw new ApiException("模板不存在");
        Inst inst = new Inst();
        inst.id = store.newId();
        inst.owner = r.uid();
        JsonObject bean = new JsonObject();
        bean.addProperty("inst_id", inst.id);
        bean.addProperty("template_id", s(template, "template_id"));
        bean.addProperty("music_id", "0");
        bean.addProperty("music_url", "");
        bean.addProperty("preview_link", store.base + "/h5/inst/" + inst.id);
        bean.addProperty("preview_photo", s(template, "img_background"));
        bean.addProperty("music_from", "system");
        inst.inst = bean;
        share(inst, info);
        for (JsonElement item : template.getAsJsonArray("items")) {
            inst.items.add(copyItem(inst, item.getAsJsonObject(), info));
        }
        insts.put(inst.id, inst);
        return entity(inst, inst.items);
    }

    private void share(Inst inst, JsonObject info) {
        JsonObject share = inst.inst.has("share_link") ? inst.inst.getAsJsonObject("share_link") : new JsonObject();
        share.addProperty("share_title", s(info, "xl_name") + "&" + s(info, "xn_name") + "的婚礼邀请");
        share.addProperty("share_content", "诚邀您于" + s(info, "wed_date") + "在" + s(info, "address") + "参加我们的婚礼");
        if (!share.has("share_photo")) share.addProperty("share_photo", s(inst.inst, "preview_photo"));
        share.addProperty("share_link", s(inst.inst, "preview_link"));
        share.addProperty("wx_path", "");
        share.addProperty("wx_id", "");
        inst.inst.add("share_link", share);
    }

    /** A page of the invitation made from a template page: one detail per element. */
    private JsonObject copyItem(Inst inst, JsonObject templateItem, JsonObject info) {
        JsonObject item = new JsonObject();
        String id = store.newId();
        item.addProperty("id", id);
        item.addProperty("inst_id", inst.id);
        item.addProperty("image_path", s(templateItem, "photo"));
        item.addProperty("template_item_id", s(templateItem, "item_id"));
        item.addProperty("type_name", s(templateItem, "type_name"));
        item.addProperty("type", s(templateItem, "type"));
        item.addProperty("sort_order", "0");
        JsonArray details = new JsonArray();
        for (JsonElement e : templateItem.getAsJsonArray("elements")) {
            JsonObject element = e.getAsJsonObject();
            JsonObject detail = new JsonObject();
            String detailId = store.newId();
            detail.addProperty("inst_detail_id", detailId);
            detail.addProperty("inst_item_id", id);
            detail.addProperty("template_item_detail_id", s(element, "id"));
            detail.addProperty("type", s(element, "type"));
            detail.addProperty("text_type", s(element, "text_type"));
            detail.addProperty("content", "1".equals(s(element, "type")) ? namesPicture(info, detailId)
                    : "2".equals(s(element, "type")) ? store.base + "/static/img/photo-grey.png" : "");
            detail.addProperty("video", "");
            detail.addProperty("video_key", "");
            details.add(detail);
        }
        item.add("details", details);
        return item;
    }

    /** The couple's names, date and place drawn on a transparent picture, stored and served. */
    private String namesPicture(JsonObject info, String detailId) {
        String[] lines = {s(info, "xl_name") + " & " + s(info, "xn_name"), s(info, "wed_date"), s(info, "address")};
        BufferedImage img = new BufferedImage(480, 160, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
        FontMetrics fm = g.getFontMetrics();
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], Math.max(0, (480 - fm.stringWidth(lines[i])) / 2), 40 + i * 50);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return store.putFile("files/inst/" + detailId + "-" + store.newId() + ".png", out.toByteArray(), "image/png");
    }

    /**
     * The pages of a template ("sames") and of the other templates ("others", a page at a time),
     * of the type and photo count asked for (empty or "0": any).
     */
    private JsonElement tempItems(Request r) {
        String templateId = r.p("template_id");
        String type = r.p("type");
        String photos = r.p("photo_count");
        JsonArray sames = new JsonArray();
        JsonArray others = new JsonArray();
        for (Map.Entry<String, JsonObject> e : templateItems.entrySet()) {
            JsonObject item = e.getValue();
            if (!type.isEmpty() && !type.equals(s(item, "type"))) continue;
            if (!photos.isEmpty() && !"0".equals(photos) && !photos.equals(s(item, "photo_count"))) continue;
            (templateId.equals(templateOfItem.get(e.getKey())) ? sames : others).add(item);
        }
        JsonObject d = new JsonObject();
        d.addProperty("total_count", String.valueOf(others.size()));
        d.add("sames", sames);
        d.add("others", page(others, r));
        return d;
    }

    /** A template page copied into the invitation after the page sort_after (first if none). */
    private JsonElement addItem(Request r) throws ApiException {
        Inst inst = own(r);
        JsonObject templateItem = templateItems.get(r.need("template_item_id"));
        if (templateItem == null) throw new ApiException("模板页不存在");
        JsonObject item = copyItem(inst, templateItem, info(inst.owner));
        String after = r.p("sort_after");
        int at = 0;
        for (int i = 0; i < inst.items.size(); i++) {
            if (s(inst.items.get(i).getAsJsonObject(), "id").equals(after)) at = i + 1;
        }
        JsonArray items = new JsonArray();
        for (int i = 0; i < inst.items.size(); i++) {
            if (i == at) items.add(item);
            items.add(inst.items.get(i));
        }
        if (at == inst.items.size()) items.add(item);
        inst.items = items;
        JsonObject d = new JsonObject();
        d.add("inst_item", item);
        return d;
    }

    /** api6/invitation/invitation-getTempItemDetail. */
    private JsonElement tempItemDetail(Request r) throws ApiException {
        JsonObject item = templateItems.get(r.need("template_item_id"));
        if (item == null) throw new ApiException("模板页不存在");
        JsonObject d = new JsonObject();
        d.add("template_item", item);
        return d;
    }

    /** Data is the JSON array of the page ids in their new order; pages left out are removed. */
    private JsonElement updateOrder(Request r) throws ApiException {
        Inst inst = own(r);
        JsonArray ids;
        try {
            ids = JsonParser.parseString(r.need("data")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiException("参数错误：data");
        }
        Map<String, JsonObject> byId = new HashMap<>();
        for (JsonElement e : inst.items) byId.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        JsonArray items = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject item = byId.remove(id.getAsString());
            if (item == null) throw new ApiException("页面不存在：" + id.getAsString());
            item.addProperty("sort_order", String.valueOf(items.size()));
            items.add(item);
        }
        if (items.size() == 0) throw new ApiException("请帖至少要有一页");
        inst.items = items;
        return new JsonPrimitive("修改成功");
    }

    /** The uploaded photo (image_file, from acme/upload/image) as the content of one photo detail of a page. */
    private JsonElement saveImage(Request r) throws ApiException {
        Inst inst = own(r);
        String itemId = r.need("inst_item_id");
        String detailId = r.need("inst_detail_id");
        String image = r.need("image_file");
        if (!image.startsWith(store.base + "/")) throw new ApiException("图片不存在");
        for (JsonElement e : inst.items) {
            if (!s(e.getAsJsonObject(), "id").equals(itemId)) continue;
            for (JsonElement de : e.getAsJsonObject().getAsJsonArray("details")) {
                JsonObject detail = de.getAsJsonObject();
                if (!s(detail, "inst_detail_id").equals(detailId)) continue;
                if (!"2".equals(s(detail, "type"))) throw new ApiException("这里不能换图");
                detail.addProperty("content", image);
                JsonObject d = new JsonObject();
                d.add("inst_item_detail", detail);
                return d;
            }
        }
        throw new ApiException("页面不存在");
    }

    /** An uploaded video (its URL and key) as the video of the owner's page detail, as the upload host's callback records it. */
    void recordVideo(String owner, String detailId, String url, String key) {
        for (Inst inst : insts.values()) {
            if (!inst.owner.equals(owner)) continue;
            for (JsonElement e : inst.items) {
                for (JsonElement de : e.getAsJsonObject().getAsJsonArray("details")) {
                    JsonObject detail = de.getAsJsonObject();
                    if (!s(detail, "inst_detail_id").equals(detailId)) continue;
                    detail.addProperty("video", url);
                    detail.addProperty("video_key", key);
                }
            }
        }
    }

    /** api6/invitation/invitation-updateInstShare. */
    private JsonElement updateShare(Request r) throws ApiException {
        Inst inst = own(r);
        JsonObject share = inst.inst.getAsJsonObject("share_link");
        share.addProperty("share_title", r.need("share_title"));
        share.addProperty("share_content", r.p("share_content"));
        if (!r.p("share_photo").isEmpty()) share.addProperty("share_photo", store.urlOfKey(r.p("share_photo")));
        return new JsonPrimitive("修改成功");
    }

    // ---- music: the seed's system music and the user's uploads (Store.userMusic) ----

    private static JsonObject musicBean(String id, String name, String url, String tag) {
        JsonObject b = new JsonObject();
        b.addProperty("id", id);
        b.addProperty("music_name", name);
        b.addProperty("music_url", url);
        b.addProperty("tag", tag);
        return b;
    }

    /** The system music a page at a time, and all of the user's uploaded music. */
    private JsonElement musics(Request r) {
        JsonArray system = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("music")) {
            JsonObject m = e.getAsJsonObject();
            system.add(musicBean(s(m, "id"), s(m, "name"), s(m, "url"), "system"));
        }
        JsonArray myself = new JsonArray();
        for (Store.Music m : store.userMusic.values()) {
            if (m.owner.equals(r.uid()) && m.uploaded) {
                myself.add(musicBean(m.id, s(m.bean, "name"), s(m.bean, "url"), "myself"));
            }
        }
        JsonObject d = new JsonObject();
        d.add("system", page(system, r));
        d.add("myself", myself);
        d.addProperty("total_count", String.valueOf(system.size()));
        return d;
    }

    /** A music entry and the token for uploading its file; it is listed once the file arrives. */
    private JsonElement uploadMusic(Request r) throws ApiException {
        // the older screen counts the upload done when the upload host answers message "success"
        return XitieRoutes.uploadMusic(store, r, "{\"key\":\"$(key)\",\"hash\":\"$(etag)\",\"message\":\"success\"}");
    }

    /** The invitation's music; "0" is none. */
    private JsonElement changeMusic(Request r) throws ApiException {
        Inst inst = own(r);
        String id = r.need("music_id");
        String url = "";
        if (!"0".equals(id)) {
            for (JsonElement e : store.seed.getAsJsonArray("music")) {
                if (id.equals(s(e.getAsJsonObject(), "id"))) url = s(e.getAsJsonObject(), "url");
            }
            Store.Music m = store.userMusic.get(id);
            if ("myself".equals(r.p("music_from")) && m != null && m.owner.equals(r.uid()) && m.uploaded) {
                url = s(m.bean, "url");
            }
            if (url.isEmpty()) throw new ApiException("音乐不存在");
        }
        inst.inst.addProperty("music_id", id);
        inst.inst.addProperty("music_url", url);
        inst.inst.addProperty("music_from", "0".equals(id) ? "system" : r.p("music_from"));
        return new JsonPrimitive("保存成功");
    }

    // ---- web pages: a template's preview and an invitation's guest page with its reply forms ----

    /** Serves h5/inst-template/<id> and h5/inst/<id> (POST .../attend, .../wish); false for other paths. */
    boolean handles(Request r) throws IOException {
        String[] parts = r.path.split("/");
        if (parts.length < 3 || !"h5".equals(parts[0]) || !parts[1].matches("inst|inst-template")) return false;
        synchronized (store) {
            if ("inst-template".equals(parts[1]) && parts.length == 3 && templates.containsKey(parts[2])) {
                JsonObject t = templates.get(parts[2]);
                StringBuilder body = new StringBuilder("<h3>" + GuestPages.esc(s(t, "template_name")) + "</h3>");
                for (JsonElement item : t.getAsJsonArray("items")) {
                    body.append("<div class=\"page\" style=\"background-image:url('")
                            .append(GuestPages.esc(s(item.getAsJsonObject(), "background_img"))).append("')\"></div>");
                }
                html(r, 200, s(t, "template_name"), body.toString());
            } else if ("inst".equals(parts[1]) && insts.containsKey(parts[2])) {
                Inst inst = insts.get(parts[2]);
                String notice = "";
                if (parts.length == 4 && "POST".equals(r.method) && parts[3].matches("attend|wish")) {
                    notice = reply(r, inst, parts[3]);
                } else if (parts.length != 3) {
                    html(r, 404, "页面不存在", "<p>页面不存在</p>");
                    return true;
                }
                guestPage(r, inst, notice);
            } else {
                html(r, 404, "页面不存在", "<p>页面不存在</p>");
            }
        }
        return true;
    }

    private static void html(Request r, int status, String title, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + GuestPages.esc(title) + "</title><style>body{font-family:sans-serif;margin:0;padding:8px}"
                + ".page{position:relative;width:320px;height:515px;margin:8px auto;background-size:cover}"
                + ".detail{position:absolute}.detail img{width:100%;height:100%;object-fit:cover}</style></head><body>"
                + body + "</body></html>";
        BackendServer.send(r.exchange, status, "text/html; charset=utf-8", page.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private void guestPage(Request r, Inst inst, String notice) throws IOException {
        JsonObject share = inst.inst.getAsJsonObject("share_link");
        StringBuilder body = new StringBuilder();
        if (!notice.isEmpty()) body.append("<p class=\"notice\">").append(GuestPages.esc(notice)).append("</p>");
        for (JsonElement e : inst.items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject template = templateItems.get(s(item, "template_item_id"));
            body.append("<div class=\"page\" style=\"background-image:url('")
                    .append(GuestPages.esc(template == null ? s(item, "image_path") : s(template, "background_img"))).append("')\">");
            if (template != null) {
                for (JsonElement de : item.getAsJsonArray("details")) {
                    JsonObject d = de.getAsJsonObject();
                    for (JsonElement el : template.getAsJsonArray("elements")) {
                        JsonObject box = el.getAsJsonObject();
                        if (!s(box, "id").equals(s(d, "template_item_detail_id")) || s(d, "content").isEmpty()) continue;
                        body.append("<div class=\"detail\" style=\"left:").append(pct(box, "point_x")).append(";top:").append(pct(box, "point_y"))
                                .append(";width:").append(pct(box, "width")).append(";height:").append(pct(box, "height"))
                                .append("\"><img src=\"").append(GuestPages.esc(s(d, "content"))).append("\"></div>");
                    }
                }
            }
            body.append("</div>");
        }
        String base = "/h5/inst/" + inst.id;
        body.append("<h4>").append(GuestPages.esc(s(share, "share_title"))).append("</h4>")
                .append("<form method=\"post\" action=\"").append(base).append("/attend\">姓名 <input name=\"name\"> 人数 <input name=\"numbers\" value=\"1\">")
                .append(" <select name=\"attend\"><option value=\"1\">出席</option><option value=\"0\">不出席</option></select>")
                .append(" 留言 <input name=\"desc\"> <button>提交回执</button></form>")
                .append("<form method=\"post\" action=\"").append(base).append("/wish\">昵称 <input name=\"nick_name\"> 祝福 <input name=\"text\"> <button>发送祝福</button></form>");
        html(r, 200, s(share, "share_title"), body.toString());
    }

    private static String pct(JsonObject box, String key) {
        try {
            return (Double.parseDouble(s(box, key)) * 100) + "%";
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /** A guest's attendance or blessing on the invitation; returns what the page tells the guest. */
    private String reply(Request r, Inst inst, String kind) {
        JsonObject b = new JsonObject();
        if ("attend".equals(kind)) {
            String name = r.p("name").trim();
            if (name.isEmpty()) return "请填写您的名字";
            boolean going = !"0".equals(r.p("attend"));
            b.addProperty("id", store.newId());
            b.addProperty("name", name);
            b.addProperty("attend", going ? "0" : "1"); // the app's reading: "0" comes, with the head count
            b.addProperty("attend_name", going ? "出席" : "不出席");
            b.addProperty("numbers", String.valueOf(going ? Math.max(1, r.i("numbers", 1)) : 0));
            b.addProperty("desc", r.p("desc").trim());
            b.addProperty("inst_id", inst.id);
            b.addProperty("create_date", String.valueOf(System.currentTimeMillis() / 1000)); // the app reads seconds
            attends.add(b);
            return "回执已提交";
        }
        String nick = r.p("nick_name").trim();
        String text = r.p("text").trim();
        if (nick.isEmpty() || text.isEmpty()) return "请填写昵称和祝福语";
        b.addProperty("nick_name", nick);
        b.addProperty("face", "");
        b.addProperty("text", text);
        b.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
        b.addProperty("inst_id", inst.id);
        danmus.add(b);
        return "祝福已送出";
    }
}
