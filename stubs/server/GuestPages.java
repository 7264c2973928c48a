// Stands in for the app's backend web pages (H5): the invitation's guest page (blessings,
// attendance, gifts), the editor page that talks to the app's "webtonative" bridge, template
// previews, and the guide / VIP / licence pages.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

import server.BackendServer.Request;
import server.Store.Reply;
import server.Store.Xitie;

/**
 * Plain HTML pages under <base>/h5/. Guests' forms post back here and become the replies that the
 * owner's lists show; a gift counts once its payment is confirmed.
 */
class GuestPages {

    private final Store store;

    GuestPages(BackendServer server) {
        this.store = server.store;
    }

    boolean handles(Request r) throws IOException {
        if (!r.path.startsWith("h5/")) return false;
        String[] parts = r.path.split("/");
        synchronized (store) {
            if (parts.length == 2) {
                staticPage(r, parts[1]);
            } else if ("sample".equals(parts[1]) && store.samples.containsKey(parts[2])) {
                JsonObject s = store.samples.get(parts[2]);
                html(r, 200, s.get("sampleName").getAsString(), pages(s.getAsJsonArray("pages"), false) + PREVIEW);
            } else if ("xitie".equals(parts[1]) && store.xities.containsKey(parts[2])) {
                Xitie x = store.xities.get(parts[2]);
                if (parts.length == 3) {
                    guestPage(r, x, "");
                } else if ("edit".equals(parts[3])) {
                    editorPage(r, x);
                } else if ("POST".equals(r.method) && parts[3].matches("wish|attend|gift")) {
                    reply(r, x, parts[3]);
                } else {
                    html(r, 404, "页面不存在", "<p>页面不存在</p>");
                }
            } else {
                html(r, 404, "页面不存在", "<p>页面不存在</p>");
            }
        }
        return true;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void html(Request r, int status, String title, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:0;padding:8px}"
                + ".page{position:relative;width:320px;height:515px;margin:8px auto;background-size:cover}"
                + ".shape{position:absolute;overflow:hidden}.shape img{width:100%;height:100%;object-fit:cover}"
                + "form{margin:12px 0}</style></head><body>" + body + "</body></html>";
        BackendServer.send(r.exchange, status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private void staticPage(Request r, String name) throws IOException {
        if ("guide".equals(name)) {
            html(r, 200, "请帖教程", "<h3>请帖教程</h3><ol><li>在“请帖模板”中选一个模板</li><li>填写新人姓名、婚礼时间和地点</li>"
                    + "<li>逐页更换照片和文字，选择音乐</li><li>分享给亲友，在“我的请帖”查看祝福、出席和礼金</li></ol>");
        } else if ("vip".equals(name)) {
            html(r, 200, "VIP", "<h3>VIP模板</h3><p>VIP模板需开通VIP后使用。本服务暂不支持在线开通。</p>");
        } else if ("license".equals(name)) {
            html(r, 200, "服务协议", "<h3>请帖服务协议</h3><p>请帖内容由用户自行编辑并负责。</p>");
        } else {
            html(r, 404, "页面不存在", "<p>页面不存在</p>");
        }
    }

    /** The pages as positioned boxes; with ids, each shape carries data for the editor's taps. */
    private static String pages(com.google.gson.JsonArray pages, boolean editor) {
        StringBuilder b = new StringBuilder();
        int index = 0;
        for (JsonElement pe : pages) {
            JsonObject p = pe.getAsJsonObject();
            b.append("<div class=\"page\" id=\"page").append(index++).append("\" style=\"background-image:url('")
                    .append(esc(p.get("pageBgPhoto").getAsString())).append("')\">");
            for (JsonElement se : p.getAsJsonArray("shapes")) {
                JsonObject s = se.getAsJsonObject();
                JsonObject loc = s.getAsJsonObject("locationInfo");
                b.append("<div class=\"shape\" style=\"left:").append(percent(loc, "pointX")).append(";top:")
                        .append(percent(loc, "pointY")).append(";width:").append(percent(loc, "width"))
                        .append(";height:").append(percent(loc, "height")).append("\"");
                if (editor) {
                    b.append(" data-page=\"").append(esc(p.get("pageId").getAsString())).append("\" data-shape=\"")
                            .append(esc(s.get("shapeId").getAsString())).append("\" data-type=\"")
                            .append(s.get("shapeType").getAsInt()).append("\" onclick=\"tapShape(this)\"");
                }
                b.append(">");
                int type = s.get("shapeType").getAsInt();
                if (type == 2) {
                    b.append("<img src=\"").append(esc(s.getAsJsonObject("photoInfo").get("cropUrl").getAsString())).append("\">");
                } else if (type == 1) {
                    JsonObject t = s.getAsJsonObject("textInfo");
                    b.append("<span style=\"color:").append(esc(t.get("textColor").getAsString())).append("\">")
                            .append(esc(t.get("textContent").getAsString())).append("</span>");
                } else if (type == 6) {
                    b.append("<span>").append(esc(s.getAsJsonObject("textPhotoInfo").get("textContent").getAsString())).append("</span>");
                }
                b.append("</div>");
            }
            b.append("</div>");
        }
        return b.toString();
    }

    private static String percent(JsonObject loc, String key) {
        try {
            return new BigDecimal(loc.get(key).getAsString()).movePointRight(2).toPlainString() + "%";
        } catch (RuntimeException e) {
            return "0";
        }
    }

    private void guestPage(Request r, Xitie x, String notice) throws IOException {
        JsonObject b = x.bean;
        JsonObject info = b.getAsJsonObject("baseInfo");
        StringBuilder body = new StringBuilder();
        body.append("<h3>").append(esc(b.get("xitieName").getAsString())).append("</h3><p>")
                .append(esc(info.get("wedDate").getAsString())).append(" · ").append(esc(info.get("address").getAsString())).append("</p>");
        if (!notice.isEmpty()) body.append("<p><b>").append(esc(notice)).append("</b></p>");
        if (b.getAsJsonObject("music") != null && !b.getAsJsonObject("music").get("url").getAsString().isEmpty()) {
            body.append("<audio src=\"").append(esc(b.getAsJsonObject("music").get("url").getAsString())).append("\" autoplay loop></audio>");
        }
        body.append(pages(b.getAsJsonArray("pages"), false));
        String action = "/h5/xitie/" + x.id + "/";
        if (b.get("showWishWall").getAsInt() == 1) {
            body.append("<form method=\"post\" action=\"").append(action).append("wish\"><h4>送祝福</h4>")
                    .append("<input name=\"nickname\" placeholder=\"您的名字\"> <input name=\"content\" placeholder=\"祝福语\"> <button>发送</button></form>");
        }
        if (b.get("banquetReply").getAsInt() == 1) {
            body.append("<form method=\"post\" action=\"").append(action).append("attend\"><h4>出席回执</h4>")
                    .append("<input name=\"nickname\" placeholder=\"您的名字\"> <input name=\"mobile\" placeholder=\"手机号\"> ")
                    .append("<input name=\"numbers\" value=\"1\" size=\"2\">人 <button>提交</button></form>");
        }
        if (b.get("giftFlag").getAsInt() == 1) {
            body.append("<form method=\"post\" action=\"").append(action).append("gift\"><h4>送礼金</h4>")
                    .append("<input name=\"nickname\" placeholder=\"您的名字\"> <select name=\"gift\"><option value=\"redpacket\">红包</option>")
                    .append("<option value=\"flower\">鲜花 ￥5.20</option><option value=\"candy\">喜糖 ￥13.14</option></select> ")
                    .append("<input name=\"amount\" placeholder=\"红包金额(元)\"> <button>送出</button></form>");
        }
        body.append(PREVIEW);
        html(r, 200, b.get("xitieName").getAsString(), body.toString());
    }

    /**
     * In the app's preview (its "webtonative" bridge): opens at the page asked for (pages=), tells the
     * app the page in view (azGetThisPageFn), and does what the app asks (backToTop, play/stop music).
     */
    private static final String PREVIEW = "<script>function bridge(){return window.webtonative||null;}var current=-1;"
            + "function pageNow(){var ps=document.querySelectorAll('.page'),n=0;for(var i=0;i<ps.length;i++)"
            + "{if(ps[i].getBoundingClientRect().top<=window.innerHeight/2)n=i;}return n;}"
            + "function report(){var n=pageNow();if(n!=current){current=n;if(bridge())bridge().azGetThisPageFn(String(n));}}"
            + "function goToPageByIndex(i){var e=document.getElementById('page'+i);if(e)e.scrollIntoView();report();}"
            + "function backToTop(){goToPageByIndex(0);}"
            + "function playMusicFn(){var a=document.querySelector('audio');if(a)a.play();}"
            + "function stopMusicFn(){var a=document.querySelector('audio');if(a)a.pause();}"
            + "window.onscroll=report;window.onload=function(){var m=/[?&]pages=(\\d+)/.exec(location.search);"
            + "if(m)goToPageByIndex(m[1]);else report();};</script>";

    /** The editor: hands the invitation to the app's bridge and reports taps on photos and texts. */
    private void editorPage(Request r, Xitie x) throws IOException {
        String json = BackendServer.GSON.toJson(x.bean).replace("</", "<\\/");
        String script = "<script>var xitie=" + json + ";var current=0;"
                + "function bridge(){return window.webtonative||null;}"
                + "function goToPageByIndex(i){current=i;var e=document.getElementById('page'+i);if(e)e.scrollIntoView();"
                + "if(bridge())bridge().azGetThisPageFn(i);}"
                + "function backToTop(){goToPageByIndex(0);}"
                + "function playMusicFn(){var a=document.querySelector('audio');if(a)a.play();if(bridge())bridge().musicActionCallBack('1');}"
                + "function stopMusicFn(){var a=document.querySelector('audio');if(a)a.pause();if(bridge())bridge().musicActionCallBack('0');}"
                + "function reload(){location.reload();}"
                + "function updateAdd(j,i){reload();}function updateOrder(j,i){reload();}function updateMusic(j){reload();}"
                + "function updatePicInfo(j){reload();}function updateTxtInfo(j){reload();}"
                + "function tapShape(el){var page=null,shape=null;xitie.pages.forEach(function(p){if(p.pageId==el.dataset.page){page=p;"
                + "p.shapes.forEach(function(s){if(s.shapeId==el.dataset.shape)shape=s;});}});if(!shape||!bridge())return;"
                + "var info={eleId:shape.shapeId,shapeId:shape.shapeId,pageId:page.pageId,xitieId:xitie.xitieId,sampleId:xitie.sampleId,"
                + "width:shape.locationInfo.width,height:shape.locationInfo.height,zoomIn:Number(shape.zoomIn||1)};"
                + "if(shape.shapeType==2){info.originalUrl=shape.photoInfo.originalUrl;info.cropUrl=shape.photoInfo.cropUrl;"
                + "info.maskUrl=shape.photoInfo.maskUrl;bridge().editePic(JSON.stringify(info));}"
                + "else{var t=shape.shapeType==1?shape.textInfo.textContent:shape.textPhotoInfo.textContent;"
                + "info.textContent=t;info.textContentLength=t.length;bridge().editeTxt(JSON.stringify(info));}}"
                + "window.onload=function(){if(bridge())bridge().sendXitieInfo(JSON.stringify(xitie));};</script>";
        String music = x.bean.getAsJsonObject("music") == null ? "" : x.bean.getAsJsonObject("music").get("url").getAsString();
        html(r, 200, x.bean.get("xitieName").getAsString(), script
                + (music.isEmpty() ? "" : "<audio src=\"" + esc(music) + "\" loop></audio>")
                + "<p><a href=\"#\" onclick=\"if(bridge())bridge().editeBaseInfo('');return false;\">编辑基本信息</a></p>"
                + pages(x.bean.getAsJsonArray("pages"), true));
    }

    private void reply(Request r, Xitie x, String kind) throws IOException {
        JsonObject b = x.bean;
        String nickname = r.p("nickname").trim();
        String error = null;
        if (nickname.isEmpty()) error = "请填写您的名字";
        Reply reply = new Reply();
        reply.id = store.newId();
        reply.xitieId = x.id;
        reply.kind = kind;
        JsonObject bean = new JsonObject();
        bean.addProperty("nickname", nickname);
        bean.addProperty("logo", "");
        bean.addProperty("xitieId", x.id);
        bean.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000)); // the app reads seconds
        bean.addProperty("sampleId", b.get("sampleId").getAsString());
        bean.addProperty("sampleName", b.get("xitieName").getAsString());
        bean.addProperty("xitieType", b.get("xitieType").getAsString());
        bean.addProperty("replyContent", "");
        String notice;
        if ("wish".equals(kind)) {
            if (b.get("showWishWall").getAsInt() != 1) error = "该请帖未开启祝福";
            if (r.p("content").trim().isEmpty()) error = "请填写祝福语";
            bean.addProperty("wishId", reply.id);
            bean.addProperty("content", r.p("content").trim());
            notice = "祝福已送出";
        } else if ("attend".equals(kind)) {
            if (b.get("banquetReply").getAsInt() != 1) error = "该请帖未开启出席回执";
            int numbers = Math.max(1, r.i("numbers", 1));
            bean.addProperty("mobile", r.p("mobile").trim());
            bean.addProperty("content", numbers + "人出席");
            notice = "回执已提交";
        } else {
            if (b.get("giftFlag").getAsInt() != 1) error = "该请帖未开启礼金";
            String gift = r.p("gift");
            JsonObject type = new JsonObject();
            long cents;
            if ("flower".equals(gift) || "candy".equals(gift)) {
                type.addProperty("name", "flower".equals(gift) ? "鲜花" : "喜糖");
                type.addProperty("value", 1);
                cents = "flower".equals(gift) ? 520 : 1314;
            } else {
                type.addProperty("name", "红包");
                type.addProperty("value", 2);
                reply.redPacket = true;
                try {
                    cents = new BigDecimal(r.p("amount").trim()).movePointRight(2).longValue();
                } catch (NumberFormatException e) {
                    cents = 0;
                }
                if (cents < 100) error = "红包金额至少1元";
            }
            reply.cents = (int) cents;
            reply.paid = false;
            bean.addProperty("giftId", reply.id);
            bean.add("giftType", type);
            bean.addProperty("content", type.get("name").getAsString());
            bean.addProperty("giftPhoto", "");
            bean.addProperty("price", XitieRoutes.yuan(cents));
            bean.addProperty("quantity", "1");
            notice = "礼物订单 " + reply.id + " 已创建，等待支付：支付完成后计入请帖";
        }
        reply.bean = bean;
        boolean json = r.header("Accept").contains("application/json");
        if (error != null) {
            if (json) {
                BackendServer.sendJson(r.exchange, 200, BackendServer.envelope(1, error, com.google.gson.JsonNull.INSTANCE));
            } else {
                guestPage(r, x, error);
            }
            return;
        }
        store.replies.add(reply);
        if (json) {
            JsonObject d = new JsonObject();
            d.addProperty("id", reply.id);
            d.addProperty("paid", reply.paid);
            BackendServer.sendJson(r.exchange, 200, BackendServer.envelope(0, notice, d));
        } else {
            guestPage(r, x, notice);
        }
    }
}
