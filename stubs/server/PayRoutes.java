// Stands in for the app's backend: pay orders (the VIP recharge, the video invitation's composition),
// WeChat Pay's notice of a paid order, and the video composition that a free or paid turn allows.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.BackendServer.ApiException;
import server.BackendServer.Request;
import server.Store.Xitie;

/**
 * Every order stays unpaid (pay_status "1") until WeChat Pay's signed notice (wexin/order/callback)
 * or {@link BackendServer#confirmOrderPayment} marks it paid ("2"): a recharge then makes its user VIP,
 * a video order gives its invitation one more composition.
 */
class PayRoutes {

    private final BackendServer server;
    private final Store store;
    /** The merchant key that WeChat Pay signs its notices with; made at start, known to no one else. */
    private final String merchantKey = UploadRoutes.randomText(24);

    PayRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.api("belmeno/wexin/order/create", true, this::createOrder);
        server.api("belmeno/wexin/order/query", true, this::queryOrder);
        server.api("belmeno/wexin/order/callback", false, this::payNotice);
        server.api("belmeno/xitie/pay/order", true, this::videoOrder);
        server.api("belmeno/xitie/pay/order/query", true, this::videoOrderQuery);
        server.api("belmeno/xitie/video/compose", true, this::composeVideo);
        server.api("belmeno/xitie/music/change/compose", true, this::composeVideo);
    }

    /** Marks an unpaid order paid and gives what it bought; false when no unpaid order has that id. */
    static boolean markPaid(Store store, String orderId) {
        JsonObject order = store.orders.get(orderId);
        if (order == null || "2".equals(order.get("pay_status").getAsString())) return false;
        order.addProperty("pay_status", "2");
        if (order.has("xitieId")) {
            Xitie x = store.xities.get(order.get("xitieId").getAsString());
            if (x != null) x.bean.addProperty("composeCount", x.bean.get("composeCount").getAsInt() + 1);
        } else {
            JsonObject user = store.users.get(order.get("uid").getAsString());
            if (user != null) user.addProperty("vip", "1");
        }
        return true;
    }

    /** A VIP recharge order; it stays unpaid until the payment provider confirms it. */
    private JsonElement createOrder(Request r) throws ApiException {
        java.math.BigDecimal money;
        try {
            money = new java.math.BigDecimal(r.need("money").trim());
        } catch (NumberFormatException e) {
            throw new ApiException("金额不正确");
        }
        if (money.signum() <= 0) throw new ApiException("金额不正确");
        JsonObject order = new JsonObject();
        String fid = "R" + store.newId();
        order.addProperty("fid", fid);
        order.addProperty("title", "VIP会员");
        order.addProperty("money", money.doubleValue());
        order.addProperty("gold", r.p("gold"));
        order.addProperty("trade_type", r.p("trade_type"));
        order.addProperty("pay_status", "1");
        order.addProperty("uid", r.uid());
        store.orders.put(fid, order);
        for (String key : new String[]{"fid", "title", "money"}) r.topLevel.add(key, order.get(key));
        r.topLevel.addProperty("out_trade_no", fid);
        JsonObject d = order.deepCopy();
        d.remove("uid");
        return d;
    }

    private JsonElement queryOrder(Request r) throws ApiException {
        JsonObject order = store.orders.get(r.need("out_trade_no"));
        if (order == null || !order.get("uid").getAsString().equals(r.uid())) {
            throw new ApiException("订单不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("out_trade_no", order.get("fid").getAsString());
        d.addProperty("pay_status", order.get("pay_status").getAsString());
        r.topLevel.addProperty("message", "2".equals(order.get("pay_status").getAsString()) ? "支付成功" : "订单未支付");
        return d;
    }

    /**
     * WeChat Pay's notice (XML) of a successful payment, signed with the merchant key as WeChat Pay
     * signs it: MD5 of the sorted non-empty fields and "key=". The key never leaves the server, so
     * nothing but the payment provider can mark an order paid this way.
     */
    private JsonElement payNotice(Request r) throws ApiException {
        Map<String, String> fields = new TreeMap<>();
        Matcher m = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[(.*?)]]>|([^<]*))</\\1>", Pattern.DOTALL)
                .matcher(new String(r.body, StandardCharsets.UTF_8));
        while (m.find()) {
            fields.put(m.group(1), (m.group(2) != null ? m.group(2) : m.group(3)).trim());
        }
        if (!sign(fields).equals(fields.get("sign"))) {
            throw new ApiException("签名错误");
        }
        if (!"SUCCESS".equals(fields.get("result_code"))) {
            throw new ApiException("支付未成功");
        }
        String orderId = fields.get("out_trade_no");
        if (orderId == null || !store.orders.containsKey(orderId)) {
            throw new ApiException("订单不存在");
        }
        markPaid(store, orderId);
        return new JsonPrimitive("SUCCESS");
    }

    /**
     * Signs only with MD5, as WeChat Pay does by default; it ignores a sign_type field, so a
     * notice that WeChat Pay signed with HMAC-SHA256 fails this check.
     */
    private String sign(Map<String, String> fields) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> f : fields.entrySet()) {
            if ("sign".equals(f.getKey()) || f.getValue().isEmpty()) continue;
            text.append(f.getKey()).append('=').append(f.getValue()).append('&');
        }
        text.append("key=").append(merchantKey);
        try {
            return UploadRoutes.hex(MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8)))
                    .toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject payState(Xitie x) {
        JsonObject d = new JsonObject();
        d.addProperty("composeCount", x.bean.get("composeCount").getAsInt());
        d.addProperty("currentAmount", x.bean.get("amount").getAsInt());
        return d;
    }

    /**
     * The video invitation's order: with a composition left (or a free template) nothing is to be
     * paid; else an unpaid order of the template's amount and the WeChat Pay request for it.
     */
    private JsonElement videoOrder(Request r) throws ApiException {
        Xitie x = store.ownXitie(r.need("xitieId"), r.uid());
        JsonObject d = payState(x);
        int cents = x.bean.get("amount").getAsInt();
        if (x.bean.get("composeCount").getAsInt() > 0 || cents == 0) {
            return d;
        }
        String fid = "V" + store.newId();
        JsonObject order = new JsonObject();
        order.addProperty("fid", fid);
        order.addProperty("title", "视频请帖合成");
        order.addProperty("money", cents / 100.0);
        order.addProperty("pay_status", "1");
        order.addProperty("uid", r.uid());
        order.addProperty("xitieId", x.id);
        store.orders.put(fid, order);
        JsonObject weixin = new JsonObject();
        weixin.addProperty("appid", "YOUR_WX_APP_ID");
        weixin.addProperty("partnerid", "belmeno-mch");
        // WeChat Pay hands out the prepayid from its unified order call; this stub never contacts
        // WeChat Pay and builds the prepayid from the local order id.
        weixin.addProperty("prepayid", "wx" + fid);
        weixin.addProperty("package", "Sign=WXPay");
        weixin.addProperty("noncestr", UploadRoutes.randomText(12));
        weixin.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        Map<String, String> signed = new TreeMap<>();
        for (Map.Entry<String, JsonElement> f : weixin.entrySet()) signed.put(f.getKey(), f.getValue().getAsString());
        weixin.addProperty("paySign", sign(signed));
        d.add("weixin", weixin);
        d.addProperty("out_trade_no", fid);
        return d;
    }

    private JsonElement videoOrderQuery(Request r) throws ApiException {
        return payState(store.ownXitie(r.need("xitieId"), r.uid()));
    }

    /** Takes one composition (a free template needs none) and notes it; no video file is made here. */
    private JsonElement composeVideo(Request r) throws ApiException {
        Xitie x = store.ownXitie(r.need("xitieId"), r.uid());
        if (x.bean.get("xitieType").getAsInt() != 2) {
            throw new ApiException("只有视频请帖可以合成视频");
        }
        int left = x.bean.get("composeCount").getAsInt();
        if (x.bean.get("amount").getAsInt() > 0) {
            if (left <= 0) throw new ApiException("请先支付后再生成视频请帖");
            x.bean.addProperty("composeCount", left - 1);
        }
        store.note(x.id, "生成视频请帖", "视频请帖开始合成");
        return new JsonPrimitive("视频请帖合成中");
    }
}
