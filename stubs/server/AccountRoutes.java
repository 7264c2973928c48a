// Stands in for the app's backend: personal centre, account, WeChat binding, message counts and
// share endpoints (app/personal/PersonalApi.java, app/profile/UserProfileApi.java, app/net/api/ShareApi.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import server.BackendServer.ApiException;
import server.BackendServer.Request;
import server.BackendServer.Upload;
import server.Store.Reply;
import server.Store.Xitie;

/**
 * The signed-in user's own data: profile, WeChat openid binding, logout and account removal.
 */
class AccountRoutes {

    private final BackendServer server;
    private final Store store;

    AccountRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.api("belmeno/me/profile", true, this::profile);
        server.api("belmeno/me/profile/setting", true, this::setting);
        server.api("belmeno/me/homepage", true, this::homepage);
        server.api("logout", false, r -> JsonNull.INSTANCE);
        server.api("belmeno/cancleAccount", true, this::cancelAccount);
        server.api("belmeno/member/bind/wechat", true, this::bindWechat);
        server.api("belmeno/member/unbind/wechat", true, this::unbindWechat);
        server.api("belmeno/member/isbind/wechat", true, r -> bindState(r.user));
        server.api("belmeno/message/unread/count", true, this::unreadCount);
        server.api("acme/share", true, r -> new JsonPrimitive("分享成功"));
        server.api("api6/zhibo-shareSuccess.html", true, r -> new JsonPrimitive("分享成功"));
    }

    private static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private JsonElement profile(Request r) {
        JsonObject u = r.user;
        JsonObject d = new JsonObject();
        d.addProperty("uid", s(u, "uid"));
        d.addProperty("realname", s(u, "realname"));
        d.addProperty("uanme", s(u, "nickname"));
        d.addProperty("nick_name", s(u, "nickname"));
        d.addProperty("gender", s(u, "gender"));
        d.addProperty("mobile", s(u, "mobile"));
        d.addProperty("face", s(u, "face"));
        d.addProperty("scheduleDate", s(u, "scheduleDate"));
        d.addProperty("desc", s(u, "desc"));
        d.addProperty("intro", s(u, "intro"));
        d.addProperty("zhibo_role", s(u, "role_id"));
        JsonObject deliver = u.deepCopy();
        deliver.addProperty("deliver_realname", s(u, "deliver_realname"));
        deliver.addProperty("deliver_mobile", s(u, "deliver_mobile"));
        deliver.addProperty("deliver_address", s(u, "deliver_address"));
        deliver.addProperty("type", s(u, "deliver_address").isEmpty() ? "0" : "1");
        d.add("user", deliver);
        return d;
    }

    /** Form fields change the profile; a multipart "face" part replaces the avatar. */
    private JsonElement setting(Request r) throws ApiException {
        JsonObject u = r.user;
        Upload face = r.files.get("face");
        if (face != null) {
            if (face.bytes.length == 0) throw new ApiException("头像文件为空");
            String url = store.putFile("files/face/" + r.uid() + "-" + store.newId()
                    + UploadRoutes.extension(face.filename, ".jpg"), face.bytes, face.contentType);
            u.addProperty("face", url);
            return new JsonPrimitive(url);
        }
        boolean changed = false;
        String[][] fields = {{"nick_name", "nickname"}, {"nickname", "nickname"}, {"realname", "realname"}, {"gender", "gender"},
                {"scheduleDate", "scheduleDate"}, {"deliver_realname", "deliver_realname"},
                {"deliver_mobile", "deliver_mobile"}, {"deliver_address", "deliver_address"}};
        for (String[] f : fields) {
            if (r.params.containsKey(f[0])) {
                u.addProperty(f[1], r.p(f[0]).trim());
                changed = true;
            }
        }
        if (r.params.containsKey("scheduleDate")) u.addProperty("wedding_date", r.p("scheduleDate").trim());
        if (r.params.containsKey("wedding_date")) {
            // the app sends "yyyy-MM-dd HH:mm:ss" and reads the profile's user.wedding_date as seconds
            try {
                u.addProperty("wedding_date", String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .parse(r.p("wedding_date").trim()).getTime() / 1000));
            } catch (java.text.ParseException e) {
                throw new ApiException("婚礼时间格式不正确");
            }
            changed = true;
        }
        if (!changed) throw new ApiException("没有要修改的内容");
        return new JsonPrimitive("保存成功");
    }

    private JsonElement homepage(Request r) {
        int count = 0;
        for (Xitie x : store.xities.values()) {
            if (x.owner.equals(r.uid())) count++;
        }
        JsonObject d = new JsonObject();
        d.addProperty("phone", s(r.user, "mobile"));
        JsonObject xitie = new JsonObject();
        xitie.addProperty("xitie_count", String.valueOf(count));
        xitie.addProperty("comment_count", "0");
        d.add("xitie", xitie);
        JsonObject info = new JsonObject();
        info.addProperty("uid", r.uid());
        info.addProperty("nickname", s(r.user, "nickname"));
        info.addProperty("face", s(r.user, "face"));
        d.add("user_info", info);
        JsonObject vip = new JsonObject();
        vip.addProperty("vip_url", store.seed.get("vipUrl").getAsString());
        d.add("vip", vip);
        return d;
    }

    /** Removes the user with its invitations and their replies, music and uploads' records. */
    private JsonElement cancelAccount(Request r) {
        String uid = r.uid();
        List<String> gone = new ArrayList<>();
        for (Iterator<Xitie> it = store.xities.values().iterator(); it.hasNext(); ) {
            Xitie x = it.next();
            if (x.owner.equals(uid)) {
                gone.add(x.id);
                it.remove();
            }
        }
        for (Iterator<Reply> it = store.replies.iterator(); it.hasNext(); ) {
            if (gone.contains(it.next().xitieId)) it.remove();
        }
        for (String id : gone) store.notes.remove(id);
        store.userMusic.values().removeIf(m -> m.owner.equals(uid));
        store.uidByMobile.remove(s(r.user, "mobile"));
        store.users.remove(uid);
        return JsonNull.INSTANCE;
    }

    private static JsonObject bindState(JsonObject user) {
        JsonObject d = new JsonObject();
        boolean bound = !s(user, "openid").isEmpty();
        d.addProperty("is_bind", bound ? 1 : 0);
        d.addProperty("openid", s(user, "openid"));
        d.addProperty("realname", s(user, "realname"));
        return d;
    }

    private JsonElement bindWechat(Request r) throws ApiException {
        String openid = r.need("openid");
        for (JsonObject other : store.users.values()) {
            if (other != r.user && openid.equals(s(other, "openid"))) {
                throw new ApiException("该微信已绑定其他账号");
            }
        }
        r.user.addProperty("openid", openid);
        r.user.addProperty("is_bind_wx", "1");
        r.topLevel.addProperty("message", "绑定成功");
        return bindState(r.user);
    }

    private JsonElement unbindWechat(Request r) {
        r.user.remove("openid");
        r.user.addProperty("is_bind_wx", "0");
        r.topLevel.addProperty("message", "解绑成功");
        return bindState(r.user);
    }

    private JsonElement unreadCount(Request r) {
        int wish = 0;
        int attend = 0;
        int gift = 0;
        for (Reply reply : store.replies) {
            Xitie x = store.xities.get(reply.xitieId);
            if (x == null || !x.owner.equals(r.uid()) || !reply.paid || reply.seen) continue;
            if ("wish".equals(reply.kind)) wish++;
            else if ("attend".equals(reply.kind)) attend++;
            else gift++;
        }
        JsonObject d = new JsonObject();
        d.addProperty("xitie_zhufu_count", wish);
        d.addProperty("xitie_yuyue_count", attend);
        d.addProperty("xitie_gift_count", gift);
        d.addProperty("total_count", String.valueOf(wish + attend + gift));
        d.add("messages", new JsonArray());
        return d;
    }
}
