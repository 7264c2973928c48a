// Stands in for the app's backend: the invitation ("xitie") endpoints of the backend stand-in
// (invitation/launcher/InvitationApi.kt and the service model beside it).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import server.BackendServer.ApiException;
import server.BackendServer.Request;
import server.Store.Music;
import server.Store.Reply;
import server.Store.Xitie;

/**
 * Invitations made from the seed's samples: created, listed, edited page by page, shared,
 * transferred and deleted for real; guests' replies and gift money are read from the store.
 */
class XitieRoutes {

    private final BackendServer server;
    private final Store store;

    XitieRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.api("belmeno/xitie/homepage", true, this::homepage);
        server.api("belmeno/xitie/user/list", true, this::userList);
        server.api("belmeno/xitie/sample/list", true, this::sampleList);
        server.api("belmeno/xitie/sample/page/list", true, this::samplePageList);
        server.api("belmeno/xitie/create", true, this::create);
        server.api("belmeno/xitie/setting", true, this::setting);
        server.api("belmeno/xitie/delete", true, this::delete);
        server.api("belmeno/xitie/page/add", true, this::addPage);
        server.api("belmeno/xitie/page/sort", true, this::sortPages);
        server.api("belmeno/xitie/shape/change/text", true, this::changeText);
        server.api("belmeno/xitie/shape/change/photo", true, this::changePhoto);
        server.api("belmeno/xitie/music/list", true, this::musicList);
        server.api("belmeno/xitie/music/change", true, this::changeMusic);
        server.api("belmeno/xitie/music/upload", true, this::uploadMusic);
        server.api("belmeno/xitie/music/delete", true, r -> deleteMusic(store, r));
        server.api("belmeno/xitie/share/change", true, this::changeShare);
        server.api("belmeno/xitie/note", true, this::notes);
        server.api("belmeno/xitie/wish/list", true, r -> replies(r, "wish"));
        server.api("belmeno/xitie/yuyue/list", true, r -> replies(r, "attend"));
        server.api("belmeno/xitie/gift/list", true, r -> replies(r, "gift"));
        server.api("belmeno/xitie/change/owner", true, this::changeOwner);
        server.api("belmeno/xitie/balance", true, this::balance);
        server.api("belmeno/xitie/withdraw", true, this::withdraw);
        server.api("belmeno/xitie/withdraw/list", true, this::withdrawList);
        server.api("belmeno/xitie/user/idea", true, this::idea);
        server.api("belmeno/xitie/user/idea/list", true, this::ideaList);
        server.api("belmeno/xitie/user/idea/submit", true, this::idea);
        server.api("belmeno/xitie/wish/reply", true, this::replyWish);
        server.api("belmeno/xitie/wish/delete", true, this::deleteWish);
        server.api("belmeno/xitie/sample/detail", true, this::sampleDetail);
        server.api("belmeno/xitie/sample/homepage", true, this::sampleHomepage);
        server.api("belmeno/xitie/copy", true, this::copy);
        server.api("belmeno/xitie/trace", false, this::trace);
        server.api("belmeno/xitie/data/sync", false, this::dataSync);
        server.api("belmeno/xitie/video/save", true, this::saveVideo);
        server.api("belmeno/wedmv/user/list", true, r -> {
            JsonObject d = new JsonObject();
            d.add("list", new JsonArray());
            return d;
        });
        server.api("belmeno/wedmv/sample/list", true, r -> {
            JsonObject d = new JsonObject();
            d.add("list", new JsonArray());
            d.addProperty("total_count", "0");
            d.addProperty("vip_url", store.seed.get("vipUrl").getAsString());
            return d;
        });
        server.api("belmeno/wedmv/music/list", true, this::musicList);
        for (String path : new String[]{"belmeno/wedmv/shape/change/text", "belmeno/wedmv/shape/change/photo",
                "belmeno/wedmv/music/change", "belmeno/wedmv/delete", "belmeno/wedmv/video/compose", "belmeno/wedmv/pay/order"}) {
            // no request makes a wedding MV here, so every MV id is unknown
            server.api(path, true, r -> {
                throw new ApiException("MV不存在");
            });
        }
    }

    // ---- home, lists, samples ----

    private JsonElement homepage(Request r) {
        JsonObject d = new JsonObject();
        d.addProperty("oldInvatationNum", "0");
        d.addProperty("hasNewMsg", unseen(r.uid()) > 0 ? "1" : "0");
        d.addProperty("userGuide", store.seed.get("userGuide").getAsString());
        d.addProperty("isVip", r.user.get("vip").getAsString());
        List<Xitie> mine = mine(r.uid());
        d.add("invitationInfo", mine.isEmpty() ? JsonNull.INSTANCE : mine.get(0).bean.get("baseInfo").deepCopy());
        d.add("userInfo", LoginRoutes.publicUser(r.user));
        d.add("templateTags", store.seed.get("templateTags").deepCopy());
        d.add("musicTags", store.seed.get("musicTags").deepCopy());
        d.addProperty("xitieLicense", store.seed.get("xitieLicense").getAsString());
        return d;
    }

    /** The user's invitations, newest first. */
    private List<Xitie> mine(String uid) {
        List<Xitie> list = new ArrayList<>();
        for (Xitie x : store.xities.values()) {
            if (x.owner.equals(uid)) list.add(x);
        }
        Collections.reverse(list);
        return list;
    }

    int unseen(String uid) {
        int n = 0;
        for (Reply reply : store.replies) {
            Xitie x = store.xities.get(reply.xitieId);
            if (x != null && x.owner.equals(uid) && reply.paid && !reply.seen) n++;
        }
        return n;
    }

    private JsonElement userList(Request r) {
        JsonArray list = new JsonArray();
        for (Xitie x : mine(r.uid())) {
            list.add(x.bean.deepCopy());
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return d;
    }

    private static boolean hasTag(JsonObject o, int tagId) {
        for (JsonElement t : o.getAsJsonArray("tagIds")) {
            if (t.getAsInt() == tagId) return true;
        }
        return false;
    }

    private JsonObject sampleBean(JsonObject sample, JsonObject page) {
        JsonObject b = new JsonObject();
        for (String key : new String[]{"sampleId", "sampleName", "tagId", "isVipSample", "cornerTag", "amount", "xitieType"}) {
            b.add(key, sample.get(key).deepCopy());
        }
        b.addProperty("examplePhoto", (page == null ? sample : page).get("examplePhoto").getAsString());
        b.addProperty("pageId", page == null ? sample.getAsJsonArray("pages").get(0).getAsJsonObject().get("pageId").getAsString()
                : page.get("pageId").getAsString());
        b.addProperty("previewLink", store.base + "/h5/sample/" + sample.get("sampleId").getAsString());
        b.addProperty("smallVideoUrl", "");
        JsonObject share = new JsonObject();
        share.addProperty("share_title", sample.get("sampleName").getAsString());
        share.addProperty("share_content", "电子请帖模板");
        share.addProperty("share_link", store.base + "/h5/sample/" + sample.get("sampleId").getAsString());
        share.addProperty("share_photo", sample.get("examplePhoto").getAsString());
        b.add("share", share);
        return b;
    }

    private static <T> List<T> page(List<T> all, int page, int limit) {
        int from = Math.max(0, (page - 1) * limit);
        if (from >= all.size()) return new ArrayList<>();
        return all.subList(from, Math.min(all.size(), from + limit));
    }

    private JsonElement sampleList(Request r) throws ApiException {
        int tagId = r.i("tagId", 1);
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject s : store.samples.values()) {
            if (hasTag(s, tagId)) matched.add(s);
        }
        JsonArray list = new JsonArray();
        for (JsonObject s : page(matched, r.i("page", 1), r.i("limit", 20))) {
            list.add(sampleBean(s, null));
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("total_count", String.valueOf(matched.size()));
        d.addProperty("vip_url", store.seed.get("vipUrl").getAsString());
        return d;
    }

    private static boolean hasShapeType(JsonObject page, int type) {
        for (JsonElement s : page.getAsJsonArray("shapes")) {
            if (s.getAsJsonObject().get("shapeType").getAsInt() == type) return true;
        }
        return false;
    }

    private JsonElement samplePageList(Request r) throws ApiException {
        Xitie x = store.ownXitie(r.need("xitieId"), r.uid());
        String sampleId = x.bean.get("sampleId").getAsString();
        int tagId = store.samples.containsKey(sampleId) ? store.samples.get(sampleId).get("tagId").getAsInt() : -1;
        boolean textPages = r.i("hasTextphoto", 0) == 1;
        int photoCount = r.i("photoCount", 1);
        JsonArray same = new JsonArray();
        JsonArray sameTag = new JsonArray();
        List<JsonObject> other = new ArrayList<>();
        for (JsonObject s : store.samples.values()) {
            for (JsonElement pe : s.getAsJsonArray("pages")) {
                JsonObject p = pe.getAsJsonObject();
                if (p.get("pageType").getAsInt() == 3) continue;
                boolean fits = textPages ? hasShapeType(p, 6) : p.get("photoCount").getAsInt() == photoCount;
                if (!fits) continue;
                JsonObject b = sampleBean(s, p);
                if (s.get("sampleId").getAsString().equals(sampleId)) {
                    same.add(b);
                } else if (s.get("tagId").getAsInt() == tagId) {
                    sameTag.add(b);
                } else {
                    other.add(b);
                }
            }
        }
        JsonArray otherPage = new JsonArray();
        for (JsonObject b : page(other, r.i("page", 1), r.i("limit", 20))) {
            otherPage.add(b);
        }
        JsonObject d = new JsonObject();
        d.add("sameSamplePageList", same);
        d.add("sameTagPageList", sameTag);
        d.add("otherTagPageList", otherPage);
        d.addProperty("total_count", String.valueOf(other.size()));
        d.addProperty("vip_url", store.seed.get("vipUrl").getAsString());
        return d;
    }

    // ---- create, settings, delete ----

    private JsonObject sample(String sampleId, Request r) throws ApiException {
        JsonObject sample = store.samples.get(sampleId);
        if (sample == null) {
            throw new ApiException("模板不存在");
        }
        if (sample.get("isVipSample").getAsInt() == 1 && !"1".equals(r.user.get("vip").getAsString())) {
            throw new ApiException("该模板为VIP专享，开通VIP后可使用");
        }
        return sample;
    }

    private JsonObject copyPage(JsonObject samplePage, String sampleId) {
        JsonObject page = samplePage.deepCopy();
        page.addProperty("samplePageId", samplePage.get("pageId").getAsString());
        page.addProperty("sampleId", sampleId);
        page.addProperty("pageId", store.newId());
        page.addProperty("pageAllReplace", 0);
        page.addProperty("serialPhoto", "");
        return page;
    }

    /** The base info from the request, checked as the form checks it. */
    private static JsonObject baseInfo(Request r, boolean birthday) throws ApiException {
        JsonObject b = new JsonObject();
        if (birthday) {
            b.addProperty("sxName", r.need("sxName"));
            b.addProperty("xlName", r.p("xlName"));
            b.addProperty("xnName", r.p("xnName"));
        } else {
            b.addProperty("xlName", r.need("xlName"));
            b.addProperty("xnName", r.need("xnName"));
            b.addProperty("sxName", r.p("sxName"));
        }
        b.addProperty("wedDate", r.need("wedDate"));
        b.addProperty("wedNL", r.p("wedNl"));
        b.addProperty("address", r.need("address"));
        b.addProperty("addrLat", r.p("addrLat"));
        b.addProperty("addrLng", r.p("addrLng"));
        b.addProperty("canModifyName", 1);
        return b;
    }

    private static String fill(String pattern, JsonObject info) {
        String s = pattern;
        for (String key : new String[]{"xlName", "xnName", "sxName", "wedDate", "address"}) {
            s = s.replace("{" + key + "}", info.get(key).getAsString());
        }
        return s;
    }

    /** Writes the base info into the text shapes bound to it, and into the name and share. */
    private static void applyBaseInfo(JsonObject bean) {
        JsonObject info = bean.getAsJsonObject("baseInfo");
        for (JsonElement pe : bean.getAsJsonArray("pages")) {
            applyBaseInfo(pe.getAsJsonObject(), info);
        }
        boolean birthday = bean.get("sceneType").getAsInt() == 8;
        String name = birthday ? info.get("sxName").getAsString() + "的宴会"
                : info.get("xlName").getAsString() + "&" + info.get("xnName").getAsString() + "的请帖";
        bean.addProperty("xitieName", name);
        bean.addProperty("sponsor", birthday ? info.get("sxName").getAsString()
                : info.get("xlName").getAsString() + "&" + info.get("xnName").getAsString());
    }

    private static void applyBaseInfo(JsonObject page, JsonObject info) {
        for (JsonElement se : page.getAsJsonArray("shapes")) {
            JsonObject text = se.getAsJsonObject().getAsJsonObject("textInfo");
            if (text != null && text.has("bind")) {
                text.addProperty("textContent", fill(text.get("bind").getAsString(), info));
            }
        }
    }

    private JsonObject systemMusic(String id) {
        for (JsonElement m : store.seed.getAsJsonArray("music")) {
            if (m.getAsJsonObject().get("id").getAsString().equals(id)) {
                JsonObject b = m.getAsJsonObject().deepCopy();
                b.remove("tagIds");
                b.addProperty("from", "system");
                return b;
            }
        }
        return null;
    }

    private JsonElement create(Request r) throws ApiException {
        JsonObject sample = sample(r.need("sampleId"), r);
        String tagId = r.p("tagId").isEmpty() ? sample.get("tagId").getAsString() : r.p("tagId");
        boolean birthday = "8".equals(tagId);
        JsonObject bean = new JsonObject();
        String id = store.newId();
        bean.addProperty("xitieId", id);
        bean.addProperty("sampleId", sample.get("sampleId").getAsString());
        bean.addProperty("tagId", tagId);
        bean.addProperty("sceneType", birthday ? 8 : 1);
        bean.addProperty("xitieType", sample.get("xitieType").getAsInt());
        bean.addProperty("xitieStatus", 1);
        bean.addProperty("isVipSample", sample.get("isVipSample").getAsInt());
        bean.addProperty("vip", sample.get("isVipSample").getAsInt());
        bean.addProperty("cover", sample.get("examplePhoto").getAsString());
        bean.addProperty("editUrl", store.base + "/h5/xitie/" + id + "/edit?xitieId=" + id);
        bean.addProperty("viewUrl", store.base + "/h5/xitie/" + id);
        bean.addProperty("width", 640);
        bean.addProperty("height", 1030);
        bean.addProperty("giftFlag", r.i("giftFlag", 1));
        bean.addProperty("showWishWall", r.i("showWishWall", 1));
        bean.addProperty("rollingBarrage", 1);
        bean.addProperty("banquetReply", 1);
        bean.addProperty("redPacket", 1);
        bean.addProperty("redPacketNum", 0);
        bean.addProperty("redPacketTotalAmount", 0);
        bean.addProperty("giftTotalNum", 0);
        bean.addProperty("paidAmount", 0);
        bean.addProperty("totalAmount", 0.0);
        bean.addProperty("enableAmount", 0.0);
        bean.addProperty("amount", sample.get("amount").getAsInt());
        // a video invitation's first composition is free
        bean.addProperty("composeCount", sample.get("xitieType").getAsInt() == 2 ? 1 : 0);
        bean.addProperty("firstAllReplace", 0);
        bean.addProperty("musicChange", 0);
        bean.addProperty("mp4WithMusic", 1);
        bean.addProperty("version", "1");
        bean.addProperty("musicOn", store.base + "/static/img/music-on.png");
        bean.addProperty("musicOff", store.base + "/static/img/music-off.png");
        bean.add("music", systemMusic(sample.get("musicId").getAsString()));
        if (sample.has("videoTpl")) bean.add("videoTpl", sample.get("videoTpl").deepCopy());
        bean.add("baseInfo", baseInfo(r, birthday));
        JsonObject animate = new JsonObject();
        animate.addProperty("forwardIn", "slideInUp");
        animate.addProperty("forwardOut", "slideOutUp");
        animate.addProperty("reverseIn", "slideInDown");
        animate.addProperty("reverseOut", "slideOutDown");
        animate.addProperty("fitBigScreen", 1);
        bean.add("pageAnimate", animate);
        JsonArray pages = new JsonArray();
        for (JsonElement p : sample.getAsJsonArray("pages")) {
            pages.add(copyPage(p.getAsJsonObject(), sample.get("sampleId").getAsString()));
        }
        bean.add("pages", pages);
        applyBaseInfo(bean);
        JsonObject share = new JsonObject();
        share.addProperty("share_title", bean.get("xitieName").getAsString());
        share.addProperty("share_content", bean.getAsJsonObject("baseInfo").get("wedDate").getAsString() + " "
                + bean.getAsJsonObject("baseInfo").get("address").getAsString());
        share.addProperty("share_link", bean.get("viewUrl").getAsString());
        share.addProperty("share_photo", bean.get("cover").getAsString());
        bean.add("share", share);

        Xitie x = new Xitie();
        x.id = id;
        x.owner = r.uid();
        x.bean = bean;
        store.xities.put(id, x);
        store.note(id, "创建请帖", "使用模板「" + sample.get("sampleName").getAsString() + "」创建了请帖");
        return single(x);
    }

    private static JsonObject single(Xitie x) {
        JsonObject d = new JsonObject();
        d.add("xitie", x.bean.deepCopy());
        d.addProperty("xitieId", x.id);
        d.addProperty("editUrl", x.bean.get("editUrl").getAsString());
        return d;
    }

    private JsonElement setting(Request r) throws ApiException {
        Xitie x = store.ownXitie(r.need("xitieId"), r.uid());
        JsonObject bean = x.bean;
        JsonObject old = bean.getAsJsonObject("baseInfo");
        JsonObject info = baseInfo(r, bean.get("sceneType").getAsInt() == 8);
        boolean namesChanged = !info.get("xlName").equals(old.get("xlName")) || !info.get("xnName").equals(old.get("xnName"))
                || !info.get("sxName").equals(old.get("sxName"));
        if (namesChanged && old.get("canModifyName").getAsInt() == 0) {
            throw new ApiException("请帖已收到礼金，不能修改姓名");
        }
        info.add("canModifyName", old.get("canModifyName"));
        bean.add("baseInfo", info);
        if (!r.p("giftFlag").isEmpty()) bean.addProperty("giftFlag", r.i("giftFlag", 1));
        if (!r.p("showWishWall").isEmpty()) bean.addProperty("showWishWall", r.i("showWishWall", 1));
        applyBaseInfo(bean);
        store.note(x.id, "修改设置", "修改了请帖信息和设置");
        return single(x);
    }

    private JsonElement delete(Request r) throws ApiException {
        Xitie x = store.ownXitie(r.need("xitieId"), r.uid());
        if (x.bean.get("enableAmount").getAsDouble() > 0) {
            throw new ApiException("请帖还有未提现的礼金，不能删除");
        }
        store.xities.remove(x.id);
        store.notes.remove(x.id);
        return new JsonPrimitive("删除成功");
    }

    // ---- pages and shapes ----

    private static JsonObject findPage(Xitie x, String pageId) throws ApiException {
        for (JsonElement pe : x.bean.getAsJsonArray("pages")) {
            if (pe.getAsJsonObject().get("pageId").getAsString().equals(pageId)) return pe.getAsJsonObject();
        }
        throw new ApiException("页面不存在");
    }

    private static JsonObject findShape(JsonObject page, String shapeId) throws ApiException {
        for (JsonElement se : page.getAsJsonArray("shapes")) {
            if (se.getAsJsonObject().get("shapeId").getAsString().equals(shapeId)) return se.getAsJsonObject();
        }
        throw new ApiException("元素不存在");
    }

    private JsonElement addPage(Request r) throws ApiException {
        Xitie x = store.ownXitie(r.need("xitieId"), r.uid());
        JsonObject sample = sample(r.need("sampleId"), r);
        String samplePageId = r.need("samplePageId");
        JsonObject samplePage = null;
        for (JsonElement pe : sample.getAsJsonArray("pages")) {
            if (pe.getAsJsonObject().get("pageId").getAsString().equals(samplePageId)) samplePage = pe.getAsJsonObject();
        }
        if (samplePage == null) {
            throw new ApiException("模板页不存在");
        }
        JsonObject page = copyPage(samplePage, sample.get("sampleId").getAsString());
        applyBaseInfo(page, x.bean.getAsJsonObject("baseInfo"));
        JsonArray pages = x.bean.getAsJsonArray("pages");
        int at = -1;
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getAsJsonObject().get("pageId").getAsString().equals(r.p("afterPageId"))) at = i + 1;
        }
        if (at < 0) {
            // no anchor: before the closing page (pageType 3), else at the end
            at = pages.size();
            for (int i = 0; i < pages.size(); i++) {
                if (pages.get(i).getAsJsonObject().get("pageType").getAsInt() == 3) {
                    at = i;
                    break;
                }
            }
        }
        JsonArray result = new JsonArray();
        for (int i = 0; i < pages.size(); i++) {
            if (i == at) result.add(page);
            result.add(pages.get(i));
        }
        if (at == pages.size()) result.add(page);
        x.bean.add("pages", result);
        store.note(x.id, "添加页面", "添加了一页");
        return single(x);
    }

    private static List<String> idList(String text) {
        List<String> ids = new ArrayList<>();
        if (text == null || text.trim().isEmpty()) return ids;
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonArray()) {
                for (JsonElement id : e.getAsJsonArray()) ids.add(id.getAsString());
                return ids;
            }
        } catch (RuntimeException ignored) {
            // a plain comma-separated list
        }
        for (String id : text.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
            if (!id.trim().isEmpty()) ids.add(id.trim());
        }
        return ids;
    }

    private JsonElement sortPages(Request r) throws ApiException {
        Xitie x = store.ownXitie(r.need("xitieId"), r.uid());
        List<String> sorted = idList(r.p("sortedPageIdList"));
        Set<String> deleted = new LinkedHashSet<>(idList(r.p("deletePageIdList")));
        JsonArray pages = x.bean.getAsJsonArray("pages");
        JsonArray result = new JsonArray();
        Set<String> placed = new LinkedHashSet<>();
        for (String id : sorted) {
            if (deleted.contains(id) || placed.contains(id)) continue;
            for (JsonElement pe : pages) {
                if (pe.getAsJsonObject().get("pageId").getAsString().equals(id)) {
                    result.add(pe);
                    placed.add(id);
                }
            }
        }
        for (JsonElement pe : pages) {
            String id = pe.getAsJsonObject().get("pageId").getAsString();
            if (!deleted.contains(id) && !placed.contains(id)) result.add(pe);
        }
        if (result.size() == 0) {
            throw new ApiException("请帖至少保留一页");
        }
        x.bean.add("pages", result);
        store.note(x.id, "调整页面", deleted.isEmpty() ? "调整了页面顺序" : "调整了页面顺序，删除了" + deleted.size() + "页");
        return single(x);
    }

    private JsonElement changeText(Request r) throws ApiException {
        Xitie x = store.ownXitie(r.need("xitieId"), r.uid());
        JsonObject shape = findShape(findPage(x, r.need("pageId")), r.need("shapeId"));
        String text = r.p("textContent");
        int type = shape.get("shapeType").getAsInt();
        if (type == 1) {
            JsonObject info = shape.getAsJsonObject("textInfo");
            info.addProperty("textContent", text);
            info.remove("bind");
        } else if (type == 6) {
            JsonObject info = shape.getAsJsonObject("textPhotoInfo");
            info.addProperty("textContent", text);
            info.addProperty("textContentLength", text.codePointCount(0, text.length()));
        } else {
            throw new ApiException("该元素不是文字");
        }
        store.note(x.id, "修改文字", text);
        return single(x);
    }

    private JsonElement changePhoto(Request r) throws ApiException {
        Xitie x = store.ownXitie(r.need("xitieId"), r.uid());
        JsonObject page = findPage(x, r.need("pageId"));
        JsonObject shape = findShape(page, r.need("shapeId"));
        JsonObject photo = shape.getAsJsonObject("photoInfo");
        if (shape.get("shapeType").getAsInt() == 3) {
            shape.getAsJsonObject("videoInfo").addProperty("videoUrl", store.urlOfKey(r.p("cropUrl")));
            store.note(x.id, "更换视频", "更换了一段视频");
            return single(x);
        }
        if (shape.get("shapeType").getAsInt() != 2 || photo == null) {
            throw new ApiException("该元素不是图片");
        }
        if (photo.has("canChange") && !photo.get("canChange").getAsBoolean()) {
            throw new ApiException("该图片不能更换");
        }
        String crop = store.urlOfKey(r.p("cropUrl"));
        String original = r.p("originalUrl").isEmpty() ? crop : store.urlOfKey(r.p("originalUrl"));
        photo.addProperty("originalUrl", original);
        photo.addProperty("cropUrl", crop.isEmpty() ? original : crop);
        photo.addProperty("matrix", r.p("matrix"));
        page.addProperty("pageAllReplace", allPhotosReplaced(page) ? 1 : 0);
        store.note(x.id, "更换图片", "更换了一张图片");
        return single(x);
    }

    /** Every changeable photo of the page shows the user's own picture, no longer the template's. */
    private boolean allPhotosReplaced(JsonObject page) {
        for (JsonElement e : page.getAsJsonArray("shapes")) {
            JsonObject photo = e.getAsJsonObject().getAsJsonObject("photoInfo");
            if (e.getAsJsonObject().get("shapeType").getAsInt() != 2 || photo == null) continue;
            if (photo.has("canChange") && !photo.get("canChange").getAsBoolean()) continue;
            if (photo.get("originalUrl").getAsString().startsWith(store.base + "/static/")) return false;
        }
        return true;
    }

    // ---- music ----

    private JsonElement musicList(Request r) {
        int tagId = r.i("tagId", 1);
        List<JsonObject> system = new ArrayList<>();
        for (JsonElement m : store.seed.getAsJsonArray("music")) {
            if (hasTag(m.getAsJsonObject(), tagId)) system.add(systemMusic(m.getAsJsonObject().get("id").getAsString()));
        }
        JsonArray systemPage = new JsonArray();
        for (JsonObject m : page(system, r.i("page", 1), r.i("limit", 20))) systemPage.add(m);
        JsonArray myself = new JsonArray();
        for (Music m : store.userMusic.values()) {
            if (m.owner.equals(r.uid()) && m.uploaded) myself.add(m.bean.deepCopy());
        }
        JsonObject d = new JsonObject();
        d.add("system", systemPage);
        d.add("myself", myself);
        d.addProperty("total_count", String.valueOf(system.size()));
        return d;
    }

    private JsonElement changeMusic(Request r) throws ApiException {
        Xitie x = store.ownXitie(r.need("xitieId"), r.uid());
        String musicId = r.need("musicId");
        JsonObject music;
        if ("0".equals(musicId)) {
            music = new JsonObject();
            music.addProperty("id", "0");
            music.addProperty("name", "无音乐");
            music.addProperty("url", "");
            music.addProperty("from", "system");
        } else {
            music = systemMusic(musicId);
            Music own = store.userMusic.get(musicId);
            if (music == null && own != null && own.owner.equals(r.uid()) && own.uploaded) music = own.bean.deepCopy();
            if (music == null) throw new ApiException("音乐不存在");
        }
        x.bean.add("music", music);
        x.bean.addProperty("musicChange", 1);
        store.note(x.id, "更换音乐", music.get("name").getAsString());
        return single(x);
    }

    private JsonElement uploadMusic(Request r) throws ApiException {
        return uploadMusic(store, r, null);
    }

    /**
     * A music entry of the user's and the token for uploading its file (with the upload's answer, when
     * returnBody is given); it is listed once the file arrives. The older screens' belmeno/music/upload uses it too.
     */
    static JsonElement uploadMusic(Store store, Request r, String returnBody) throws ApiException {
        String name = r.need("originalFilename");
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "mp3" : name.substring(dot + 1).toLowerCase();
        Music m = new Music();
        m.id = store.newId();
        m.owner = r.uid();
        m.key = "music/" + r.uid() + "/" + m.id + "." + ext;
        JsonObject b = new JsonObject();
        b.addProperty("id", m.id);
        b.addProperty("name", dot < 0 ? name : name.substring(0, dot));
        b.addProperty("url", store.urlOfKey(m.key));
        b.addProperty("from", "myself");
        b.addProperty("fileName", name);
        b.addProperty("duration", r.p("duration"));
        b.addProperty("file_from", r.p("file_from"));
        m.bean = b;
        store.userMusic.put(m.id, m);
        JsonObject d = new JsonObject();
        d.addProperty("uploadToken", UploadRoutes.issueToken(store, r.uid(), m.key, m.id, returnBody));
        d.addProperty("uploadFileName", m.key);
        return d;
    }

    static JsonElement deleteMusic(Store store, Request r) throws ApiException {
        Music m = store.userMusic.get(r.need("music_id"));
        if (m == null || !m.owner.equals(r.uid())) {
            throw new ApiException("音乐不存在");
        }
        store.userMusic.remove(m.id);
        store.files.remove("files/" + m.key);
        return new JsonPrimitive("删除成功");
    }

    // ---- share, notes, replies ----

    private JsonElement changeShare(Request r) throws ApiException {
        Xitie x = store.ownXitie(r.need("xitieId"), r.uid());
        JsonObject share = x.bean.getAsJsonObject("share");
        if (!r.p("shareTitle").isEmpty()) share.addProperty("share_title", r.p("shareTitle"));
        if (!r.p("shareContent").isEmpty()) share.addProperty("share_content", r.p("shareContent"));
        if (!r.p("sharePhoto").isEmpty()) share.addProperty("share_photo", store.urlOfKey(r.p("sharePhoto")));
        store.note(x.id, "修改分享", share.get("share_title").getAsString());
        return single(x);
    }

    private JsonElement notes(Request r) throws ApiException {
        Xitie x = store.ownXitie(r.need("xitieId"), r.uid());
        JsonArray list = new JsonArray();
        List<JsonObject> notes = store.notes.get(x.id);
        if (notes != null) {
            for (JsonObject n : notes) list.add(n.deepCopy());
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return d;
    }

    private JsonElement replies(Request r, String kind) throws ApiException {
        String only = r.p("xitieId");
        Xitie one = only.isEmpty() ? null : store.ownXitie(only, r.uid());
        String giftType = r.p("giftType"); // 1 礼物, 2 礼金; none: every gift
        List<Reply> matched = new ArrayList<>();
        long cents = 0;
        for (Reply reply : store.replies) {
            Xitie x = store.xities.get(reply.xitieId);
            if (x == null || !x.owner.equals(r.uid()) || !kind.equals(reply.kind) || !reply.paid) continue;
            if (one != null && !one.id.equals(reply.xitieId)) continue;
            if (!giftType.isEmpty() && !giftType.equals(reply.bean.getAsJsonObject("giftType").get("value").getAsString())) continue;
            matched.add(0, reply);
            cents += reply.cents;
        }
        JsonArray list = new JsonArray();
        for (Reply reply : page(matched, r.i("page", 1), r.i("limit", 20))) {
            reply.seen = true;
            list.add(reply.bean.deepCopy());
        }
        JsonObject d = new JsonObject();
        d.addProperty("total_count", String.valueOf(matched.size()));
        if ("wish".equals(kind)) {
            d.add("wishList", list);
        } else if ("attend".equals(kind)) {
            d.add("list", list);
        } else {
            d.add("giftList", list);
            JsonObject total = new JsonObject();
            total.addProperty("quantity", String.valueOf(matched.size()));
            total.addProperty("price", yuan(cents));
            d.add("giftTotal", total);
            if (one != null) d.add("xitie", one.bean.deepCopy());
        }
        return d;
    }

    static String yuan(long cents) {
        return new BigDecimal(cents).movePointLeft(2).toPlainString();
    }

    private Reply ownWish(Request r) throws ApiException {
        String wishId = r.need("wishId");
        for (Reply reply : store.replies) {
            if ("wish".equals(reply.kind) && reply.id.equals(wishId)) {
                store.ownXitie(reply.xitieId, r.uid());
                return reply;
            }
        }
        throw new ApiException("祝福不存在");
    }

    private JsonElement replyWish(Request r) throws ApiException {
        Reply wish = ownWish(r);
        wish.bean.addProperty("replyContent", r.need("content"));
        return new JsonPrimitive("回复成功");
    }

    private JsonElement deleteWish(Request r) throws ApiException {
        store.replies.remove(ownWish(r));
        return new JsonPrimitive("删除成功");
    }

    // ---- samples as invitations, copies ----

    private JsonElement sampleDetail(Request r) throws ApiException {
        JsonObject sample = store.samples.get(r.need("sampleId"));
        if (sample == null) {
            throw new ApiException("模板不存在");
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("xitieId", "");
        bean.addProperty("sampleId", sample.get("sampleId").getAsString());
        bean.addProperty("xitieName", sample.get("sampleName").getAsString());
        bean.addProperty("tagId", sample.get("tagId").getAsString());
        bean.addProperty("xitieType", sample.get("xitieType").getAsInt());
        bean.addProperty("isVipSample", sample.get("isVipSample").getAsInt());
        bean.addProperty("cover", sample.get("examplePhoto").getAsString());
        bean.addProperty("viewUrl", store.base + "/h5/sample/" + sample.get("sampleId").getAsString());
        bean.add("music", systemMusic(sample.get("musicId").getAsString()));
        bean.add("pages", sample.getAsJsonArray("pages").deepCopy());
        JsonObject d = new JsonObject();
        d.add("xitie", bean);
        d.addProperty("xitieId", "");
        d.addProperty("editUrl", "");
        return d;
    }

    private JsonElement sampleHomepage(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject s : store.samples.values()) list.add(sampleBean(s, null));
        JsonObject d = new JsonObject();
        d.add("templateTags", store.seed.get("templateTags").deepCopy());
        d.add("list", list);
        return d;
    }

    /** A new invitation with the same pages, music and settings; no replies or money. */
    private JsonElement copy(Request r) throws ApiException {
        Xitie from = store.ownXitie(r.need("xitieId"), r.uid());
        Xitie x = new Xitie();
        x.id = store.newId();
        x.owner = r.uid();
        x.bean = from.bean.deepCopy();
        x.bean.addProperty("xitieId", x.id);
        x.bean.addProperty("editUrl", store.base + "/h5/xitie/" + x.id + "/edit?xitieId=" + x.id);
        x.bean.addProperty("viewUrl", store.base + "/h5/xitie/" + x.id);
        x.bean.getAsJsonObject("share").addProperty("share_link", x.bean.get("viewUrl").getAsString());
        for (String zero : new String[]{"giftTotalNum", "redPacketNum", "redPacketTotalAmount", "paidAmount", "composeCount"}) {
            x.bean.addProperty(zero, 0);
        }
        x.bean.addProperty("totalAmount", 0.0);
        x.bean.addProperty("enableAmount", 0.0);
        x.bean.getAsJsonObject("baseInfo").addProperty("canModifyName", 1);
        for (JsonElement pe : x.bean.getAsJsonArray("pages")) pe.getAsJsonObject().addProperty("pageId", store.newId());
        store.xities.put(x.id, x);
        store.note(x.id, "创建请帖", "复制自请帖 " + from.id);
        JsonObject d = new JsonObject();
        d.add("xitieVo", x.bean.deepCopy());
        return d;
    }

    private JsonElement trace(Request r) {
        JsonObject event = r.json == null ? new JsonObject() : r.json.deepCopy();
        event.addProperty("dateline", Store.now());
        store.traces.add(event);
        return new JsonPrimitive("ok");
    }

    private JsonElement dataSync(Request r) {
        JsonObject d = new JsonObject();
        d.addProperty("allowAnonymousLogin", 0);
        d.addProperty("cancleAccount", 1);
        d.add("start_advs", new JsonArray());
        d.add("bottom_icons", new JsonArray());
        return d;
    }

    // ---- video invitations (their orders and compositions: PayRoutes) ----

    private JsonElement saveVideo(Request r) throws ApiException {
        Xitie x = store.ownXitie(r.need("xitieId"), r.uid());
        x.bean.addProperty("videoUrl", store.urlOfKey(r.need("videoUrl")));
        return new JsonPrimitive("保存成功");
    }

    // ---- owner, money, feedback ----

    private JsonElement changeOwner(Request r) throws ApiException {
        Xitie x = store.ownXitie(r.need("xitieId"), r.uid());
        String mobile = r.need("mobile");
        JsonObject target = store.userByMobile(mobile);
        if (target == null) {
            throw new ApiException("该手机号还没有注册，请对方先登录后再转让");
        }
        if (target.get("uid").getAsString().equals(r.uid())) {
            throw new ApiException("不能转让给自己");
        }
        x.owner = target.get("uid").getAsString();
        store.note(x.id, "转让请帖", "请帖已转让给 " + mobile);
        r.topLevel.addProperty("message", "转让成功");
        return new JsonPrimitive("转让成功");
    }

    private JsonElement balance(Request r) throws ApiException {
        Xitie x = store.ownXitie(r.need("xitieId"), r.uid());
        JsonObject d = new JsonObject();
        d.addProperty("realname", r.user.get("realname").getAsString());
        d.addProperty("openid", r.user.has("openid") ? r.user.get("openid").getAsString() : "");
        d.add("xitie", x.bean.deepCopy());
        return d;
    }

    private JsonElement withdraw(Request r) throws ApiException {
        Xitie x = store.ownXitie(r.need("xitieId"), r.uid());
        if (!r.user.has("openid") || r.user.get("openid").getAsString().isEmpty()) {
            throw new ApiException("请先绑定微信");
        }
        String realName = r.p("realName").trim(); // a wedding's withdrawal sends no name: the app asks for it on banquets only
        long cents;
        try {
            cents = new BigDecimal(r.need("amount").trim()).movePointRight(2).longValue();
        } catch (NumberFormatException e) {
            throw new ApiException("提现金额不正确");
        }
        if (cents < 200) {
            throw new ApiException("提现金额不能少于2元");
        }
        double enable = x.bean.get("enableAmount").getAsDouble();
        if (cents > enable) {
            throw new ApiException("可提现余额不足");
        }
        x.bean.addProperty("enableAmount", enable - cents);
        if (!realName.isEmpty()) r.user.addProperty("realname", realName);
        JsonObject record = new JsonObject();
        String id = store.newId();
        record.addProperty("id", id);
        record.addProperty("num", yuan(cents));
        record.addProperty("status", "1"); // 1 审核中, 2 成功, 3 未通过 (the app's withdraw records)
        record.addProperty("statusTitle", "人工审核中");
        record.addProperty("dateline", Store.now());
        record.addProperty("xitieId", x.id);
        store.withdrawals.add(0, record);
        store.withdrawalOwner.put(id, r.uid());
        store.note(x.id, "申请提现", "￥" + yuan(cents));
        r.topLevel.addProperty("message", "提现申请已提交");
        return new JsonPrimitive("提现申请已提交");
    }

    private JsonElement withdrawList(Request r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject w : store.withdrawals) {
            if (r.uid().equals(store.withdrawalOwner.get(w.get("id").getAsString()))) mine.add(w);
        }
        JsonArray list = new JsonArray();
        for (JsonObject w : page(mine, r.i("page", 1), r.i("limit", 20))) list.add(w.deepCopy());
        JsonObject d = new JsonObject();
        d.addProperty("count", String.valueOf(mine.size()));
        d.add("recordLists", list);
        return d;
    }

    private JsonElement idea(Request r) throws ApiException {
        JsonObject idea = new JsonObject();
        String id = store.newId();
        idea.addProperty("id", id);
        idea.addProperty("content", r.need("content"));
        idea.addProperty("mobile", r.p("mobile"));
        idea.addProperty("dateline", Store.now());
        idea.addProperty("reply", "");
        store.ideas.add(0, idea);
        store.ideaOwner.put(id, r.uid());
        r.topLevel.addProperty("message", "提交成功");
        return new JsonPrimitive("提交成功");
    }

    private JsonElement ideaList(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject idea : store.ideas) {
            if (r.uid().equals(store.ideaOwner.get(idea.get("id").getAsString()))) list.add(idea.deepCopy());
        }
        JsonObject d = new JsonObject();
        d.add("ideaList", list);
        return d;
    }
}
