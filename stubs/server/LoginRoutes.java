// Stands in for the app's backend: login endpoints (app/login/LoginApi.java) of the backend stand-in.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;

import server.BackendServer.ApiException;
import server.BackendServer.Request;

/**
 * Login by mobile and a one-time code: the code is random per request, printed on the server's
 * output (where an SMS gateway would send it) and never returned to the caller.
 */
class LoginRoutes {

    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    private final BackendServer server;
    private final Store store;
    private final SecureRandom random = new SecureRandom();

    LoginRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.api("belmeno/login/send-verifycode", false, r -> sendCode(r, "短信"));
        server.api("belmeno/login/send-verifycode/voice", false, r -> sendCode(r, "语音"));
        server.api("belmeno/login/verifycode", false, this::loginWithCode);
        server.api("belmeno/login/openid", false, this::loginWithOpenId);
        server.api("belmeno/login/verifycode-openid", false, this::bindOpenIdWithCode);
        server.api("belmeno/login/clflash", false, r -> {
            throw new ApiException("一键登录暂不可用，请使用验证码登录");
        });
        server.api("belmeno/login/clvalidate", false, r -> {
            throw new ApiException("一键登录暂不可用，请使用验证码登录");
        });
        server.api("belmeno/health", false, r -> new JsonPrimitive("ok"));
    }

    private static String mobile(Request r) throws ApiException {
        String mobile = r.p("mobile").trim();
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiException("手机号码格式不正确");
        }
        return mobile;
    }

    private JsonElement sendCode(Request r, String channel) throws ApiException {
        String mobile = mobile(r);
        Store.Code code = new Store.Code();
        code.code = String.format("%06d", random.nextInt(1000000));
        code.expiresAt = System.currentTimeMillis() + CODE_LIFETIME_MS;
        store.codes.put(mobile, code);
        BackendServer.log(channel + "验证码 " + mobile + ": " + code.code);
        JsonObject data = new JsonObject();
        data.addProperty("is_exist", store.userByMobile(mobile) == null ? "0" : "1");
        data.addProperty("code", "");
        return data;
    }

    /** Checks and uses up the code sent to the mobile. */
    private void checkCode(String mobile, String given) throws ApiException {
        Store.Code code = store.codes.get(mobile);
        if (code == null || System.currentTimeMillis() > code.expiresAt) {
            throw new ApiException("验证码已失效，请重新获取");
        }
        if (!code.code.equals(given.trim())) {
            throw new ApiException("验证码错误");
        }
        store.codes.remove(mobile);
    }

    private JsonElement loginWithCode(Request r) throws ApiException {
        String mobile = mobile(r);
        checkCode(mobile, r.need("code"));
        JsonObject user = store.userByMobile(mobile);
        boolean existed = user != null;
        if (user == null) {
            user = store.createUser(mobile, r.p("role"));
        }
        return userItem(user, existed);
    }

    private JsonElement loginWithOpenId(Request r) throws ApiException {
        String openid = r.need("openid");
        for (JsonObject user : store.users.values()) {
            if (user.has("openid") && openid.equals(user.get("openid").getAsString())) {
                return userItem(user, true);
            }
        }
        throw new ApiException(2, "请绑定手机号");
    }

    private JsonElement bindOpenIdWithCode(Request r) throws ApiException {
        String mobile = mobile(r);
        String openid = r.need("openid");
        checkCode(mobile, r.need("code"));
        JsonObject user = store.userByMobile(mobile);
        boolean existed = user != null;
        if (user == null) {
            user = store.createUser(mobile, r.p("role"));
        }
        user.addProperty("openid", openid);
        user.addProperty("is_bind_wx", "1");
        return userItem(user, existed);
    }

    static JsonObject userItem(JsonObject user, boolean existed) {
        JsonObject data = new JsonObject();
        data.add("user", publicUser(user));
        data.addProperty("flag", existed ? "1" : "0");
        data.addProperty("is_exist", existed ? "1" : "0");
        JsonObject growingio = new JsonObject();
        growingio.addProperty("customerValidStatus", "");
        growingio.addProperty("existCustomer", existed ? "1" : "0");
        data.add("growingio", growingio);
        return data;
    }

    /** The user as UserBaseBean reads it (without the stored openid and delivery address). */
    static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("openid");
        copy.remove("scheduleDate");
        copy.remove("deliver_realname");
        copy.remove("deliver_mobile");
        copy.remove("deliver_address");
        return copy;
    }
}
